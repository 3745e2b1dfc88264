package com.nhn.volt.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nhn.volt.push.Volt3PushConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>푸시 관련된 유틸리티 기능 메소드 모음</h1>
 * 푸시 관련된 정보를 저장하거나 연산에 필요한 유틸 함수들을 제공한다.
 * 또한 파라미터가 아닌, 어플리케이션과 관련된 설정 값들을 읽어오는 함수들도 포함한다.
 */
public class Volt3PushUtil {

    // Shared preference 설정.
    // GCM
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    //Local
    public static final String SERVER_REG_STATUS_SERVER = "serverRegistFlg";
    /**
     * These key strings name stored entries. Changing one makes values saved under the old name
     * unreadable.
     */
    public static final String SERVER_REMOTE_STATUS_SERVER = "serverRemoteFlg";
    public static final String PUSH_LAUNCH_CLASS = "launchClass";
    public static final String PUSH_DIALOG_LAYOUT = "push_dialog";
    public static final String PUSH_DIALOG_FLAG = "is_push_dialog";



    // 태그.
    private final static String TAG = "Volt3PushUtil";
    private final static String LOCALTAG = "Volt3LocalPushUtil";
    private SharedPreferences prefs;
    private SharedPreferences localPrefs;
    private Context context;

    /**
     * 레지스터 정보가 담겨져 있는 SharedPreference 의 핸들을 밖으로 던져 주는 함수
     * @param context 어플리케이션 컨텍스트
     * @return SharedPreference 을 받아서 밖으로 넘긴다.
     */
    public SharedPreferences getGCMPreferences(Context context) {
        // The file is named after TAG. Renaming TAG starts a new, empty file and loses the stored
        // registration id and version.
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * 로컬 저장정보가 있는 SharedPreference 의 핸들을 밖으로 던져주는 함수
     * @param context 어플리케이션 컨텍스트
     * @return SharedPreference 을 받아서 밖으로 넘긴다.
     */
    public SharedPreferences getLocalPreferences(Context context) {
        // This file is named after LOCALTAG, so the same renaming rule applies.
        return context.getSharedPreferences(LOCALTAG, Context.MODE_PRIVATE);
    }

    /**
     * 생성자
     * 생성될 때 GCM Preference 을 저장한다.
     * @param context 어플리케이션 컨텍스트.
     */
    public Volt3PushUtil(Context context) {
        this.context = context;

        this.prefs = getGCMPreferences(context);
        this.localPrefs = getLocalPreferences(context);
    }

    /**
     * GCM 부르는 Send ID 실제 데이터 저장된 부분.
     * AndroidManifest 의 meta-data 에 저장된 Send ID 를 받아온다.
     * @return Send-ID 값 String 으로 받아서 return 한다.
     */
    public String getGCMSendId() {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // The manifest must declare meta-data, since ai.metaData is null without any. A
            // missing key returns null.
            return  ai.metaData.getString(Volt3PushConstant.metaStringSendId);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VoltPush", "Cannnot find sendid");
            // Not finding our own package is turned into an unchecked exception, so callers need
            // no catch.
            throw new RuntimeException("Could not get volt3 sendid: " + e);
        }
    }


    /**
     * App 의 version 을 가져오는 함수.
     * 방금다운받았거나 업데이트 직후 앱에서 상태에 따른 대응을 해줄 수 있도록 앱 버전을 함수로 쓴다.
     * GCM 에서도 어플리케이션이 새로운 버전이 되면, 기존의 GCM 단말 아이디가 바뀔 수 있기 때문에.
     * 등록 프로세스가 다시 진행되야 하기 때문에 버전정보가 필요하다.
     * @return 버전 정보를 Int 로 받아와서 Return 한다.
     */
    public int getAppVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * 알림 Bar 에 띄울 어플리케이션 아이콘 리소스를 밖으로 받아서 넘기는 역할.
     * @return 아이콘 리소스 아이디, 찾지 못하면 0
     */
    public int appNoticeIcon() {
        PackageManager pm = context.getPackageManager();
        // Stays 0 if the package lookup fails. Callers must treat 0 as no icon.
        int iconId = 0;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            iconId = ai.icon;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return iconId;

    }

    /**
     * GCM 에서 Register 과정을 통해서 받아온 Registration ID 을 핸드폰 store 에 기록한다.
     * @param registrationId 받아온 registration 아이디
     */
    public void storeRegistrationId(String registrationId) {
        // The version is stored with the id so that getRegistrationId can tell the id came from an
        // older build.
        final int appVersion = getAppVersion();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, registrationId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);

        // commit() writes synchronously, so a read right after this sees both values.
        editor.commit();
    }


    /**
     * Store 에서 기존의 Registration ID 가 있는지 찾는 함수.
     * 버전이 달라진 아이디는 가져오지 않도록, 버젼정보를 확인하는 과정까지 추가.
     * @return 레지스터 ID 가 있다면, 그것을 return 한다. 없다면 빈 문자열을 return 한다.
     */
    public String getRegistrationId() {
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // An empty string is the only "not registered" marker. The id and this check must agree on
        // it.
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            // Without a GCM id, the server registration flag is reset too, so server registration
            // happens again.
            storeRegistrationStatus(false);
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing registration ID is not guaranteed to work with
        // the new app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // A missing version reads as Integer.MIN_VALUE, which differs from the current versionCode
        // and so counts as an app update.
        int currentVersion = getAppVersion();
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            storeRegistrationStatus(false);
            // Storing "" also stamps the current version. The next call then returns "" through
            // the empty check above.
            storeRegistrationId("");
            return "";
        }
        return registrationId;
    }

    /**
     * 해당 단말이 VOLT 서버에 등록을 했는지에 대한 여부를 체크하는 함수.
     * @return 서버에 등록 정보를 boolean 으로 밖에 넘겨줌.
     */
    public boolean getServerRegistStatus() {
        // Defaults to false, so a fresh install reports "not registered".
        boolean isServerRegisted = prefs.getBoolean(SERVER_REG_STATUS_SERVER, false);
        if (isServerRegisted) {
            Log.i(TAG, "Volt3 server have regist the machine.");
            return true;
        } else {
            Log.i(TAG, "Volt3 server have not regist the machine.");
            return false;
        }
    }

    /**
     * 서버 등록 상태를 저장한다.
     * @param status boolean 형태로 받아 온다.
     */
    public void storeRegistrationStatus(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SERVER_REG_STATUS_SERVER, status);
        editor.commit();
    }

    /**
     * 원격노티 수신 여부를 저장하는 Method
     * @param status boolean 형태로 받아 온다.
     */
    public void storeRemotePushStatus(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SERVER_REMOTE_STATUS_SERVER, status);
        editor.commit();
    }

    /**
     * 저장된 원격노티 수신 여부를 가져오는 메소드.
     * @return 원격 프리퍼런스 정보를 boolean 으로 밖에 넘겨줌.
     */
    public boolean getRemotePushStatus() {
        // Defaults to false, so remote push counts as off until a value is stored.
        return prefs.getBoolean(SERVER_REMOTE_STATUS_SERVER, false);
    }


    /**
     * App 에 설정해 놓은 속성값들을 가져 오는 함수.
     * @param metaString 가져올 속성값의 이름
     * @return String 형식으로 만들어진 그 속성값 네임에 해당한 값을 가져 온다.
     */
    public String getMetaStringFromApp(String metaString) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // Returns null when the key is absent. ai.metaData is null if the manifest declares no
            // meta-data.
            return ai.metaData.getString(metaString);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannnot find " + metaString);
            throw new RuntimeException("Could not get volt3 info: " + e);
        }
    }

    /**
     * 속성값에 들어 있는 정수 값을 가져 오는 함수.
     * @param metaString 인자에 들어온 string 은 해당 값의 태그.
     * @return 태그 값을 통하여 속성 값에 들어 있는 정수 값을 받아서 넘겨준다.
     */
    public int getMetaIntFromApp(String metaString) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 for a missing key or a non-int value.
            return ai.metaData.getInt(metaString);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get volt3 title: " + e);
        }
    }

    /***
     * Shared preference 에다가 JSON 을 저장하기 위해 쓴다.
     * @param newObjectkey 인자로 들어온 객체 키값
     * @param object 인자로 들어온 객체 값
     */
    public void storeJSONPreference(String newObjectkey, JSONObject object) {
        SharedPreferences.Editor prefsEditor = localPrefs.edit();

        // JSON object 이기 때문에 String 으로 바꾸어 쓴다.
        prefsEditor.putString(newObjectkey, object.toString());
        prefsEditor.commit();
    }

    /**
     * 로컬로 저장된 JSON 정보를 키값으로 가져오는 함수.
     * @param objectkey 키값
     * @return JSONObject 전체를 Return
     */
    public JSONObject findObjectByKey(String objectkey) throws JSONException {
        // A missing key yields "", and new JSONObject("") throws JSONException, so callers must
        // handle that for unknown keys.
        String str_event = localPrefs.getString(objectkey, "");
        return new JSONObject(str_event);
    }

    /**
     * 원하는 값을 지우는데 쓰인다.
     */
    public void removeSomethingByKey(String objectkey) {
        SharedPreferences.Editor prefsEditor = localPrefs.edit();
        // Removing a key that is not present leaves the store unchanged.
        prefsEditor.remove(objectkey);
        prefsEditor.commit();
    }

    /**
     * 푸시 다이얼로그 사용 Flag 를 로컬에 저장한다.
     * @param flag Flag data
     */
    public void storePushDialogEnableFlag(boolean flag) {
        SharedPreferences.Editor prefsEditor = localPrefs.edit();
        prefsEditor.putBoolean(PUSH_DIALOG_FLAG, flag);
        prefsEditor.commit();
    }
    /**
     * 로컬로 저장한 푸시 Flag 를 가져 온다.
     * @return Flag data
     */
    public boolean isPushDialogEnable() {
        // Defaults to false, so the dialog stays off until a flag is stored.
        return localPrefs.getBoolean(PUSH_DIALOG_FLAG, false);
    }

    /**
     * 해당 속성값에 들어 있는 Theme 정보를 가져 온다.
     * @return 테마 정보
     */
    public int getPushDialogTheme() {
        // 0 is returned when the package lookup fails, and getInt also yields 0 for a missing key.
        int theme = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getInt(Volt3PushConstant.metaPushDialogFragmentId);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VoltPush", "Cannnot find fragment");
        }
        return theme;
    }


}
