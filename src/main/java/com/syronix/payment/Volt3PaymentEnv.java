/*
 * Holds server settings as a string map under the keys domain, publish_code and
 * result_notification, which Volt3PaymentUrl joins into request URLs; executeDefault fills in the
 * built-in values.
 */
package com.syronix.payment;

import com.nhn.volt3.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * server環境管理クラス
 * 
 */
public class Volt3PaymentEnv {

	private static final String TAG = "PaymentEnv";

	// define default paymentenv
	private static final String DEFAULT_DOMAIN = "alpha.payserver.example";

	private static final String DEFAULT_PATH_PAYMENT = "/payment/publishpaymentcode.nhn";

	private static final String DEFAULT_PATH_PAYMENT_RESULT = "/payment/paymentResultNotication.nhn";

	/**
	 * 実際動かす環境のparams情報
	 */

	private Map<String, String> paymentConfig;

	public Volt3PaymentEnv() {

		paymentConfig = new HashMap<String, String>();

	}

	/**
	 * 設定情報を既定の設定に戻る
	 * 
	 * @return boolean
	 */
	public boolean executeDefault() {

		// Each call overwrites these three keys with the default domain and paths and then returns
		// true; any other keys stay as they are.
		setConfigKeyAndValue("domain", DEFAULT_DOMAIN);

		setConfigKeyAndValue("publish_code", DEFAULT_PATH_PAYMENT);

		setConfigKeyAndValue("result_notification", DEFAULT_PATH_PAYMENT_RESULT);

		Log.d(TAG, "default\u7e67\u8c9e\uff70\u4e3b\ufffd\u7e3a\u5436\uff4b");

		return true;
	}


	/**
	 * パラメータを保存する
	 * 
	 * @param key
	 *            キーの名前
	 * @param value
	 *            キーの値
	 */
	public void setConfigKeyAndValue(String key, String value) {

		// Setting a key that already exists replaces its old value.
		paymentConfig.put(key, value);

	}

	/**
	 * キーでパラメータをもらう
	 * 
	 * @param key
	 *            キー
	 * @return String
	 */
	public String getConfigByKey(String key) {

		// Returns null for a key that was never set.
		return paymentConfig.get(key);

	}

}
