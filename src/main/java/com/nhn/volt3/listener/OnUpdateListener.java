package com.nhn.volt3.listener;

/**
 * Interfaces are implicitly abstract, so the modifier changes nothing.
 */
public abstract interface OnUpdateListener {
    /**
     * 값에 따른 업데이트 상태를 알려줌
     * 
     * @param status
     *            업데이트 상태값
     */
    void onUpdateStatus(long status);
}
