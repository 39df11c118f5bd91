/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding and carries ciphertext as
 * hex text. encryptDES and getEncryptString build a key from the given bytes, encrypt the UTF-8
 * plaintext and return uppercase and lowercase hex respectively, and getDecryptString reverses
 * this from hex. decryptDES only forwards to DESUtil with the key's bytes. The two instance
 * methods are reached through the single object from getInstances.
 */
package com.garvorix.zhangqiu.utils.des;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * 
 *加密工具类
 */
public class DES {
	/**
	 * Algorithm name for SecretKeyFactory; the cipher transformation comes from ALGORITHM.
	 */
	public final static String DES = "DES";
	
	/**
	 * Public and not final, so reassigning it changes the transformation used by every later call.
	 */
	public static String ALGORITHM = "DES/CBC/PKCS5Padding"; // 定义加密算法

	/**
	 * Encodes plaintext and decodes decrypted bytes; key strings are instead turned into bytes by
	 * getBytes() with the platform default charset.
	 */
	public static String CHARSETNAME = "UTF-8"; // 定义字符串解码格式

	private static DES util;

	private DES() {

	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static DES getInstances() {
		if (util == null)
			util = new DES();
		return util;
	}

	/**
	 * The key string must give exactly 8 bytes. DESKeySpec needs at least 8, and the IV built from
	 * the same bytes must be one 8-byte DES block, so any other length makes key or cipher setup
	 * throw.
	 */
	public static String encryptDES(String encryptString, String encryptKey)
			throws Exception {

		byte[] byteKey = encryptKey.getBytes();
		DESKeySpec objDesKeySpec = new DESKeySpec(byteKey);
		SecretKeyFactory objKeyFactory = SecretKeyFactory
				.getInstance(DES);
		SecretKey objSecretKey = objKeyFactory.generateSecret(objDesKeySpec);
		byte[] byteEncryptString = encryptString.getBytes(CHARSETNAME);

		// 密钥同时用作初始向量
		IvParameterSpec iv = new IvParameterSpec(encryptKey.getBytes());

		Cipher objCipher = Cipher.getInstance(ALGORITHM);
		objCipher.init(Cipher.ENCRYPT_MODE, objSecretKey, iv);
		byte[] byteEncryptedString = objCipher.doFinal(byteEncryptString);
		// Output is uppercase hex with two characters per byte: 11 plaintext bytes pad to 16
		// ciphertext bytes and so give 32 characters.
		String byte2hexString = byte2hex(byteEncryptedString);
		return byte2hexString;
	}

	/**
	 * Masks each byte with 0xFF so negative bytes don't sign-extend, and pads one-digit results
	 * with 0: byte -1 gives FF and byte 10 gives 0A. A null array yields an empty string.
	 */
	public static String byte2hex(byte[] b) {
		StringBuilder hs = new StringBuilder();
		String stmp = "";
		for (int n = 0; b != null && n < b.length; n++) {
			stmp = Integer.toHexString(b[n] & 0xFF);
			if (stmp.length() == 1)
				hs.append('0');
			hs.append(stmp);
		}

		return (hs.toString().toUpperCase());
	}

	/**
	 * The arguments are data first, then key; the key string's default-charset bytes are passed on
	 * to DESUtil.
	 */
	public static String decryptDES(String workingKeyT1, String decryptKey) {
		return DESUtil.getInstances().getDecryptString(workingKeyT1,
				decryptKey.getBytes());
	}

	/**
	 * Follows the same steps as encryptDES but takes raw key bytes, hex-encodes in lowercase
	 * through commons-codec, and wraps any checked exception in RuntimeException.
	 */
	public String getEncryptString(String str, byte[] cp) {
		Cipher objCipher = null;
		try {
			DESKeySpec objDesKeySpec = new DESKeySpec(cp);
			SecretKeyFactory objKeyFactory = SecretKeyFactory
					.getInstance(DES);
			SecretKey objSecretKey = objKeyFactory
					.generateSecret(objDesKeySpec);
			byte[] byteEncryptString = str.getBytes(CHARSETNAME);

			IvParameterSpec iv = new IvParameterSpec(cp);
			objCipher = Cipher.getInstance(ALGORITHM);

			objCipher.init(Cipher.ENCRYPT_MODE, objSecretKey, iv);
			byte[] byteEncryptedString = objCipher
					.doFinal(byteEncryptString);
			String hexEncode = hexEncode(byteEncryptedString);

			return hexEncode;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Expects hex text. A hex decoding failure comes out of hexDecode as IllegalStateException and
	 * is wrapped again in RuntimeException, as are cipher failures such as bad padding.
	 */
	public static String getDecryptString(String str, byte[] cp) {
		try {
			DESKeySpec dks = new DESKeySpec(cp);

			// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
			SecretKey key = keyFactory.generateSecret(dks);

			// 现在，获取数据并解密
			byte src[] = hexDecode(str);
			IvParameterSpec iv = new IvParameterSpec(cp);
			// 正式执行解密操作
			Cipher cipher = Cipher.getInstance(ALGORITHM);

			cipher.init(Cipher.DECRYPT_MODE, key, iv);

			src = cipher.doFinal(src);
			return new String(src, CHARSETNAME);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * An odd-length string or a non-hex character makes decodeHex throw DecoderException, which is
	 * rethrown unchecked.
	 */
	public static byte[] hexDecode(String str) {
		try {
			return Hex.decodeHex(str
					.toCharArray());
		} catch (DecoderException e) {
			throw new IllegalStateException("Hex Decoder exception", e);
		}
	}

	/**
	 * Instance method, so callers reach it through getInstances(); it returns lowercase hex.
	 */
	public String hexEncode(byte[] b) {
		return new String(Hex.encodeHex(b));
	}
}
