/*
 * Sends launch-server requests for the stored account and writes the server's answers back into
 * it. requestToVolt3ServerApi adds an auth header when a server key is stored, lets
 * autoRequestToVolt3 add or strip fields by type, sends asynchronously, and in the callback saves
 * any new nonce and id before calling the listener. processInitResult does similar saving for a
 * JSON body passed in directly.
 */
package com.nhn.volt3.manager;

import com.nhn.volt3.account.Volt3AccountStore;
import com.nhn.volt3.account.Volt3UserPreferences;
import com.nhn.volt3.core.Volt3PublicConstants;
import com.nhn.volt3.util.HttpClient;
import com.nhn.volt3.util.Log;

import java.io.IOException;

import org.json.JSONObject;

public class Volt3AccountManager {

    private final static String TAG = "Volt3AccountManager";

    private Volt3AccountStore account;

    public Volt3AccountManager(Volt3UserPreferences pref) {
        account = new Volt3AccountStore(pref);
    }

    public String getVolt3Id() {
        return account.getVoltId();
    }

    public String getDeviceId() {
        return account.getUuid();
    }

    public String getVolt3Nonce() {
        return account.getSecretNonce();
    }

    /**
     * Tests null only, so an empty stored key counts as registered here, while
     * requestToVolt3ServerApi treats an empty key as absent.
     */
    public boolean isNotRegistVolt3() {
        return account.getServerPub() == null;
    }

    /**
     * 기기의 RSA key 쌍을 생성
     */
    private void createDeviceRSAPair() {
        account.createLocalRSAPair();
    }

    /**
     * request 자동으로 채움
     */
    private void autoRequestToVolt3(LaunchCommandRequest request) {

        // Runs after the auth header is added, so for UPDATE the clear also drops the auth header
        // added just before.
        switch (request.getRequestType()) {
            case LaunchCommandRequest.NEWDEVICE:
                // createLocalRSAPair runs before getDevicePub is read, so the header carries
                // whatever key that call leaves in the store.
                createDeviceRSAPair();
                request.addCreateUserHeader(account.getDevicePub(), account.getUuid());
                break;
            case LaunchCommandRequest.MIGRATION:
                request.addMigrationData(account.getMoveCode(), account.getUuid(),
                        account.getDevicePub());
                break;
            case LaunchCommandRequest.UPDATE:
                request.clearRequestHeader();
                break;
            case LaunchCommandRequest.INQUIRY:
                request.clearRequestHeader();
                request.addInquiryInfo(account.getVoltId(), account.getUuid(),
                        account.getServerPub(), account.getSecretNonce());
                break;

            case LaunchCommandRequest.EXTURAL_TYPE:
            case LaunchCommandRequest.CERTIFICATION:
            default:// 보통 인증 요청. 인증 response에서 nonce를 확인후 변경
                break;
        }
    }

    public long processInitResult(String body) {
        // Returns the body's "result", or 0 when the body is null, the key is missing, or parsing
        // fails before it is read.
        long ret = 0;
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                ret = json.optLong("result");
                JSONObject authData = json.optJSONObject("authdata");
                if (authData != null) {
                    String auid = authData.optString("auid");
                    String pubk = authData.optString("serverpublickey");
                    String nonce = authData.optString("nonce");
                    // When authdata is present, all three values are stored even if a key is
                    // missing, and in that case optString stores an empty string.
                    account.setServerPub(pubk);
                    account.saveVoltId(auid);
                    account.saveNonce(nonce);
                }
            } catch (Exception e) {
                Log.e(TAG, "initialize() : Exception = " + e.toString(), e);
            }
        }
        return ret;
    }

    /**
     * launch 서버에 request에 정의된 메시지를 날림
     */
    public void requestToVolt3ServerApi(final LaunchCommandRequest request,
            final onResultListener listener) {

        // The auth header is skipped when no non-empty server key is stored, and always for
        // INQUIRY, whose account data goes into the body instead.
        if (account.getServerPub() != null && !"".equals(account.getServerPub())
                && request.getRequestType() != LaunchCommandRequest.INQUIRY) {
            Log.d(TAG,
                    "authを追加:" + account.getVoltId());
            request.createAuthHeader(account.getVoltId(), account.getSecretNonce(),
                    account.getUuid());
        }

        autoRequestToVolt3(request);

        // The call returns at once; the maps are cleared first thing in the callback, so after a
        // reply the request object holds no header or body fields.
        HttpClient.aSyncGet(false, request.getUrl(), request.getHeaderProperties(),
                request.getBodyProperties(), new HttpClient.Response() {

                    @Override
                    public void onResponse(String body, String header, long code, Exception ex) {
                        request.clearRequestHeaderAndBody();
                        Log.v(TAG, "launch:init code = " + code);
                        if (ex != null) {
                            Log.v(TAG, "exception : " + ex.getLocalizedMessage());
                        }
                        // When the response header parses as JSON, its "result" replaces the HTTP
                        // code sent to the listener; if it does not parse, the exception is logged
                        // and the HTTP code is kept.
                        if (header != null) {
                            // result가 1인 경우에만 header nonce값을 업데이트 한다.
                            try {
                                JSONObject headerObject = new JSONObject(header);
                                code = headerObject.optLong("result");
                                // Example: a header result equal to RESULT_CODE_SUCCESS's status
                                // code saves its "encode-nonce-data" as the next nonce, while any
                                // other result keeps the old one; an empty or missing "auid"
                                // likewise leaves the stored id as it was.
                                if (headerObject
                                        .optLong("result") == Volt3PublicConstants.Volt3StatusCode.RESULT_CODE_SUCCESS.getStatusCode()) {
                                    Log.d(TAG, "encode-nonce-data received");
                                    final String nonce = headerObject.optString("encode-nonce-data");
                                    account.saveNonce(nonce);
                                }

                                if (!headerObject.optString("auid").equals("")) {
                                    Log.d(TAG,
                                            "auid:" + headerObject.optString("auid"));
                                    final String voltId = headerObject.optString("auid");
                                    account.saveVoltId(voltId);
                                }
                            } catch (Exception e) {
                                Log.e(TAG,
                                        "header更新() : Exception = "
                                                + e.toString(), e);
                            }
                        }

                        // The listener is called for every reply, whether or not ex is set, and
                        // gets the mapped status and the raw body.
                        listener.onBaseResult(Volt3PublicConstants.Volt3StatusCode.valueOfCode(code), body);
                    }
                });
    }

    public static interface onResultListener {
        void onBaseResult(Volt3PublicConstants.Volt3StatusCode result, String body);
    }

    /**
     * launch 클린업
     */
    public void initVolt3Data() {
        account.clear();
    }

    /**
     * 이동용 코드를 받았다면, 이를 업데이트
     */
    public void registMoveCode(final String moveCode) {
        account.setMoveCode(moveCode);
    }

    /**
     * 서버와 http통신 이후에 nonce 변경과 동기화 되도록 하기 위한 항목임.
     * 
     * @throws IOException
     */
    public void updateAuthInfo(String newNonce) throws IOException {
        account.saveNonce(newNonce);
    }

}
