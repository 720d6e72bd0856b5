/*
 * Finds a Bluetooth device by address on the default adapter and labels it as a thermal or impact
 * printer by its name. findBT switches the adapter on if needed, requests bonding and sets
 * mmDevice, which getBluetoothType then reads. isConnected reads mmSocket.
 */
package com.alvevex.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.Set;

public class GetBluetoothType {
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    /**
     * Any exception from the socket check, including one from a null socket, gives false.
     */
    public boolean isConnected(){
        try{
            return mmSocket.isConnected();
        }
        catch (Exception e){
            return false;
        }


    }

    public void findBT(String addr){
        // No device of an earlier address is kept when this one can't be had
        mmDevice = null;
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if(!mBluetoothAdapter.isEnabled())
            {
                mBluetoothAdapter.enable();
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if(pairedDevices.size() > 0)
            {
                for (BluetoothDevice device : pairedDevices) {
                    if(device.getAddress().equals(addr))
                    {
                        mmDevice = device;
                        break;
                    }
                }
            }
            // Whatever the loop found, the device is then taken from getRemoteDevice for this
            // address, and bonding is requested.
            mmDevice = mBluetoothAdapter.getRemoteDevice(addr);
            mmDevice.createBond();

        }
        catch (NullPointerException e){e.printStackTrace();}
        catch (Exception e) {
            e.printStackTrace();


        }
    }

    public String getBluetoothType(String addr){
        String printermode="UNSUPPORTED PRINTER (OR) NOT A BTPRINTER";
        findBT(addr);
        try{
            // A name containing "AT2T" or "ANTHERMAL" gives THERMALBTP, and "AT2I" gives
            // IMPACTBTP; a null device or name throws, which returns the default text.
            if(mmDevice.getName().contains("AT2T")||mmDevice.getName().contains("ANTHERMAL")) printermode="THERMALBTP";
            else if(mmDevice.getName().contains("AT2I")) printermode="IMPACTBTP";
        }catch(Exception e){ return printermode;  }


        return printermode;


    }
}
