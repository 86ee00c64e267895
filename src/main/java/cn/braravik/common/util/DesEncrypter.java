/*
 * Encrypts and decrypts text with DES under one key, which the constructor builds from a UTF-8
 * string. Each ciphertext is Base64 text of the encrypted UTF-8 bytes. Both methods return null
 * instead of throwing.
 */
package cn.braravik.common.util;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密解密，密文为Base64文本。
 */
public class DesEncrypter {
	private SecretKey key;

	public DesEncrypter(String keyText) {
		try {
			// DESKeySpec reads the first 8 bytes of the key text, and a shorter key throws. The
			// constructor wraps that failure in an IllegalArgumentException.
			key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyText.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String encrypt(String text) {
		try {
			// A new Cipher is made on every call, so concurrent callers share only the immutable
			// key.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 无法解密时返回null。
	 */
	public String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
