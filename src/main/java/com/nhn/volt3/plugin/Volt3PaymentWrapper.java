package com.nhn.volt3.plugin;

/**
 * JNI bridge for purchase results. It is shared by both purchase methods.
 */
public class Volt3PaymentWrapper {


    //콜백함수
     /** 게임 결제 결과 */
    static native void nativeOnPurchaseItemResult(String className, int resultCode, String paymentKey);

}
