/*
 * Encrypts request parameter strings with DES under a key chosen by name. The singleton instance
 * holds no state, and isEncrypt reports the HTTP_URL.DES_ENCRYPT flag.
 */
package com.org.wal.libs.encrypt;

import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.network.HTTP_URL;

/**
 * 接口参数加密(entryStr)
 */
public class EncryptManager {

	private static EncryptManager sInstance = null;

	public static synchronized EncryptManager getInstance() {
		if (sInstance == null) {
			sInstance = new EncryptManager();
		}
		return sInstance;
	}

	/**
	 * 是否加密传输
	 */
	public static boolean isEncrypt() {
		return HTTP_URL.DES_ENCRYPT;
	}

	/**
	 * @param plainQuery 明文参数串 k1=v1&k2=v2...
	 * @param keyName 密钥名 KEY_DEFAULT/KEY_USERINFOS/KEY_SERVICE/KEY_LOTTERY/KEY_LOGIN
	 */
	public String encrypt(String plainQuery, String keyName) {
		// An unknown key name falls back to KEY_DEFAULT in KeyManager; a null or empty plainQuery
		// gives "".
		return DES.encryptDES(plainQuery, KeyManager.getInstance().getKey(keyName));
	}
}
