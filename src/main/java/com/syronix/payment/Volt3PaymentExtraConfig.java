/*
 * Supplies the payment configuration: the item catalog, the URLs for code and result requests, and
 * the request body map sent to the core. The constructor loads five built-in items and the default
 * server settings. loadCustomPaymentConfig can later replace the URLs from a plist asset, while
 * the item list stays the built-in one.
 */
package com.syronix.payment;

import android.content.Context;

import com.nhn.volt3.core.util.PlistConfigReader;
import com.nhn.volt3.util.plist.XmlParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Volt3PaymentExtraConfig {

	private PlistConfigReader paymentList;

	/**
	 * One map is reused for every request; callers add keys to it, and those keys persist across
	 * calls.
	 */
	private Map<String, String> requestBody;

	private Volt3PaymentUrl urlMgr;

	private ArrayList<CatalogEntry> itemInfos;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public Volt3PaymentExtraConfig(Context context) {

		paymentList = new PlistConfigReader(context);

		requestBody = new HashMap<String, String>();

		loadDefaultPaymentConfig();

	}

	/**
	 * デフォルトコンフィグをロードする
	 */
	private void loadDefaultPaymentConfig() {

		itemInfos = new ArrayList<CatalogEntry>();

		itemInfos.add(new CatalogEntry("gas_001", "gas one"));
		itemInfos.add(new CatalogEntry("gas_002", "gas two"));
		itemInfos.add(new CatalogEntry("gas_none", "item:not occurred"));

		itemInfos.add(new CatalogEntry("android.test.purchased",
				"android.test.purchased"));
		itemInfos.add(new CatalogEntry("android.test.item_unavailable",
				"android.test.item unavailable"));

		Volt3PaymentEnv defaultEnv = new Volt3PaymentEnv();

		// load default env
		if (defaultEnv.executeDefault()) {
			// executeDefault returns true, so the default URLs are set here.
			urlMgr = new Volt3PaymentUrl(defaultEnv);
		}

	}

	public ArrayList<CatalogEntry> sharePaymentItems() {

		return itemInfos;
	}

	/**
	 * ユーザの方法に基づいて課金環境を上げる
	 * 
	 * @param filePath
	 *            アセットのファイルパス
	 * @throws XmlParseException
	 * @throws IOException
	 */
	public void loadCustomPaymentConfig(String filePath)
			throws XmlParseException, IOException {

		paymentList.loadConfig(filePath);

		Volt3PaymentEnv customEnv = new Volt3PaymentEnv();

		String domain = paymentList.getValue("domain");

		customEnv.setConfigKeyAndValue("domain", domain);

		Map<String, Object> paymentDict = paymentList.getDictForKey("payment");

		// Every entry of the payment dictionary except items becomes a setting; values are cast to
		// String, so a non-string value throws ClassCastException.
		for (Map.Entry<String, Object> e : paymentDict.entrySet()) {

			if (!(e.getKey()).equals("items")) {

				customEnv.setConfigKeyAndValue(e.getKey(), ((String) e.getValue()));
			}

		}

		// A fresh URL manager replaces the previous one, so only the settings from this file take
		// effect.
		urlMgr = new Volt3PaymentUrl(customEnv);

	}

	/**
	 * タイプによって、取りたい時に提供する
	 * 
	 * @param codeType
	 * @return Map<String,String>
	 */
	public Map<String, String> shareRequestBodyByType(Volt3PaymentPublicConstants.Volt3PaymentLink codeType) {

		Map<String, String> body = null;

		switch (codeType) {

		case CODE: {
			// Returns the shared map with extraUrl overwritten for the requested kind, so whatever
			// the caller then puts into it also stays for later requests.
			body = requestBody;
			body.put("extraUrl", urlMgr.getUrlPaymentCode());
			break;
		}
		case RESULT: {
			body = requestBody;
			body.put("extraUrl", urlMgr.getUrlPaymentResult());
			break;
		}
		default:
			break;
		}
		return body;

	}

}
