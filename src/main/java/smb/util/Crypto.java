/*
 * Holds static helpers that hash a string with MD5 into uppercase hex, and encrypt bytes with AES
 * through the Bouncy Castle provider.
 */
package smb.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class Crypto {
	/**
	 * Produces 32 uppercase hex characters from the 16-byte digest. The string's bytes come from
	 * the platform default charset. The method returns null if an exception is caught, for example
	 * a null key.
	 */
	public static String md5Hex(String key) 
	{
		char hexDigits[] =
		{
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
		};
		String ret = null;
		try {
			byte[] btInput = key.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is promoted to an int with sign extension, so the mask keeps only the
				// high nibble. For example, 0xAB gives 'A' here and 'B' on the next line.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			ret = new String(str);
			return ret;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
	}
	
	/**
	 * The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException. Padding rounds
	 * the output up to the next multiple of 16 bytes, so 20 bytes give 32 and 16 bytes also give
	 * 32.
	 */
	public static byte[] aesEncrypt(byte[] message,byte[] keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, 
	NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		 Key aesKey = new SecretKeySpec(keyBytes, "AES");
		 // 加入BouncyCastleProvider支持
		 Security.addProvider(new BouncyCastleProvider());
		 // The "BC" lookup depends on the provider added just above. Adding it again on later
		 // calls has no effect, because addProvider ignores a provider that is already installed.
		 Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
		 // init()方法设定为加密模式
		 cipher.init(Cipher.ENCRYPT_MODE, aesKey);
		 // 执行操作
		 byte[] result = cipher.doFinal(message);
		 return result;
	}
}
