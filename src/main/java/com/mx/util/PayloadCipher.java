package com.mx.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Payload encryption of the sign-in protocol: AES/CBC/PKCS5Padding with a 128-bit key taken from
 * the SHA-256 of the key string (UTF-8). The output is the random 16-byte IV followed by the
 * cipher text; decrypt expects the same layout and returns the UTF-8 text.
 */
public final class PayloadCipher {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public static byte[] encrypt(String payload, String key) throws Exception {
		byte[] iv = new byte[16];
		// A fresh random IV on each call means the same payload and key give a different output
		// every time. The IV is not secret; it travels as the first 16 bytes.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(payload.getBytes("UTF-8"));
		byte[] out = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return out;
	}

	public static String decrypt(byte[] data, String key) throws Exception {
		// 32 is the 16-byte IV plus one 16-byte block. PKCS5 padding always yields at least one
		// full block, so nothing shorter can decrypt.
		if (data == null || data.length < 32) {
			throw new IllegalArgumentException("payload too short");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, 16));
		// Example: a 20-byte payload pads to 32 cipher bytes, so the input here is 48 bytes and 32
		// of them are decrypted.
		return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// Only the first 16 of the 32 digest bytes are used, which gives AES-128.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
