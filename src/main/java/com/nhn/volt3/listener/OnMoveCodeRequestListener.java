package com.nhn.volt3.listener;

/**
 * Interfaces are implicitly abstract, so the modifier changes nothing.
 */
public abstract interface OnMoveCodeRequestListener {
    /**
     * 이동용 코드 요청 결과 값이 전달되는 함수
     */
    void onMoveCodeComplete(long status, String moveCode, String expirationDate);

}
