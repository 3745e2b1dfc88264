package com.syronix.payment;

/**
 * 登録リスナー: 決済の結果を取得する
 *
 */
public interface OnPaymentResultListener {
	/**
	 * 決済の結果を取得する
	 * 
	 * @param resultCode
	 *            決済結果コード
	 * @param orderId
	 *            注文番号
	 */
	public void onPaymentComplete(int resultCode, String orderId);
}
