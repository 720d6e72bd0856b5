package com.alvevex.impactprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;

import com.alvevex.impactAPI.HexSupport;
import com.alvevex.impactAPI.SecureSystem;
import com.alvevex.utils.AlvevexUtils;
import com.alvevex.utils.PrintSpliter;
import com.alvevex.utils.TextConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import javax.crypto.SecretKey;

public class AlvevexImpactPrinter {

	private static String check = "no";

	// android built in classes for bluetooth operations
	/** The m bluetooth adapter. */
	BluetoothAdapter mBluetoothAdapter;
	/** The m socket. */
	BluetoothSocket mmSocket;
	/** The m device. */
	BluetoothDevice mmDevice;

	// needed for communication to bluetooth device / network
	/** The mm output stream. */
	OutputStream mmOutputStream;
	/** The mm input stream. */
	InputStream mmInputStream;
	/** The worker thread. */
	Thread workerThread;

	/** The read buffer. */
	byte[] readBuffer = null;
	/** The read buffer position. */
	int readBufferPosition;
	/** The counter. */
	int counter;
	/** The stop worker. */
	volatile boolean stopWorker;

	/**
	 * Check if printer is connected .
	 * 
	 * @return true, if is connected
	 */

	public boolean isConnected() {
		boolean connected = false;
		try {
			connected = mmSocket.isConnected();
		} catch (Exception e) {

		}
		return connected;
	}

	/**
	 * Open connection via bluetooth,if the printer is already paired with
	 * mobile.
	 * 
	 * @param MacId the MAC address of the printer
	 * @throws IOException the IO exception
	 */
	public void openBT(String MacId) throws IOException {
		try {
			findBT(MacId);
			UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); // Standard
			// SerialPortService
			// ID
			try {
				mmSocket = mmDevice.createInsecureRfcommSocketToServiceRecord(uuid);
				mmSocket.connect();
				mmOutputStream = mmSocket.getOutputStream();
				mmInputStream = mmSocket.getInputStream();
			} catch (Exception e) {
				throw new IOException("Cannot connect to the printer " + MacId, e);
			}
		} catch (RuntimeException e) {

		}
	}

	/**
	 * Find the bluetooth printer with given mac id .
	 * 
	 * @param MacId the MAC address of the printer
	 */

	public void findBT(String MacId) {

		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
			}

			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {

					if (device.getAddress().equals(MacId)) // MAC address of
						// Bluetooth Printer
					{

						mmDevice = device;
						break;
					}
				}

			}
			mmDevice = mBluetoothAdapter.getRemoteDevice(MacId);
			mmDevice.createBond();
		} catch (NullPointerException ex) {

			ex.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Close bluetooth connection
	 * 
	 * @throws IOException the IO exception
	 */
	public void closeBT() throws IOException {
		try {

			mmOutputStream.close();
			mmInputStream.close();
			mmSocket.close();

		} catch (NullPointerException ex) {

			ex.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Listen for the data from the printer. This method will capture all the
	 * bytes from printer and store in the readbuffer.
	 * 
	 */
	void beginListenForData() {
		try {
			final Handler handler = new Handler();

			// this is the ASCII code for a newline character
			final byte delimiter = 10;

			stopWorker = false;
			readBufferPosition = 0;
			readBuffer = new byte[1024];

			workerThread = new Thread(new Runnable() {
				@SuppressWarnings("static-access")
				public void run() {
					while (!Thread.currentThread().isInterrupted() && !stopWorker) {

						try {

							int bytesAvailable = mmInputStream.available();

							if (bytesAvailable > 0) {

								byte[] packetBytes = new byte[bytesAvailable];
								mmInputStream.read(packetBytes);

								for (int i = 0; i < bytesAvailable; i++) {

									byte b = packetBytes[i];
									if (b == delimiter) {

										byte[] encodedBytes = new byte[readBufferPosition];
										System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
										final String data = new String(encodedBytes, "US-ASCII");
										readBufferPosition = 0;
										handler.post(new Runnable() {
											public void run() {

											}
										});
									} else {
										readBuffer[readBufferPosition++] = b;
									}
								}
							}
						} catch (IOException ex) {
							stopWorker = true;
						}
					}
				}
			});

			workerThread.start();
		} catch (NullPointerException ex) {

			ex.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Print the normal text data to printer.
	 * 
	 * @param msg Text to print.
	 * @return true, if successful
	 */

	public boolean printData(byte[] msg) {
		try {
			mmOutputStream.write(msg);
			mmOutputStream.flush();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Send the printer commands as normal format.
	 * 
	 * @param msg the msg
	 */
	public boolean setPrintCommand(String msg) {
		try {
			// One byte a char, so that command bytes of 0x80 and above go out as they are
			mmOutputStream.write(msg.getBytes(StandardCharsets.ISO_8859_1));
			mmOutputStream.flush();

		} catch (IOException e) {

			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Send the printer commands as normal format.
	 * 
	 * @param msg the variable contains text to print.
	 * @return true, if successful
	 */
	public boolean printData(String msg) {
		try {

			mmOutputStream.write(msg.getBytes());
			mmOutputStream.flush();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		} catch (IOException e) {

			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Convert a Hexadecimal value to byte array as normal text data
	 * 
	 * @param s the hexadecimal string, two characters per byte
	 * @return Byte array of normal text data
	 */
	public static byte[] hexStringToByteArray(String s) {
		int len = s.length() / 2;

		byte[] data = new byte[len];
		for (int i = 0; i < len; i++) {

			int index = i * 2;
			data[i] = (byte) Integer.parseInt(s.substring(index, index + 2), 16);
		}

		return data;
	}

	/**
	 * Convert a byte to its hexadecimal string, padded to at least two digits.
	 * 
	 * @param SenderCommand the input value to convert
	 * @return the byte to hex
	 */
	public String convertStringToHex(byte SenderCommand) {
		return FixLengthOf(Integer.toHexString(SenderCommand), 2);
	}

	/**
	 * Fix length of.
	 * 
	 * @param Hex the hex string to pad
	 * @param length desired length (not used; a single digit is always padded to two)
	 * @return the string
	 */
	public String FixLengthOf(String Hex, int length) {
		if (Hex.length() == 1)
			Hex = "0" + Hex;
		return Hex;
	}

	/**
	 * Check if the printer is a encrypted format supported one.
	 * 
	 * @param MacId the mac id of the printer.
	 * @return "True" if the printer is supported, otherwise "Unsupported Printer"
	 */
	public String isPrinterSupportable(String MacId) {

		findBT(MacId);
		try {
			UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); // Standard
			// SerialPortService
			// ID
			try {
				mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
				mmSocket.connect();
				mmOutputStream = mmSocket.getOutputStream();
				mmInputStream = mmSocket.getInputStream();
			} catch (Exception e) {

			}
		} catch (Exception e) {

		}
		try {

			Thread.sleep(2000);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		StringBuilder responseKey = new StringBuilder();

		// for SenderCommand data
		byte[] senderCommand = new byte[] { 0x1B, 0x51, 0x28 };

		// for receiving data from printer
		byte[] readBuffer = new byte[1];
		try {
			mmOutputStream.write(senderCommand);
			boolean keyStarted = false;
			int checker = 0;
			while (true) {

				Thread.sleep(100);

				// set when the response is complete or the printer stopped sending
				boolean responseComplete = false;
				try {
					if (mmInputStream.available() != 0) {

						if (mmInputStream.read(readBuffer) == -1) {
							continue;
						}

						String s_HexData = convertStringToHex(readBuffer[0]);

						// 0x23 marks the start of the key
						if (s_HexData.equalsIgnoreCase("23"))
							keyStarted = true;

						// 0x11 marks the end of the key once enough data has arrived
						if (s_HexData.equalsIgnoreCase("11") && responseKey.toString().length() > 18) {
							responseComplete = true;
						} else if (keyStarted) {
							String s = "0";
							String fixedhex;
							if (("" + (int) readBuffer[0]).substring(0, 1).equalsIgnoreCase("-")) {
								fixedhex = Integer.toHexString(readBuffer[0] + 128 + 128);
							} else {
								fixedhex = Integer.toHexString(readBuffer[0]);
							}
							if (fixedhex.length() == 1)
								fixedhex = s.concat(fixedhex);

							responseKey.append(fixedhex);
						}
					} else if (checker == 1) {
						responseComplete = true;
					} else {
						checker++;
					}
				} catch (Exception e) {
					// the link dropped: the outer handler closes it
					e.printStackTrace();
					throw e;
				}

				if (!responseComplete) {
					continue;
				}

				String input = responseKey.toString();
				if (input.length() > 4) {

					mmOutputStream.flush();

					// throws on a malformed hex response
					hexStringToByteArray(responseKey.toString().substring(2, responseKey.toString().length() - 4));

					String encrypted = responseKey.toString().substring(2, responseKey.toString().length() - 4);

					SecureSystem ds = new SecureSystem();
					String key = SecureSystem.PRINTER_KEY;
					SecretKey readKey = SecureSystem.readKey(key);
					String r = null;
					HexSupport hexSupport = new HexSupport();
					byte[] fileData = hexSupport.toBytesFromHex(encrypted);
					try {

						byte[] plaintext = ds.decrypt(fileData, readKey);

						r = hexSupport.toHexFromBytes(plaintext);

						System.out.println(">>>" + r);
						System.out.println(">>>" + hexSupport.toAsciiFromHex(hexSupport.toHexFromBytes(plaintext)).toUpperCase());
						if(hexSupport.toAsciiFromHex(hexSupport.toHexFromBytes(plaintext)).toUpperCase().equalsIgnoreCase(macAddress(MacId))){
							return "True";
						}
						else{
							closeBT();
							return "Unsupported Printer";
						}
					} catch (Exception e) {

						e.printStackTrace();
						try {
							closeBT();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						return "Unsupported Printer";
					}

				}

				mmOutputStream.flush();
				closeBT();

				return "Unsupported Printer";
			}

		} catch (Exception e) {

			e.printStackTrace();
			try {
				closeBT();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			return "Unsupported Printer";
		}
	}

	/**
	 * Mac address.
	 * 
	 * @param mac the mac
	 * @return the string
	 */

	public String macAddress(String mac) {
		
		return mac.replace(":", "").substring(4);
	}

	/**
	 * Convert the text in specified font,color to image and print.
	 * 
	 * @param macadress the macadress.
	 * @param new_msg the new_msg.
	 * @param imagewidth the imagewidth.
	 * @param myTypeFace the myTypeFace.
	 * @param color the color.
	 */
	public void multiLinguallinePrint(String macadress, String new_msg, int imagewidth, Typeface myTypeFace, int color) {

		AlvevexUtils alvevexUtils = new AlvevexUtils();
		TextConverter textConverter = new TextConverter();
		PrintSpliter printSpliter = new PrintSpliter();

		Bitmap textBitmap = textConverter.textAsBitmap(new_msg, imagewidth, 0, Color.CYAN, myTypeFace, color);
		textConverter.addBorder(textBitmap, 0, 0);

		// And this is the actual printer printing method.
		try {
			final byte[] printData = alvevexUtils.prepareDataToPrint(macadress, textBitmap.copy(Bitmap.Config.ARGB_4444, true));
			this.printData(printData);

			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Print only the byte data format
	 * 
	 * @param msg the msg
	 * @return true, if successful
	 */
	public boolean printImageData(byte[] msg) {

		try {
			mmOutputStream.write(msg);
			mmOutputStream.flush();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		} catch (IOException e) {

			e.printStackTrace();
			return false;
		}
		return true;
	}
}
