package com.nhn.volt3.plugin;

/**
 * Bridge contract for the payment plugin. Purchase results come back through
 * Volt3PaymentWrapper.nativeOnPurchaseItemResult, not through return values.
 */
public interface InterfaceVolt3Payment {
    /**
     * Payment type code. It must stay distinct from Core (1) and Push (2).
     */
    int PluginType = 3;



    /**
     * Volt3 결제 기능의 디버그 로그 설정
     *
     * @param debug
     *            true 로깅 모드 / false 노로깅 모드
     */
    void setDebugMode(boolean debug);



    /**
     * 신규 Volt3 결제 빌링 요청.
     *
     * @param paymentKey
     *            Android 버전의  구글 구매 라이센스 값
     */
    void initVolt3Payment(String paymentKey);
    /**
     * 상품 결제 요청. (일반 버전)
     *
     * @param buyCode
     *            상품 이름
     * @param buyTagKey
     *            상품 인덱스
     */

    void purchaseItem(String buyCode, int buyTagKey);

    /**
     * 스토어 코드를 이용하여 상품 결제 요청.
     *
     * @param buyCode
     *            상품 이름
     * @param buyTagKey
     *            상품 스토어 코드
     */
    void purchaseItemWithStoreCode(String buyCode, String buyTagKey);


    /**
     * 게임 초기 설정 파일 정보 추가.
     *
     * @param contentInfo
     *            파일 경로
     */
    void loadVolt3PaymentGameEnv(String contentInfo);

    /**
     * 빌드 환경 설정 변경.
     * @param buildType 빌드 환경 종류
     */
    void setBuildEnviroment(int buildType);


}
