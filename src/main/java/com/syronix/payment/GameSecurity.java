/*
 * Checks a SHA1withRSA signature over the UTF-8 bytes of purchase data against a Base64 X.509 RSA
 * public key. Any failure while decoding, building the key or verifying is logged and turned into
 * false.
 */
package com.syronix.payment;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 購入データの署名を検証する
 */
public class GameSecurity {

	private static final String TAG = "GameSecurity";

	private static final String KEY_FACTORY_ALGORITHM = "RSA";

	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	/**
	 * @param base64PublicKey
	 *            Base64 の X.509 公開鍵 (initVolt3Payment に渡された鍵)
	 * @param signedData
	 *            署名されたデータ
	 * @param signature
	 *            Base64 の署名
	 * @return 署名が鍵とデータに合う場合のみ true。入力が不正な場合は false
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedData,
			String signature) {
		try {
			// Base64.decode throws IllegalArgumentException on malformed text, and that also ends
			// in the catch and returns false.
			PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "signature verification failed", e);
			return false;
		}
	}
}
