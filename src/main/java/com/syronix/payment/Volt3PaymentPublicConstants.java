/*
 * Request kinds and server modes; mode ordinals match setPaymentMode's numbers.
 */
package com.syronix.payment;

public class Volt3PaymentPublicConstants {

	public enum Volt3PaymentLink {
		CODE, RESULT
	}

	public enum Volt3PaymentMode {
		DEV, ALPHA, RELEASE
	}

}
