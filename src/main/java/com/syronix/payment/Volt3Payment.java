/*
 * Drives an in-app purchase in two asynchronous steps: it first asks the Volt3 core, through
 * Volt3PaymentCoreExtra, for a payment code, then hands a Product built from that code to
 * KuronekoPayment and reports the outcome to the caller's OnPaymentResultListener.
 * initGooglePaymentSystem must run first, because it creates coreExtra, the catalog, the member id
 * and paymentInstance, which the later calls use. The fields itemId, outPutListener, product and
 * paymentCode carry one purchase across the callbacks onPaymentCodeComplete and onPurchase, so
 * starting a second purchase before the first finishes overwrites them.
 */
package com.syronix.payment;

import android.app.Activity;
import android.util.Log;

import com.ixrorio.kuronekopayment.BillingGameInfo;
import com.ixrorio.kuronekopayment.BillingSecurity;
import com.ixrorio.kuronekopayment.KuronekoErrorMessage;
import com.ixrorio.kuronekopayment.KuronekoPayment;
import com.ixrorio.kuronekopayment.PaymentResult;
import com.ixrorio.kuronekopayment.Product;
import com.ixrorio.kuronekopayment.PurchaseListener;
import com.ixrorio.kuronekopayment.ServerManager;
import com.nhn.volt3.util.plist.XmlParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 課金を連動する主なクラス
 */
public class Volt3Payment implements PurchaseListener,
		OnPaymentCodeRequestListener {

	private static final String TAG = "Volt3Payment";

	private Volt3PaymentCoreExtra coreExtra;

	private BillingGameInfo billInfo;

	private KuronekoPayment paymentInstance;

	private Activity volt3PaymentActivity;

	private Product product;

	private ArrayList<CatalogEntry> CATALOG;

	private OnPaymentResultListener outPutListener = null;

	private String memberId;

	private String itemName;

	private String itemId;

	private String paymentCode;

	private static Volt3Payment volt3PayInstance;

	public Volt3Payment(Activity pyactivity) {
		// Store logging is switched off here and stays off until one of the debug methods enables
		// it.
		this.enablePaymentDebugMode(false);
		volt3PaymentActivity = pyactivity;
	}

	/**
	 * 商品リストを取得する
	 * 
	 * @return ArrayList
	 */
	public ArrayList<CatalogEntry> getItemsInfo() {
		return CATALOG;
	}

	/**
	 * 課金システムのインスタンスを取得する
	 * 
	 * @return Volt3Payment
	 */
	public static Volt3Payment getInstance() {
		return volt3PayInstance;
	}

	/**
	 * googlePlayの課金システムをロードする
	 * 
	 * @param googleKey
	 *            : googlepublickeystring
	 */
	public void initGooglePaymentSystem(final String googleKey) {
		coreExtra = new Volt3PaymentCoreExtra(volt3PaymentActivity
				.getApplicationContext());
		if (coreExtra != null) {
			// BillingGameInfo初期化
			billInfo = new BillingGameInfo(coreExtra.shareCoreGameId(), "4",
					coreExtra.shareCoreGameVersion(),
					new BillingGameInfo.Security() {

						// The store library calls this with a purchase's signed data and
						// signature; the answer comes from GameSecurity using the key passed to
						// initGooglePaymentSystem.
						@Override
						public boolean verify(String signedData, String signature) {
							return GameSecurity.verifyPurchase(googleKey,
									signedData, signature);
						}

					});
			memberId = coreExtra.shareVolt3Id();
			// The catalog here is the five built-in entries; loadCustomPaymentEnv changes only
			// URLs, not this list.
			CATALOG = coreExtra.loadDefaultPaymentLists();
			// Once the store instance exists, the mode is set to ALPHA (ordinal 1), so requests
			// use the ALPHA domain until setPaymentMode is called again.
			paymentInstance = KuronekoPayment.getInstance(volt3PaymentActivity,
					billInfo);
			// Default mode is Alpha
			this.setPaymentMode(Volt3PaymentPublicConstants.Volt3PaymentMode.ALPHA.ordinal());
		}
	}

	/**
	 * 課金システムの環境を設定する
	 * 
	 * @param payMode
	 *            : [0.dev][1.alpha[][2.release]
	 */
	public void setPaymentMode(int payMode) {
		// Numbers follow the Volt3PaymentMode ordinals: 0 is DEV, 1 is ALPHA and 2 is RELEASE,
		// which maps to the REAL domain. Any other value leaves the current domain unchanged. This
		// needs paymentInstance, so call it only after initGooglePaymentSystem.
		switch (payMode) {
		case 0:
			paymentInstance.setServerDomain(ServerManager.Domain.DEVELOPE);
			break;
		case 1:
			paymentInstance.setServerDomain(ServerManager.Domain.ALPHA);
			break;
		case 2:
			paymentInstance.setServerDomain(ServerManager.Domain.REAL);
			break;
		default:
			break;
		}
	}

	/**
	 * デバグ機能を開始するか閉じるかの指示
	 * 
	 * @param flg
	 */
	public void enablePaymentDebugMode(boolean flg) {
		KuronekoPayment.enableLog(flg);
	}

	/**
	 * カスタムの課金リストを構成する
	 * 
	 * @param filePath
	 *            : plist(www)
	 */
	public void loadCustomPaymentEnv(String filePath)
			throws XmlParseException, IOException {
		// Replaces the code and result URLs used by later requests; the item list is not touched.
		coreExtra.loadCustomPaymentConfig(filePath);

	}

	/**
	 * 決済の実行
	 * 
	 * @param itemName
	 *            : itemName
	 * @param itemIndex
	 *            : 商品リストの順
	 * @param listener
	 *            : 決済のコールバック
	 * @return boolean
	 */
	public boolean purchaseForItem(String itemName, int itemIndex,
			OnPaymentResultListener listener) {
		boolean flg = false;
		// False only when initGooglePaymentSystem has not run; true means the code request was
		// sent, not that the purchase succeeded.
		if (coreExtra == null) {
			flg = false;
		} else {
			this.itemName = itemName;
			// itemIndex picks the store product id from the catalog, and an index outside the list
			// throws IndexOutOfBoundsException. The code request itself is keyed by itemName,
			// whereas purchaseForItemAndStore keys it by itemId.
			this.itemId = getItemsInfo().get(itemIndex).itemId;
			this.outPutListener = listener;
			coreExtra.requestForPaymentCode(itemName, this);
			flg = true;
		}
		return flg;
	}

	/**
	 * 決済の実行
	 * 
	 * @param itemName
	 *            : itemName
	 * @param itemId
	 *            : ストアの商品コード
	 * @param listener
	 *            : 決済のコールバック
	 * @return boolean
	 */
	public boolean purchaseForItemAndStore(String itemName, String itemId,
			OnPaymentResultListener listener) {
		boolean flg = false;
		if (coreExtra == null) {
			flg = false;
		} else {
			this.itemName = itemName;
			this.itemId = itemId;
			this.outPutListener = listener;
			// Here the store id is both the productid of the code request and the product that is
			// later purchased.
			coreExtra.requestForPaymentCode(itemId, this);
			flg = true;
		}
		return flg;
	}

	/**
	 * 使っていない資源を回収・解放する
	 */
	public void releasePayment() {

		paymentInstance.releaseResource();
	}

	/**
	 * 課金debugモードを使うか使わないか
	 * 
	 * @param flg
	 */
	public void enableDebugMode(boolean flg) {

		KuronekoPayment.enableLog(flg);

	}

	/**
	 * 課金登録リスナー: ビジネスサーバに提供された登録結果の情報を取得する
	 * 
	 * @see com.ixrorio.kuronekopayment.PurchaseListener#onPurchase(java.lang.String,
	 *      com.ixrorio.kuronekopayment.PaymentResult)
	 */
	@Override
	public void onPurchase(String transactionId, PaymentResult result) {
		// product is set in onPaymentCodeComplete before requestPurchase is issued, so it names
		// the product of this purchase.
		Log.d(TAG, "buying: " + product.getId() + "; transactionId: "
				+ transactionId);
		String logTxt = "";
		PaymentResult.Level retLevel = result.getLevel();
		KuronekoErrorMessage errorMessage = result.getErrorMessage();

		switch (retLevel) {
		case RESULT_OK: {

			BillingSecurity.VerifiedPurchase purchased = result.getVerifiedPurchase();
			// Every purchaseState leads to the same outcome: the caller gets result 1 with the
			// transaction id, and the state only goes into the log text.
			if (purchased.purchaseState == BillingSecurity.PurchaseState.PURCHASED
					|| purchased.purchaseState == BillingSecurity.PurchaseState.REFUNDED) { // 商品継続
			} else if (purchased.purchaseState == BillingSecurity.PurchaseState.CANCELED) { // 商品解約
			} else {
			}
			String content = result.getGameServerResponseContent();
			logTxt += "productId:" + purchased.productId + "\norderId:"
					+ purchased.orderId + "\npurchaseState:"
					+ purchased.purchaseState + "\ncontent_from_game_server:"
					+ content;
			if (this.outPutListener != null)
				this.outPutListener.onPaymentComplete(1, transactionId);
			break;
		}
		// Each of these levels reports result 0 with the transaction id, after logging the level,
		// any error message and any attached exception.
		case RESULT_USER_CANCELED:
		case RESULT_SERVICE_UNAVAILABLE:
		case RESULT_BILLING_UNAVAILABLE:
		case RESULT_ITEM_UNAVAILABLE:
		case RESULT_DEVELOPER_ERROR:
		case RESULT_ERROR:
		case REMOTE_EXCEPTION: // マルケット　App接続不可
		case BILLING_UNSUPPORTED: // マルケット　課金サービスがサポートされていない
		case GET_TRANSACTION_ID_ERROR:
		case SIGNATURE_VERIFICATION_ERROR:
			if (errorMessage != null) {
				logTxt += "transactionId:" + transactionId + "\nResult Level:"
						+ result.getLevel() + "\nErrorMessage:"
						+ errorMessage.getErrorMessage();
			} else {
				logTxt += "transactionId:" + transactionId + "\nResult Level:"
						+ result.getLevel();
			}
			if (errorMessage != null && errorMessage.getException() != null) {
				Log.e(TAG, errorMessage.getException().getMessage(),
						errorMessage.getException());
			}
			if (this.outPutListener != null)
				this.outPutListener.onPaymentComplete(0, transactionId);
			break;
		// A delivery failure also mails support with the game id, member id and transaction id. It
		// also sends a result notification to the Volt3 core with the product id and this
		// purchase's stored payment code, and then reports 0.
		case DELIVER_ITEM_ERROR: {
			if (errorMessage != null) {
				logTxt += "transactionId:" + transactionId + "\nResult Level:"
						+ result.getLevel() + "\nErrorMessage:"
						+ errorMessage.getErrorMessage();
			} else {
				logTxt += "transactionId:" + transactionId + "\nResult Level:"
						+ result.getLevel();
			}
			if (errorMessage != null && errorMessage.getException() != null) {
				Log.e(TAG, errorMessage.getException().getMessage(),
						errorMessage.getException());
			}
			paymentInstance.sendSupportMailToIxrorioCS(
					billInfo.getGameId(), memberId, transactionId);
			coreExtra.requestForPaymentResult(product.getId(), paymentCode);
			if (this.outPutListener != null)
				this.outPutListener.onPaymentComplete(0, transactionId);
			break;
		}
		// Levels not listed are only logged; the caller's listener is not called.
		default:
			break;
		}
		Log.d(TAG, logTxt);
	}

	/**
	 * 商品リストのHashMapを取得する
	 * 
	 * @return HashMap<String, String>
	 */
	public HashMap<String, String> getItemsInfoMap() {
		// Keys are item ids, so a repeated id keeps the name of its last entry; the catalog must
		// already be loaded by initGooglePaymentSystem.
		HashMap<String, String> itemsMap = new HashMap<String, String>();
		for (CatalogEntry entry : CATALOG) {
			itemsMap.put(entry.itemId, entry.itemName);
		}

		return itemsMap;
	}

	@Override
	public void onPaymentCodeComplete(long resultCode, String paycode) {
		// Runs when the core returns a code; the Product is built from the itemId stored by the
		// purchase call, with the code attached for the game server.
		product = new Product.Builder(itemId).payload(itemId)
				.reqDecriptionToGameServer(paycode).build();
		paymentCode = paycode;
		Log.d(TAG, paycode + "memberid:" + memberId);
		boolean flg = false;
		// An empty code is how Volt3PaymentCoreExtra reports failure; then no store purchase
		// starts, onPurchase does not run for it, and the caller's result listener is not called.
		if (paycode == null || "".equals(paycode)) {
			flg = false;
		} else {
			flg = paymentInstance.requestPurchase(product, memberId, this);
		}
		if (flg) {
			Log.d(TAG, "\u96c9\uff7c\u8708\uff65\u7e3a\uff67\u7e3a\u962a\u222a\u7e3a\ufffd");
		} else {
			Log.d(TAG, "\u96c9\uff7c\u8708\uff65\u7e3a\uff67\u7e3a\u962a\u222a\u7e3a\u5e19\uff53");
		}
	}
}
