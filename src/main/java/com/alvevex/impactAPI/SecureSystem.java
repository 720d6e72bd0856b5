/*
 * Runs DES in ECB mode without padding, under a key taken from a string's bytes, and readKey
 * builds the SecretKey that both encrypt and decrypt take. encrypt returns the ciphertext in
 * Base64, while decrypt takes raw ciphertext and returns raw plaintext, so Base64 output must be
 * decoded before it can be decrypted. Without padding, input length must be a multiple of 8 bytes.
 */
package com.alvevex.impactAPI;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class SecureSystem {

	static String algorithm = "DES";
	static String transformation = "DES/ECB/NoPadding";
	/** The key of the printer handshake and of the image token. */
	public static final String PRINTER_KEY = "@`*+,-./";

	/* generate the key */
	public static SecretKey readKey(String s) {

		// getBytes uses the platform default charset, and DES works on an 8-byte key.
		byte[] keyBytes = s.getBytes();

		return new SecretKeySpec(keyBytes, algorithm);
	}

	/**
	 * encrypt the plain text using the key and algo specified
	 */
	public static byte[] encrypt(byte[] input, SecretKey key) throws ShortBufferException, IllegalBlockSizeException,
	BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException,
	NoSuchPaddingException {

		byte[] cipherText;
		int ctLength = 0;
		Cipher cipher = Cipher.getInstance(transformation);

		System.out.println("input : " + new String(input));
		cipher.init(Cipher.ENCRYPT_MODE, key);

		// With no padding, the output size equals the input size, so 16 input bytes give 16 output
		// bytes.
		cipherText = new byte[cipher.getOutputSize(input.length)];
		ctLength = cipher.update(input, 0, input.length, cipherText, 0);

		// doFinal writes any bytes that update held back, starting at offset ctLength, so the sum
		// counts all bytes produced.
		ctLength += cipher.doFinal(cipherText, ctLength);

		HexSupport hexSupport = new HexSupport();
		
		String hex=hexSupport.toHexFromBytes(cipherText);
		System.out.println("cipher HEX: "+hex);
		System.out.println("cipher: " + new String(cipherText) + " bytes: " + ctLength);
		System.out.println("cipher with base 64: " + new String(Base64.encodeBase64(cipherText)) + " bytes: " + ctLength);
		// Base64 grows the result, so 16 cipher bytes become 24 characters.
		return Base64.encodeBase64(cipherText);

	}

	/**
	 * decrypt the cipher text using the key and algo specified
	 */
	public byte[] decrypt(byte[] ciphertext, SecretKey key) throws Exception {

		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.DECRYPT_MODE, key);
		int ptLength = 0;
		byte[] plaintext = new byte[cipher.getOutputSize(ciphertext.length)];
		ptLength = cipher.update(ciphertext, 0, ciphertext.length, plaintext, 0);
		ptLength += cipher.doFinal(plaintext, ptLength);

		// trim affects only this log line, and the returned array keeps any trailing bytes.
		System.out.println("plain : " + new String(plaintext).trim() + " bytes: " + ptLength);
		return plaintext;
	}

	/**
	 * Copy the input string character by character and print the result.
	 */
	public static String group(String input) {

		int ctr = 0;
		String output = "";

		while (ctr < input.length()) {

			output = output + input.charAt(ctr);
			ctr++;
		}
		System.out.println(output);
		return output;
	}
	/*
	 * Function to convert string to hex
	 */
	static String stringToHex(String str) {
		char[] chars = str.toCharArray();  
		StringBuffer hex = new StringBuffer();  
		for (int i = 0; i < chars.length; i++) {
			// toHexString does not pad, so chars below 0x10 give a single digit, for example "A\n"
			// becomes "41a".
			hex.append(Integer.toHexString(chars[i]));
		}
		return hex.toString();
	}

}
