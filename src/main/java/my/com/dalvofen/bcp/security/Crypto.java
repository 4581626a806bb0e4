package my.com.dalvofen.bcp.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password digests in the form ph_sec_user.usr_password stores them.
 */
public class Crypto {

	/**
	 * MD5 of the UTF-8 bytes of the text, as 32 lowercase hexadecimal digits: the same string
	 * PostgreSQL's md5() returns for that text.
	 */
	public static String digestMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// every Java platform must provide MD5
			throw new IllegalStateException(e);
		}
	}
}
