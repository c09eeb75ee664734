/*
 * Encrypts and decrypts UTF-8 text with an RSA key under RSA/ECB/PKCS1Padding, passing bytes
 * through RSAUtil's chunked block helpers and string conversions. A subclass must fill the key
 * through setKey before encode or decode is called.
 */
package com.yy.udbauth.rsa;

import java.security.Key;

import javax.crypto.Cipher;

public abstract class RSAAbstract implements RSA, Cloneable{
	/**
	 * Stays null until a subclass's setKey succeeds; with it null, encode and decode fail and
	 * report the error as RSAException.
	 */
	protected Key m_oKey = null;
	
	public String encode(String data) throws RSAException {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			byte[] encryptedData = RSAUtil.chunkEncryptBlock(cipher, data.getBytes("UTF-8"));
			return RSAUtil.encrypt(encryptedData);
		}
		catch(Exception e) {
			throw new RSAException(e);
		}
	}
	
	public String decode(String data) throws RSAException {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, getKey());
			byte[] decryptedData = RSAUtil.chunkDecryptBlock(cipher, RSAUtil.decrypt(data));
			return new String(decryptedData, "UTF-8");
		}
		catch(Exception e) {
			throw new RSAException(e);
		}
	}
	
	public Key getKey() {
		return m_oKey;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone is shallow, so the copy shares the same key object.
		return super.clone();
	}
	
	public abstract void setKey(String key) throws RSAException;
}
