/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as hex. Both checked
 * exceptions are wrapped in IllegalStateException.
 */
package com.dranenia.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * 字符串的MD5（32位小写十六进制），null（未给出的密码）得到空串
	 */
	public static String toMD5(String str) {
		if (str == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xFF stops sign extension, so byte -1 prints as ff. Zero padding
				// turns 10 into 0a, which makes the result always 32 characters.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
