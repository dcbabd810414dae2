package net.pelrolin.util;

import java.security.MessageDigest;

/**
 * MD5 digests as hex text.
 */
public class EzMD5 {

	/**
	 * Hex MD5 of the UTF-8 bytes of text, for example "" gives d41d8cd98f00b204e9800998ecf8427e.
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
