package com.syronix.payment;

/**
 * 登録リスナー: paymentCode取得用
 *
 */
public interface OnPaymentCodeRequestListener {

	/**
	 * 決済コードを取得する
	 * 
	 * @param resultCode
	 *            決済コード取得の結果
	 * @param paycode
	 *            決済コード
	 */
	public void onPaymentCodeComplete(long resultCode, String paycode);
}
