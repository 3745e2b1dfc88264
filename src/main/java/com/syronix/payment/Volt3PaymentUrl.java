/*
 * Builds the code and result URLs by joining the domain setting with each path setting of a
 * Volt3PaymentEnv.
 */
package com.syronix.payment;

public class Volt3PaymentUrl {

	static final String TAG = "Volt3PaymentUrl";

	// Payment Code

	private String urlPaymentCode;

	// Payment Result

	private String urlPaymentResult;

	private final Volt3PaymentEnv serverEnv;

	public String getUrlPaymentCode() {
		return urlPaymentCode;
	}

	public void setUrlPaymentCode(String urlPaymentCode) {
		this.urlPaymentCode = urlPaymentCode;
	}

	public String getUrlPaymentResult() {
		return urlPaymentResult;
	}

	public void setUrlPaymentResult(String urlPaymentResult) {
		this.urlPaymentResult = urlPaymentResult;
	}

	public String createCoreExtraUrl(String type) {

		return "";

	}

	/**
	 * Constructor
	 * 
	 * @param dict
	 */

	public Volt3PaymentUrl(final Volt3PaymentEnv dict) {

		serverEnv = dict;

		update();
	}


	/**
	 * Re-reads the settings; with no domain both URLs keep their previous values, which are null
	 * right after construction. Example: domain d with path /p gives d/p.
	 */
	public void update() {
		String launchServerName = serverEnv.getConfigByKey("domain");

		if (launchServerName != null) {

			urlPaymentCode = launchServerName
					+ serverEnv.getConfigByKey("publish_code");

			urlPaymentResult = launchServerName
					+ serverEnv.getConfigByKey("result_notification");

		}
	}
}
