/*
 * Checks that GetBluetoothType classifies paired devices by the names given to them. The expected
 * results tie a device named "AT2T-…" to a thermal printer and one named "AT2I-…" to an impact
 * printer. Any other name gets the unsupported message.
 */
package com.alvevex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetBluetoothTypeTest {
    @Test
    public void tellsPrinterTypeFromPairedDeviceName() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the connect permission so that reading device names through the adapter can run.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Names are set on shadow devices, and getBluetoothType looks them up by address.
        shadowOf(adapter.getRemoteDevice("00:11:22:33:44:01")).setName("AT2T-01");
        shadowOf(adapter.getRemoteDevice("00:11:22:33:44:02")).setName("AT2I-02");
        shadowOf(adapter.getRemoteDevice("00:11:22:33:44:03")).setName("Headset");

        GetBluetoothType type = new GetBluetoothType();
        assertEquals("THERMALBTP", type.getBluetoothType("00:11:22:33:44:01"));
        assertEquals("IMPACTBTP", type.getBluetoothType("00:11:22:33:44:02"));
        assertEquals("UNSUPPORTED PRINTER (OR) NOT A BTPRINTER", type.getBluetoothType("00:11:22:33:44:03"));
    }
}
