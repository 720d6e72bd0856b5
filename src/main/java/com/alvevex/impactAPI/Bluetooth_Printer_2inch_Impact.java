/*
 * Builds short printer control sequences as Strings. Each method decodes a fixed byte array with
 * the platform default charset and returns the result. No state is held, so the methods can be
 * called in any order.
 */
package com.alvevex.impactAPI;

public class Bluetooth_Printer_2inch_Impact {
	public String getKey() {
		// These are the same three bytes that isPrinterSupportable writes to start its key
		// handshake.
		byte[] keyCommand = new byte[] { 0x1B, 0x51, 0x28 };
		String keyCommandString = new String(keyCommand);
		return keyCommandString;
	}

	public String font_Double_Height_On() {
		byte[] heightCommand = { 0x1C };
		String heightCommandString = new String(heightCommand);
		return heightCommandString;
	}

	public String font_Double_Width_On() {
		byte[] widthCommand = { 0x1D };
		String widthCommandString = new String(widthCommand);
		return widthCommandString;
	}

	public String font_Double_Height_Width_On() {
		// This sequence and the off sequence differ only in the second byte, 0x44 here against
		// 0x64.
		byte[] onCommand = new byte[] { 0x12, 0x44 };
		String onCommandString = new String(onCommand);
		return onCommandString;
	}

	public String font_Double_Height_Width_Off() {
		byte[] offCommand = new byte[] { 0x12, 0x64 };
		String offCommandString = new String(offCommand);
		return offCommandString;
	}

	public String carriage_Return() {
		byte[] returnCommand = { 0x0D };
		String returnCommandString = new String(returnCommand);
		return returnCommandString;
	}

	public String line_Feed() {
		byte[] feedCommand = { 0x0A };
		String feedCommandString = new String(feedCommand);
		return feedCommandString;
	}

	public String dotline_Feed() {
		// Every byte in this class is below 0x80, so an ASCII-compatible default charset maps each
		// byte to one char of the same value.
		byte[] dotFeedCommand = new byte[] { 0x1B, 0x52 };
		String dotFeedCommandString = new String(dotFeedCommand);
		return dotFeedCommandString;
	}
}
