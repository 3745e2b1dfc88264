package com.nhn.volt3.listener;

/**
 * One method only, so a lambda can implement it.
 */
public interface OnBaseListener {
    /**
     * 서버와의 통신 및 인증시 결과 값이 리턴되는 함수.
     * 
     * @param status
     *            서버 및 클라이언트 상태 값.
     * @param volt3Nonce
     *            서버와 통신에 필요한 nonce값
     */
    void onCertificationComplete(long status, String volt3Nonce);

}
