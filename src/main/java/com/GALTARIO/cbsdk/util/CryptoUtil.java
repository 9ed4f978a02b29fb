/*
 * Reversible scrambling of strings. The UTF-8 bytes are XORed in place with a repeating key and
 * then Base64-encoded without line breaks. Because XOR undoes itself, decrypt runs the same xor
 * after decoding.
 */
package com.GALTARIO.cbsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 存储积分的格式：每个字节与密钥异或后 Base64 编码；decrypt 是其逆运算，内容不是这种格式时返回 ""。
 */
public class CryptoUtil {
	private static final byte[] KEY = "devscore".getBytes(StandardCharsets.UTF_8);

	private static byte[] xor(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			// The key index wraps with the modulo, so data longer than the key reuses it from the
			// start.
			data[i] ^= KEY[i % KEY.length];
		}
		return data;
	}

	public static String encrypt(String plain) {
		// plain must not be null.
		return Base64.encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String decrypt(String stored) {
		try {
			// Bad Base64 throws IllegalArgumentException, which is caught below; valid Base64 of
			// any other content still decodes to some string.
			return new String(xor(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
