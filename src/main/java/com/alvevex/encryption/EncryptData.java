package com.alvevex.encryption;

import com.alvevex.impactAPI.HexSupport;
import com.alvevex.impactAPI.SecureSystem;
import com.alvevex.impactprinter.AlvevexImpactPrinter;

import org.apache.commons.codec.binary.Base64;

import java.security.GeneralSecurityException;

/**
 * The token a printer expects in front of image data: its MAC as the handshake compares it,
 * encrypted with the printer key, as hex text.
 */
public class EncryptData {

	public String encryptData(String mac) {
		byte[] plain = new AlvevexImpactPrinter().macAddress(mac).getBytes();
		try {
			byte[] cipher = Base64.decodeBase64(SecureSystem.encrypt(plain, SecureSystem.readKey(SecureSystem.PRINTER_KEY)));
			return new HexSupport().toHexFromBytes(cipher);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return "";
		}
	}
}
