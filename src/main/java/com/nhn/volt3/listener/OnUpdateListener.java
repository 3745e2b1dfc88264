package com.nhn.volt3.listener;

public interface OnUpdateListener {
    /**
     * 값에 따른 업데이트 상태를 알려줌
     * 
     * @param status
     *            업데이트 상태값
     */
    void onUpdateStatus(long status);
}
