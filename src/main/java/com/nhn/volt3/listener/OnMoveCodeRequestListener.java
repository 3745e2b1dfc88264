package com.nhn.volt3.listener;

public interface OnMoveCodeRequestListener {
    /**
     * 이동용 코드 요청 결과 값이 전달되는 함수
     */
    void onMoveCodeComplete(long status, String moveCode, String expirationDate);

}
