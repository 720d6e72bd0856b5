package com.alvevex.impactAPI;

import com.alvevex.impactprinter.AlvevexImpactPrinter;
import com.alvevex.utils.AlvevexUtils;

/**
 * Hex text to bytes and back, for the printer's key exchange.
 */
public class HexSupport {

	/** Each pair of hex digits, either case, becomes one byte. */
	public byte[] toBytesFromHex(String hex) {
		return AlvevexImpactPrinter.hexStringToByteArray(hex);
	}

	/** Two hex digits a byte. */
	public String toHexFromBytes(byte[] bytes) {
		return new AlvevexUtils().bytesToHex(bytes);
	}

	/** Each pair of hex digits becomes the character of that code. */
	public String toAsciiFromHex(String hex) {
		StringBuilder text = new StringBuilder();
		for (byte b : toBytesFromHex(hex)) {
			text.append((char) (b & 0xFF));
		}
		return text.toString();
	}
}
