/*
 * Collects the header and body fields for one launch-server call in two string maps. Subclasses
 * fill them through the protected builders, and the getters hand out the same map objects, so
 * entries added after a getter call still show up there. Every builder skips null strings and an
 * OS type of 0, adding only the fields it has. A later put with the same key replaces the earlier
 * value.
 */
package com.nhn.volt3.manager;

import java.util.HashMap;
import java.util.Map;

class ServerRequest {

    private final static String TAG = "ServerRequest";
    /**
     * url path
     */
    protected String url;

    /**
     * setter
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * getter
     * 
     * @return url property
     */
    public String getUrl() {
        return url;
    }

    protected static final String SEQ = "SEQ";

    /**
     * 보통 launch서버에 대한 http request header
     */
    private Map<String, String> headerProperties = new HashMap<String, String>();

    /**
     * 보통 launch서버에 대한 http request body
     */
    private Map<String, String> bodyProperties = new HashMap<String, String>();

    /**
     * body reader
     * 
     * @return http request body
     */
    public Map<String, String> getBodyProperties() {
        // Returns the live map, not a copy; a caller that changes it changes this request.
        return bodyProperties;
    }

    /**
     * 특정 http request body 항목 지정
     */
    public void setBodyProperty(String key, String value) {
        bodyProperties.put(key, value);
    }

    /**
     * 기본 생성자
     */
    public ServerRequest() {

    }

    /**
     * body and header clear
     */
    public void clearRequestHeaderAndBody() {
        // Empties both maps but keeps the url.
        bodyProperties.clear();
        clearRequestHeader();
    }

    /**
     * 헤더 클리어
     */
    public void clearRequestHeader() {
        headerProperties.clear();
    }

    /**
     * request header getter
     * 
     * @return request header
     */
    public Map<String, String> getHeaderProperties() {
        return headerProperties;
    }

    /**
     * 헤더 항목에 값을 지정함
     */
    protected void setHeaderProperty(String key, String value) {
        headerProperties.put(key, value);
    }

    /**
     * 새 기기 등록을 위한 header 작성
     */
    protected void createNewUserHeader(String gameId, int ostype, String osversion,
            String gameversion) {
        // Example: ("g1", 0, null, "1.0") yields only gameid=g1 and gameversion=1.0; a nonzero OS
        // type is written as its decimal string.
        if (gameId != null)
            headerProperties.put("gameid", gameId);
        if (ostype != 0)
            headerProperties.put("ostype", String.valueOf(ostype));
        if (osversion != null)
            headerProperties.put("osversion", osversion);
        if (gameversion != null)
            headerProperties.put("gameversion", gameversion);
    }

    /**
     * 기기 이동을 위한 바디 작성
     */
    protected void createMoveBody(String gameId, int ostype, String osversion, String gameversion) {

        // Writes the same four fields as createNewUserHeader, but into the body map.
        if (gameId != null)
            bodyProperties.put("gameid", gameId);
        if (ostype != 0)
            bodyProperties.put("ostype", String.valueOf(ostype));
        if (osversion != null)
            bodyProperties.put("osversion", osversion);
        if (gameversion != null)
            bodyProperties.put("gameversion", gameversion);
    }

    /**
     * 채워져 있는 하나의 header에 create user를 위한 request header를 덧붙임
     */
    protected void addCreateUserHeader(String publickey, String uid) {
        // Shares the "deviceuid" header key with createAuthHeader, so whichever of the two runs
        // last sets that header.
        if (uid != null) {
            headerProperties.put("deviceuid", uid);
        }
        if (publickey != null) {
            headerProperties.put("device-pubkey", publickey);
        }
    }

    /**
     * 인증 요청을 위한 헤더 작성
     */
    protected void createAuthHeader(String volt3ID, String nonce, String deviceUUID) {

        // The nonce goes out under "encode-nonce-data", the same key Volt3AccountManager reads the
        // next nonce from in the response header.
        if (volt3ID != null) {
            headerProperties.put("auid", volt3ID);
        }
        if (deviceUUID != null) {
            headerProperties.put("deviceuid", deviceUUID);
        }
        if (nonce != null) {
            headerProperties.put("encode-nonce-data", nonce);
        }
    }

    /**
     * 이동 요청을 위한 바디 작성.
     */
    protected void addMigrationData(String authCode, String deviceUUID, String devicePubKey) {
        // The code goes out as "migrationcode", and the device key as "devicepubkey" here, unlike
        // the "device-pubkey" header used for new users.
        if (authCode != null) {
            bodyProperties.put("migrationcode", authCode);
        }
        if (deviceUUID != null) {
            bodyProperties.put("deviceuid", deviceUUID);
        }
        if (devicePubKey != null) {
            bodyProperties.put("devicepubkey", devicePubKey);
        }
    }

    /**
     * 업데이트 체크 메시지
     */
    protected void createUpdateMsg(String appVersion, String gameId, String osinfo, int osType) {
        // The OS version is sent as "osinfo" here, not as "osversion" as in the other builders.
        if (appVersion != null) {
            bodyProperties.put("appversion", appVersion);
        }
        if (gameId != null) {
            bodyProperties.put("gameid", gameId);
        }
        if (osinfo != null) {
            bodyProperties.put("osinfo", osinfo);
        }
        if (osType != 0) {
            bodyProperties.put("ostype", String.valueOf(osType));
        }
    }

    /**
     * 문의에 대한 바디 작성
     */
    protected void createInquiryBody(String inquiry) {
        if (inquiry != null) {
            bodyProperties.put("text", inquiry);
        }
    }

    /**
     * 문의에 대한 바디 작성
     */
    protected void addInquiryInfo(String auid, String deviceuid, String spubkey, String nonce) {
        // The server public key goes out as "spubkey" and the nonce as "encodenonce"; with
        // createInquiryBody, the inquiry text and the account identity share one body.
        if (auid != null) {
            bodyProperties.put("auid", auid);
        }
        if (deviceuid != null) {
            bodyProperties.put("deviceuid", deviceuid);
        }
        if (spubkey != null) {
            bodyProperties.put("spubkey", spubkey);
        }
        if (nonce != null) {
            bodyProperties.put("encodenonce", nonce);
        }
    }

}
