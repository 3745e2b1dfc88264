package com.nhn.volt3.manager;

import com.nhn.volt3.account.Volt3AccountStore;
import com.nhn.volt3.core.data.GameInfo;

public class LaunchCommandRequest extends ServerRequest {
    private final static String TAG = "LaunchCommandRequest";

    /**
     * LaunchCommandRequest의 타입 식별자
     */
    private int requestType;

    /**
     * 타입 식별자 getter
     * 
     * @return 타입 식별자
     */
    public int getRequestType() {
        return this.requestType;
    }

    /**
     * 생성자로 받은 타입을 다른 타입으로 변경
     * 
     * @param type
     *            타입 식별자
     */
    public void setRequestType(int type) {
        this.requestType = type;
    }

    /**
     * Launch 서버로 날리는 message를 규격에 맞추기 위한 객체 생성자
     */
    public LaunchCommandRequest(GameInfo gameInfo, int type, String url) {
        this.url = url;
        this.requestType = type;
        switch (requestType) {
            case NEWDEVICE:
                createNewDeviceMessage(gameInfo);
                break;
            case CERTIFICATION:
                break;
            case MOVEUSERCODE:
                break;
            case MIGRATION:
                createMoveDeviceMessage(gameInfo);
                break;
            case UPDATE:
                createUpdateCheckMessage(gameInfo);
                break;
            case INQUIRY:
                break;
            case EXTURAL_TYPE:
                break;
            default:
                throw new IllegalArgumentException("LaunchCommandRequest() : unsupported type ["
                        + type + "]");
        }

    }

    /**
     * LaunchCommand의 타입에 대한 식별자
     */
    public static final int NEWDEVICE = 0, CERTIFICATION = 1, MOVEUSERCODE = 2, MIGRATION = 3,
            UPDATE = 4, INQUIRY = 5, EXTURAL_TYPE = 99;

    /**
     * 계정 정보를 가지고 메시지 규격에 맞게 header를 채움
     */
    public void createCertificationMessage(Volt3AccountStore info) {
        createAuthHeader(info.getVoltId(), info.getSecretNonce(), info.getUuid());
    }

    /**
     * 게임 정보를 가지고 메시지 규격에 맞게 body를 채움
     */
    private void createMoveDeviceMessage(GameInfo gameInfo) {
        createMoveBody(gameInfo.getGameId(), gameInfo.getOsType(), gameInfo.getOsVersion(),
                gameInfo.getGameVersion());
    }

    /**
     * header 채움
     */
    private void createNewDeviceMessage(GameInfo gameInfo) {
        createNewUserHeader(gameInfo.getGameId(),
                gameInfo.getOsType(), gameInfo.getOsVersion(), gameInfo.getGameVersion());
    }

    /**
     * 버전 업데이트 타입에대한 메시지
     */
    private void createUpdateCheckMessage(GameInfo gameInfo) {
        createUpdateMsg(gameInfo.getGameVersion(), gameInfo.getGameId(), gameInfo.getOsVersion(),
                gameInfo.getOsType());
    }

    /**
     * 문의에 대한 메시지
     */
    public void createInquiryMessage(String text) {
        createInquiryBody(text);
    }

}
