package com.nhn.volt3.plugin;

/**
 * Bridge contract for the push plugin. No method here reports a result back.
 */
public interface InterfaceVolt3Push {
    /**
     * Push type code. It must stay distinct from Core (1) and Payment (3).
     */
    int PluginType = 2;



    /**
     * Volt3 푸시 서비스의 디버그 로그 설정
     *
     * @param debug
     *            true 로깅 모드 / false 노로깅 모드
     */
    void setDebugMode(boolean debug);




    /**
     * Volt3 Push 시작
     *
     */
    void startInitVolt3Push();



    /**
     * Turns on dialog mode for local pushes. No method here turns it back off.
     */
    void enableLocalPushDialog();

    /**
     * 원격 푸시 수신 끄기.
     */

    void disableRemoteNotification();

    /**
     * Counterpart of disableRemoteNotification. The implementation passes true to the same switch
     * that disableRemoteNotification sets to false.
     */
    void enabelRemoteNotification();
    /**
     * 바로 로컬 푸시 메세지 전달 기능.
     *
     * @param textMsg
     *            메세지 내용
     * @param idKey
     *            메시지 이름
     */
    void registerLocalNotificationNow(String textMsg, String idKey);

    /**
     * 지정된 시간에 로컬 푸시 메세지 전달 기능.
     *
     * @param calendarMileTime
     *            값은 밀리
     * @param textMsg
     *            메세지 내용
     * @param idKey
     *            메시지 이름
     */

    void registerLocalNotificationAt( long calendarMileTime, String textMsg, String idKey);

    /**
     * 로컬 푸시 메세지 전달 기능.
     *
     * @param calendarMileTime
     *            Android 버전의 밀리초 값
     * @param overTime
     *            반복 종류
     * @param textMsg
     *            메세지 내용
     * @param idKey
     *            메시지 이름
     */
    void registerLocalNotificationRepeat(long calendarMileTime, int overTime, String textMsg, String idKey);


    /**
     * 이 시점 이전에 등록된 모든 로컬 푸시 메시지 리스트를 취소.
     */
    void cancelAllLocalNotification();

    /**
     * 특정 로컬 푸시 정보 삭제.
     *
     * @param idKey
     *            특정 푸시 메시지 이름
     */
    void cancelLocalNotificationWithName(String idKey);



    /**
     * 게임 초기 설정 파일 정보 추가.
     *
     * @param contentInfo
     *            파일 경로
     */
    void loadVolt3PushGameEnv(String contentInfo);

    /**
     * Volt3 버전 정보
     *
     * @return 버전 텍스트
     */
    String getVolt3Version();

    /**
     * Volt3 Plugin 버전 정보
     *
     * @return 버전 텍스트
     */
    String getVolt3PluginVersion();



}
