/*
 * Turns the string into bytes with RSAUtil.decrypt, reads them as an X.509-encoded RSA public key
 * and stores it as the key; any failure becomes RSAException.
 */
package com.yy.udbauth.rsa;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

public class RSAForPublicKey extends RSAAbstract {
	public void setKey(String key) throws RSAException {
		try {
			byte[] encodedKey = RSAUtil.decrypt(key);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			
			m_oKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
		}
		catch(Exception e) {
			throw new RSAException(e);
		}
	}
}
