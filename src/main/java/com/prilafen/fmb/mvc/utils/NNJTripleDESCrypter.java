package com.prilafen.fmb.mvc.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding, Base64 text) of what is sent secret to the server: the login
 * password (encrypt), the pay password (encryptPSW), card and identity numbers and signs
 * (encryptPay, decryptPay). The key is the one shared with the server.
 */
public class NNJTripleDESCrypter {

	/** The key shared with the server (24 bytes). */
	public static final String KEY = "prilafen-fmb-3des-key-24";

	public static String encrypt(String text) throws Exception {
		return crypt(text);
	}

	public static String encryptPSW(String payPassword) throws Exception {
		return crypt(payPassword);
	}

	public static String encryptPay(String text) throws Exception {
		return crypt(text);
	}

	/** The clear text of an encryptPay value (card numbers the server sends back). */
	public static String decryptPay(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes("UTF-8"))));
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}

	private static String crypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes("UTF-8"))));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
