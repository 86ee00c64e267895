/*
 * Hashes UTF-8 text with MD5 and returns 32 lowercase hex characters, two per digest byte.
 */
package cn.braravik.common.util;

import java.security.MessageDigest;

/**
 * MD5摘要，结果为小写十六进制文本。
 */
public class MD5Encrypter {
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into 0..255, so a byte of -1 prints as
				// "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Gives the same result as md5.
	 */
	public static String encrypt(String text) {
		return md5(text);
	}
}
