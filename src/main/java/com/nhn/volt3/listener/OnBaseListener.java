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
     * @param resultBody
     *            서버 응답 본문
     */
    void onCertificationComplete(long status, String resultBody);

}
