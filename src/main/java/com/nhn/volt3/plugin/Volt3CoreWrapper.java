package com.nhn.volt3.plugin;

/**
 * JNI bridge for core results. Volt3CoreInstance calls these callbacks only from the GL thread.
 */
public class Volt3CoreWrapper {

  
  /**
   * Payment result codes, from 0 through 3.
   */
  public static final int PAYRESULT_SUCCESS = 0; // 결제 성공
  public static final int PAYRESULT_FAIL = 1; // 결제 실패
  public static final int PAYRESULT_CANCEL = 2; // 결제 취소
  public static final int PAYRESULT_TIMEOUT = 3; // 결제 타임아웃
 
  
  /**
   * Both getters take the caller's class name in slash form.
   */
  static native String nativeGetCertificationAuid(String className);
  static native String nativeGetCertificationNonce(String className);
  
  //콜백함수
   /** Volt3 프레임워크 초기화 결과 */
  static native void nativeOnCertificationResult(String className, long resultCode);
   /** 이동을 수행을 위해 필요한 MoveCode 요청 결과 */
  static native void nativeOnMoveCodeResult(String className, long resultCode, String moveCode, String expiredTime);
   /** MoveCode를 이용한 이동 처리 결과 */
  static native void nativeOnMigrationResult(String className, long resultCode);
   /** 1:1 문의하기 기능 처리 결과 */
  static native void nativeOnInquiryCompleteResult(String className, long resultCode);
  
}
