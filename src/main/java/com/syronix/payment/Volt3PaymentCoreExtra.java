/*
 * Bridges the payment flow to the Volt3 core. It reads the game id, version and member id from the
 * core, and sends payment-code and payment-result requests whose body comes from
 * Volt3PaymentExtraConfig, with the target URL under extraUrl. Responses arrive in
 * onCertificationComplete, which pulls the payment code out of the JSON and forwards it to the
 * listener stored by the last requestForPaymentCode call.
 */
package com.syronix.payment;

import android.content.Context;

import com.nhn.volt3.core.Volt3Core;
import com.nhn.volt3.core.Volt3CoreFactory;
import com.nhn.volt3.listener.OnBaseListener;
import com.nhn.volt3.util.Log;
import com.nhn.volt3.util.plist.XmlParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * コアの拡張 課金の構成情報
 */
public class Volt3PaymentCoreExtra implements OnBaseListener {

	static final String TAG = "Volt3PaymentCoreExtra";

	private Volt3PaymentExtraConfig envConfig;

	private Volt3Core coreHelper;

	private OnPaymentCodeRequestListener codeListener;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public Volt3PaymentCoreExtra(Context context) {
		coreHelper = Volt3CoreFactory.createInstance(context);
		// Building the config also loads the built-in item list and the default URLs.
		envConfig = new Volt3PaymentExtraConfig(context);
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

		envConfig.loadCustomPaymentConfig(filePath);

	}

	/**
	 * 現項目リストの情報を取得する
	 * 
	 * @return ArrayList
	 */
	public ArrayList<CatalogEntry> loadDefaultPaymentLists() {

		return envConfig.sharePaymentItems();

	}

	/**
	 * Coreのgameidをもらう
	 * 
	 * @return String
	 */
	public String shareCoreGameId() {

		return coreHelper.shareGameConfigInfo().getGameId();

	}

	/**
	 * Coreの最近バージョンをもらう
	 * 
	 * @return String
	 */
	public String shareCoreGameVersion() {

		return coreHelper.shareGameConfigInfo().getGameVersion();

	}

	/**
	 * Coreのmemberidをもらう
	 * 
	 * @return String
	 */
	public String shareVolt3Id() {

		return coreHelper.shareVolt3MenberId();
	}

	/**
	 * 課金コードを要求
	 * 
	 * @param productId
	 *            購入対象項目Id
	 * @param listener
	 *            paymentCode取得リスナー
	 */
	public void requestForPaymentCode(String productId,
			OnPaymentCodeRequestListener listener) {

		// The body map is shared with the config and with earlier requests, so keys put by a
		// previous call, such as paymentcode, remain in it.
		Map<String, String> requestBody = envConfig
				.shareRequestBodyByType(Volt3PaymentPublicConstants.Volt3PaymentLink.CODE);

		requestBody.put("productid", productId);

		// Only one listener is kept: a later request replaces it, and each response goes to
		// whichever listener is stored at that time.
		codeListener = listener;

		coreHelper.createRequestForVolt3(requestBody, this);

	}


	/**
	 * 課金結果を要求
	 * 
	 * @param productId
	 *            購入対象項目Id
	 * @param paymentCode
	 *            対象paymentCode
	 */
	public void requestForPaymentResult(String productId, String paymentCode) {

		Map<String, String> requestBody = envConfig
				.shareRequestBodyByType(Volt3PaymentPublicConstants.Volt3PaymentLink.RESULT);

		requestBody.put("productid", productId);
		requestBody.put("paymentcode", paymentCode);

		// This object is the response listener here too, so a result response is also parsed in
		// onCertificationComplete and forwarded to the stored code listener.
		coreHelper.createRequestForVolt3(requestBody, this);

	}

	/**
	 * paymentCodeを判断して、結果を返す
	 * 
	 * @see com.nhn.volt3.listener.OnBaseListener#onCertificationComplete(long,
	 *      java.lang.String)
	 */
	@Override
	public void onCertificationComplete(long resultCode, String resultBody) {

		JSONObject coderesult;
		String paymentCode = "";
		// A null body, unparsable JSON, or any result other than 1 leaves the code empty. For
		// example, result 1 with paymentcode abc yields abc, while a missing result reads as 0 and
		// yields empty text.
		if (resultBody != null) {
			try {
				coderesult = new JSONObject(resultBody);

				// 結果が成功の場合のみpaymentCodeを取得
				if (coderesult.optInt("result") == 1) {
					Log.d(TAG, "paymentCode:" + coderesult.optString("paymentcode"));

					paymentCode = coderesult.optString("paymentcode");
				}
			} catch (Exception e) {
				Log.e(TAG, "onRequestedMove() : Exception = " + e.toString(), e);
			}
		}

		Log.d(TAG, paymentCode);
		// resultCode is passed through unchanged.
		if (codeListener != null) {
			codeListener.onPaymentCodeComplete(resultCode, paymentCode);
		} else {
			Log.d(TAG, "\u96b1\u5d0e\uff68\uff7c\u8b0c\u4ed9\u7ca5\u7e3a\ufffd\u7e3a\u5f8c\ufffd\u221a\u25ce\u7e3a\uff68\u7e3a\uff6b\u8b1a\u8f14\u00a3\u7e3a\uff66\u7e3a\ufffd\u2191\u7e3a\ufffd");
		}
	}

}
