/*
 * Builds a public-key RSA whose key is set before being returned.
 */
package com.yy.udbauth.rsa;

public class RSAFactory {
	public static RSA getRSAForPublicKey(String publicKey) throws RSAException {
		RSA rsa = new RSAForPublicKey();
		rsa.setKey(publicKey);
		return rsa;
	}
}
