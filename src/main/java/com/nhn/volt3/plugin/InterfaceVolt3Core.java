package com.nhn.volt3.plugin;

/**
 * Bridge contract for the core plugin. Results of the asynchronous calls come back through the
 * Volt3CoreWrapper native callbacks, not through return values.
 */
public interface InterfaceVolt3Core {
    /**
     * Plugin type code. Core is 1, Push is 2 and Payment is 3, and each interface carries its own
     * value, so keep the three values distinct.
     */
    int PluginType = 1;



    /**
     * Volt3 코어 기능의 디버그 로그 설정
     *
     * @param debug
     *            true 로깅 모드 / false 노로깅 모드
     */
    void setDebugMode(boolean debug);



    /**
     * UUID, NONCE 발급 요청.
     */
    void startVolt3Core();

    /**
     * Volt3 Core 버전 정보
     *
     * @return 버전 텍스트
     */
    String getVolt3Version();

    /**
     * Volt3 Core Plugin 버전 정보
     *
     * @return 버전 텍스트
     */
    String getVolt3PluginVersion();





    /**
     * Internet Network Info
     *
     * @return 네트워크 종류 코드
     */

    int checkDeviceNetworkJni();


    /**
     * 인증 받기 이전에 변경된 요청 헤더 정보 리턴.
     *
     * @return 요청 헤더 정보 문자열
     */
    String currentVolt3RequestHeads();

    /**
     * 게임의 현재 버전 정보 리턴
     *
     * @return 버전 문자열
     */
    String getGameApplicationVersion();

    /**
     * 발급 받은 UUID 를 확인하는 기능. 인증 응답의 Response Header 중 Certification-Auid 의 값 확인.
     *
     * @return UUID
     */
    String getCertificationAuidHeader();


    /**
     * 발급 받은 Device UUID 를 확인하는 기능. 인증 응답의 Response Header 중 Certification-Deviceuid 의 값 확인.
     *
     * @return UUID
     */
    String getCertificationDeviceuidHeader();

    /**
     * 발급 받은 NONCE 정보를 확인하는 기능. 인증 응답의 Response Header 중 Certification-Nonce 값 확인.
     *
     * @return NONCE
     */
    String getCertificationNonceHeader();

    /**
     * 인증 정보 변경 여부 체크.
     *
     * @param inputParms
     *            전달 받은 응답 헤더 정보.
     * @return 결과 코드
     */

    long responseHeadersJudgment(String inputParms);



    /**
     * 다른 기기로 게임 마이그레이션 기능. Move Code 요청.
     */
    void requestVolt3MoveCode();

    /**
     * requestVolt3MoveCode API를 통해서 전달된 moveCode를 이용하여 기기간 게임 데이터 마이그레이션 요청.
     *
     * @param moveCode
     *            요청시 응답값
     */
    void applicationMigrationCode(String moveCode);



    /**
     * 접속 게임의 최신 버전 여부 확인.
     */
    void checkCurrentAppVersion();

    /**
     * 게임 캐쉬 데이터, 설정 정보 등 게임 내 정보 모두 제거.
     */
    void clearVolt3All();


    /**
     * 1:1 문의 게시판 제출 데이터 정보.
     *
     * @param contentInfo
     *            제출 정보
     */
    void submitInquiryInfo(String contentInfo);




    /**
     * 브라우저 실행 기능.
     *
     * @param contentInfo
     *            이동 URL 정보
     */
    void launchAndroidBrawser(String contentInfo);


    /**
     * 텍스트 복사
     *
     * @param contentInfo
     *            복사할 텍스트
     */
    void copyTxtToChipborad(String contentInfo);

    /**
     * Volt3 초기 설정 파일 정보 추가.
     *
     * @param contentInfo
     *            파일 경로
     */
    void loadVolt3CoreGameEnv(String contentInfo);


}
