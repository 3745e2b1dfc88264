/*
 * Shared millisecond time spans, manifest meta-data keys and a fixed SIM country ISO value.
 */
package com.nhn.volt3.core.impl;

public class Volt3CoreImplConstants {

	public static final long OneMinuteMilles = 1 * 60 * 1000;
	/**
	 * 60 × 60,000 = 3,600,000 ms.
	 */
	public static final long OneHourMilles = 60 * OneMinuteMilles;
	public static final long OneSecMilles = 1000;

	/**
	 * Read from application meta-data in the Volt3CoreImpl constructor.
	 */
	public static final String metaStringGameId = "com.nhn.volt3.#GameId";
	public static final String metaStringGCMId = "com.nhn.volt3.#Volt3SendId";

	public static final String UnknownSimCountryIso = "__";

	
}
