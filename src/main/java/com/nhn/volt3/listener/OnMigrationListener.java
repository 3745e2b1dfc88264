package com.nhn.volt3.listener;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface OnMigrationListener {
    /**
     * 기기변경 서버 통신 결과가 리턴되는 함수.
     * 
     * @param status
     *            상태 값.
     */
    void onMigrationComplete(long status);
}
