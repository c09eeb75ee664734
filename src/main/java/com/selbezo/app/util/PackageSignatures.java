/*
 * Reads an installed package's signing certificates, joins their character forms and hashes the
 * result with MD5. isOfficialMinecraft compares that digest for com.mojang.minecraftpe against two
 * accepted values. A package that is not installed yields null from both lookups, so the check
 * returns false.
 */
package com.selbezo.app.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.selbezo.apiutil.MD5;

/**
 * Android 签名校验
 */
public class PackageSignatures {

	public static String getSignatureString(Activity mContext, String pkgName) {
		String sig = null;
		try {
			PackageInfo pis = mContext.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			StringBuilder builder = new StringBuilder();
			for (Signature s: pis.signatures) {
				// The digest covers the concatenation in array order, so the same certificates in
				// another order would hash differently.
				builder.append(s.toCharsString());
			}
			sig = builder.toString();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sig;
	}

	public static boolean isOfficialMinecraft(Activity context) {
		String md5 = getSignatureMd5(context, "com.mojang.minecraftpe");
		if(!"93d31397ea2bec90cd990121652b7273".equals(md5) && !"e967c9e5fd92879f6bac96358de84d90".equals(md5)) {
			return false;
		}
		return true;
	}

	public static String getSignatureMd5(Activity context, String pkgName) {
		String sig = getSignatureString(context, pkgName);
		MD5 mm = new MD5();
		// An empty or null signature string gives null instead of a hash of nothing.
		String data = !TextUtils.isEmpty(sig) ? mm.getMD5ofStr(sig) : null;
		return data;
	}
}
