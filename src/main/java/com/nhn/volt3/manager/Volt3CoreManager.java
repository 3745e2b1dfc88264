package com.nhn.volt3.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.nhn.volt3.account.Volt3UserPreferences;
import com.nhn.volt3.core.Volt3PublicConstants.Volt3StatusCode;
import com.nhn.volt3.core.data.CoreEnv;
import com.nhn.volt3.core.data.GameInfo;
import com.nhn.volt3.core.util.PlistConfigReader;
import com.nhn.volt3.listener.OnBaseListener;
import com.nhn.volt3.listener.OnMigrationListener;
import com.nhn.volt3.listener.OnMoveCodeRequestListener;
import com.nhn.volt3.listener.OnUpdateListener;
import com.nhn.volt3.manager.Volt3AccountManager.onResultListener;
import com.nhn.volt3.util.AlertDialogUtil;
import com.nhn.volt3.util.Log;
import com.nhn.volt3.util.NetworkUtil;
import com.nhn.volt3.util.plist.XmlParseException;

import java.io.IOException;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * VOLT3 Core SDK의 실질적인 사용자 관리자 클래스이면서 외부와 만나는 인터페이스 클래스이다.<br>
 * </p>
 */

public class Volt3CoreManager {
	final static String TAG = "Volt3CoreManager";

	private GameInfo gameInfo;
	private Volt3AccountManager accountMgr;
	private PlistConfigReader plistReader;
	private Volt3CoreServerURL urlMgr;
	private AlertDialogUtil alertControl;

	/**
	 * 네트워크 유틸과 서버 URL, 설정 파일 리더, 계정 관리자를 준비한다.
	 * 
	 * @param gameInfo
	 *            - 게임에 사용될 고유 정보
	 * @param serverEnv 
	 *            - 서버 접속에 필요한 정보를 가져야 한다.
	 */
	public Volt3CoreManager(Context ctx, GameInfo gameInfo, CoreEnv serverEnv) {
		// Only the application context is handed on, never ctx itself.
		NetworkUtil.initialize(ctx.getApplicationContext());

		this.gameInfo = gameInfo;
		urlMgr = new Volt3CoreServerURL(serverEnv);
		plistReader = new PlistConfigReader(ctx);
		
		Volt3UserPreferences storeUtil = new Volt3UserPreferences(ctx);

		//서버와 연결을 담당하며 응답결과를 전달해준다.
		//또 이 안에서 관리되는 정보중에 저장이 필요한 것은 특정폴더에 넣게 된다.
		accountMgr = new Volt3AccountManager(storeUtil);
		
		//이건 SDK 내부에서 사용하기 위해 만들어지는 것
		alertControl = new AlertDialogUtil(ctx);
	}	
	
	/**
	 * VOLT3 Core SDK에 등록이 안된 사용자라면 True, 이미 등록한 사용자 거나
	 * 이관이 진행중인 사용자라면 false를 반환한다.
	 * 
	 * @return boolean - 최초 새로운 유저면 true
	 */
	public boolean isNewVolt3User(){
		return accountMgr.isNotRegistVolt3();
	}
	
	/**
	 * 초기화할때 저장해뒀던 GameInfo 객체를 공유하기 위해 전달해준다.
	 * 
	 * @return GameInfo - 초기화할때 전달받은 게임 정보
	 */
	public GameInfo shareConfig() {
		return gameInfo;
	}

	/**
	 * 사용하는 기본적인 기능을 처리 할 때 호출해서 사용한다.<br>
	 * api객체를 만들어서 값을 할당하면, 추가 설정된 url주소를 연결대상의 식별자로 사용한다.<br>
	 * 
	 * @param apiField
	 *            - URL을 제외해서 서버명령에 필요한 모든 내용
	 * @param listener
	 *            - 결과를 전달 받을 게임측 리스너 객체
	 */
	public void baseRequestForVolt3(Map<String, String> apiField, final OnBaseListener listener) {
		
		// The URL is read and then removed before the loop, so "extraUrl" becomes the request
		// target and is not also sent as a body property. The caller's map is changed. Without the
		// key, the URL is null.
		String url = apiField.get("extraUrl");
		apiField.remove("extraUrl");
		
		// EXTURAL_TYPE is the command id for this generic path. The dedicated methods below use
		// the other types.
		LaunchCommandRequest launchRequest=new LaunchCommandRequest(gameInfo, LaunchCommandRequest.EXTURAL_TYPE, url); 
		for(Entry<String, String> e:apiField.entrySet()){
			launchRequest.setBodyProperty(e.getKey(), e.getValue());
		}
		
		accountMgr.requestToVolt3ServerApi(launchRequest,
				new onResultListener() {
					@Override
					public void onBaseResult(Volt3StatusCode statusCode,
							String resultComment) {

						// The status passed in is ignored. The code sent to the game is derived
						// from the response body.
						long resCode = accountMgr.processInitResult(resultComment);
						Volt3StatusCode code = Volt3StatusCode.valueOfCode(resCode);
						
						
						listener.onCertificationComplete(code.getStatusCode(),
								resultComment);
					}
				});
	}	
	
	/**
	 * SDK 사용자를 새로 추가한다. <br>
	 * 
	 * @param listener
	 *            - 결과를 전달 받을 게임측 리스너 객체
	 */
	public void createUserForVolt3(final OnBaseListener listener) {
		LaunchCommandRequest launchRequest = new LaunchCommandRequest(
				gameInfo, LaunchCommandRequest.NEWDEVICE, urlMgr.getInitializeURL());
		
		accountMgr.requestToVolt3ServerApi(launchRequest,
				new onResultListener() {
					@Override
					public void onBaseResult(Volt3StatusCode statusCode,
							String resultComment) {
						long resCode = accountMgr.processInitResult(resultComment);
						Volt3StatusCode code = Volt3StatusCode.valueOfCode(resCode);
						
						listener.onCertificationComplete(code.getStatusCode(),
								resultComment);
					}
				});
	}

	
	/**
	 * VOLT3-SDK 서버에 SDK 사용자의 인증을 요청한다.
	 * 
	 * @param listener
	 *            - 결과를 전달 받을 게임측 리스너 객체
	 */
	public void certificateUser(final OnBaseListener listener) {
		LaunchCommandRequest launchRequest = new LaunchCommandRequest(
				gameInfo, LaunchCommandRequest.CERTIFICATION, urlMgr.getCertificateURL());
		accountMgr.requestToVolt3ServerApi(launchRequest,
				new onResultListener() {

					@Override
					public void onBaseResult(Volt3StatusCode statusCode,
							String resultComment) {
						// Unlike the other requests, the status is forwarded as received. The body
						// is not run through processInitResult.
						listener.onCertificationComplete(
								statusCode.getStatusCode(), resultComment);
					}
				});
	}
	
	/**
	 * SDK서버에서 기기 고유 정보로부터 발급받은 Auid를 반환한다.
	 * 
	 * @return volt3Id
	 */
	public String getCertificationAuid(){
		return accountMgr.getVolt3Id();	
	}
	
	/**
	 * SDK서버에서 기기 고유 정보로부터 발급받은 nonce를 반환한다.
	 * 
	 * @return volt3Nonce
	 */
	public String getCertificationNonce(){
		return accountMgr.getVolt3Nonce();
	}
	

	/**
	 * VOLT3-SDK 서버에 이관을 위한 요청을 한다. 성공하면 만들어진 이관코드, 만료시간 정보가 받아진다.
	 * 
	 * @param listener
	 *            - 결과를 전달 받을 게임측 리스너 객체
	 */
	public void requestMoveCode(final OnMoveCodeRequestListener listener) {
		LaunchCommandRequest launchRequest = new LaunchCommandRequest(
				gameInfo, LaunchCommandRequest.MOVEUSERCODE, urlMgr.getMoveRequestURL());
		accountMgr.requestToVolt3ServerApi(launchRequest,
				new onResultListener() {
					@Override
					public void onBaseResult(Volt3StatusCode statusCode,
							String resultComment) {
						//응답 본문이 있을 때만 이관코드와 만료일을 읽는다.
						String moveCode = "";
						String expDate = "";
						if(resultComment != null){
							try {
								JSONObject response =new JSONObject(resultComment);
								// Only a result of 1 turns the status into success. optInt gives 0
								// when the key is missing. On a parse error the exception is
								// logged, and the listener still gets the original status and
								// empty strings.
								if (response.optInt("result") == Volt3StatusCode.RESULT_CODE_SUCCESS.getStatusCode())
								{
									statusCode =Volt3StatusCode.RESULT_CODE_SUCCESS;
									moveCode = response.optString("migrationcode");
									expDate = response.optString("expirationdate");
								}
							}catch (Exception e) {
								Log.e(TAG, "onRequestedMove() : Exception = " + e.toString(),e);
							}
						}
						
						Log.d(TAG, moveCode);
						Log.d(TAG, expDate);

						listener.onMoveCodeComplete(
								statusCode.getStatusCode(), moveCode, expDate);
					}
				});
	}
	
	
	/**
	 * 패키지 내 env.plist 파일이 아닌 별도의 설정을 위한 설정 파일을 로드할 때 하용하는 메소드이다.
	 * 파일에서 core키로 만들어지는 더렉셔너리를 파싱해서 서버 설정값으로 사용한다.
	 * 
	 * @param fileName
	 * 			- env.plist파일과 같은 Xml 구조를 가지는 AsstePath내 파일이름
	 * 	
	  * @throws IOException
	 * @throws com.nhn.volt3.util.plist.XmlParseException
	 */
	public void loadCustomEnvFile(String fileName)  throws XmlParseException, IOException {
		// Must run first: getValue and getDictForKey read from the file loaded here.
		plistReader.loadConfig(fileName);
		CoreEnv loadEnv = new CoreEnv();
		
		//domain - setConfigKeyAndValue로 env안에 domain의 값도 추가해준다.
		String domain = plistReader.getValue("domain");
		loadEnv.setConfigKeyAndValue("domain", domain);
		
		Map<String, Object> coreMap = plistReader.getDictForKey("core");
		for(Entry<String, Object> e:coreMap.entrySet()){
			// Every value under "core" is cast to String. Any other type throws
			// ClassCastException, and urlMgr is then left unchanged.
			loadEnv.setConfigKeyAndValue(e.getKey(), (String)e.getValue());
		}
		//만들어진 값을 가지고 기존에 영향을 준다.
		urlMgr = new Volt3CoreServerURL(loadEnv);
	}
	
	/**
	 * VOLT3 Core SDK내부에서 가지고 있는 환경설정 파일과 사용자 정보 삭제하고 초기 설치 상태로 만든다.<br>
	 * 완전히 초기화 되기때문에 이 함수이후 조작하기 위해서는 다시 초기화가 필요하다.<br>
	 */
	public void clearAllData(){
		accountMgr.initVolt3Data();
	}
	
	/**
	 * 이관을 위해 부여받은 이관코드를 서버로 전송한다. 이때 성공하면 기존 정보를 덮어쓰게 되며, 정상적인 경로로 부여받은
	 *  이관코드가 아닌 등록되지 않은 문자열이 들어왔을 때는 에러이벤트가 발생한다.
	 * 
	 * @param migrCode
	 * 			- 이관이 필요한 계정을 등록할 때 부여받았던 이관 코드
	 * @param listener
	 * 			- 결과를 전달 받을 게임측 리스너 객체
	 */
	
	public void migrationMoveCode(String migrCode, final OnMigrationListener listener){
		LaunchCommandRequest launchRequest = new LaunchCommandRequest(
				gameInfo, LaunchCommandRequest.MIGRATION, urlMgr.getUrlMigration());

		// The move code is stored in accountMgr before the request is sent.
		accountMgr.registMoveCode(migrCode);

		accountMgr.requestToVolt3ServerApi(launchRequest,
				new onResultListener() {

					@Override
					public void onBaseResult(Volt3StatusCode statusCode,
							String resultComment) {
						long code = accountMgr.processInitResult(resultComment);
						Volt3StatusCode resCode =Volt3StatusCode.valueOfCode(code);

						listener.onMigrationComplete(resCode.getStatusCode());
					}
				});
	}
	
	
	/**
	 * 플랫폼에 따라 업데이트 버전을 확인한다. 사용자가 현재 버전보다 높은 업데이트 버전이 릴리즈가 되어 있다면 
	 * Alert형태로 버전 업데이트 다운로드 페이지를 통해 업데이트를 실행할 수 있게 안내한다.<br>
	 * 응답코드등을 이용해서 콜백을 만드는 화면에 맞게 처리하고 싶다면 리스너로 바로 넘기도록 한다.<br>
	 * 
	 * @param listener
	 *            - 결과를 전달 받을 게임측 리스너 객체
	 */
	public void checkUpdateVersion(final OnUpdateListener listener) {
		LaunchCommandRequest launchRequest = new LaunchCommandRequest(
				gameInfo, LaunchCommandRequest.UPDATE, urlMgr.getUrlCheckUpdate());
		
		accountMgr.requestToVolt3ServerApi(launchRequest,
				new onResultListener() {
					@Override
					public void onBaseResult(Volt3StatusCode statusCode,
							String resultComment) {

						// With a listener, only the status is passed on and no dialog is shown.
						// The response is parsed and the dialog considered only when listener is
						// null.
						if (listener != null) {
							listener.onUpdateStatus(statusCode.getStatusCode());
						} else if (resultComment != null) {
							try {
								JSONObject response = new JSONObject(
										resultComment);

								if (!response.isNull("versiondata")) {
									JSONObject version = response
											.getJSONObject("versiondata");

									int needUpdate = version
											.optInt("updateflag");
									// updateflag 2 or 3 shows the dialog; 0 or 1 shows nothing.
									// Only 3 passes true for both flags.
									if (needUpdate > 1) {
										alertControl
												.createAlertDialogByMsg(
														version
																.optString("storeurl"),
														needUpdate == 3,
														needUpdate == 3);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * 전달받은 인증정보로 계정의 인증정보를 갱신한다.
	 * 
	 * @param header
	 *            - 갱신에 사용할 인증정보
	 * @return 값을 성공적으로 넣을 수 있다면 1 값에 이상이 있다면 0을 반환한다.
	 */

	public int authResponseHeader(String header) {
		// 1 means updateAuthInfo returned without an IOException. Any other exception propagates
		// to the caller.
		int result = 0;
		try {
			accountMgr.updateAuthInfo(header);
				result = 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 사용자가 VOLT3-SDK 사용 중 발생한 에러에 대한 문의를 VOLT3-SDK 서버에 전송한다.
	 * 
	 * @param contents
	 *            - 문의 내용을 담은 문자열
	 * @param listener
	 *            - 결과를 전달 받을 게임측 리스너 객체
	 */
	public void inquiryVolt3Info(String contents, final OnBaseListener listener) {
		LaunchCommandRequest launchRequest = new LaunchCommandRequest(
				gameInfo, LaunchCommandRequest.INQUIRY, urlMgr.getUrlInquiry());
		launchRequest.createInquiryMessage(contents);
		accountMgr.requestToVolt3ServerApi(launchRequest,
				new onResultListener() {

					@Override
					public void onBaseResult(Volt3StatusCode statusCode,
							String resultComment) {
						// With a null listener the response is dropped without being processed.
						if (listener != null) {
							long code = accountMgr.processInitResult(resultComment);
							Volt3StatusCode resCode =Volt3StatusCode.valueOfCode(code);
							
							listener.onCertificationComplete(
									resCode.getStatusCode(), resultComment);
						}
					}
				});
	}
	
	/**
	 * SDK서버에서 기기 고유 정보로부터 발급받은 deviceid을 반환한다.<br>
	 * 			
	 * @return deviceid
	 */
	public String getCertificationDeviceuid(){
		return accountMgr.getDeviceId();
	}
	
	
	
	public void setTxtToCopyboard(String str, Context ctx){
		
		// A null string leaves the clipboard as it is. The clip label is empty.
		if(str !=null){
			ClipboardManager mgr = (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData texObj = ClipData.newPlainText("", str);
			mgr.setPrimaryClip(texObj);
		}
	}
	
	
	
	
	/**
	 * 호출 시점에서 기기를 사용할때 사용되는 네트워크가 wifi인지 모바일인지를 확인한다.<br>
	 *  
	 * @param ctx - Context
	 * 			
	 * @return 미연결 0, wifi 1, 모바일 2
	 */
	public int getDeviceNetwork(Context ctx){
		// Stays 0 when there is no active network, when it is not connected, or for type names
		// other than WIFI and mobile.
		int result=0;
		
		ConnectivityManager connectivityMng = (ConnectivityManager)
				ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo=connectivityMng.getActiveNetworkInfo();
		
		
		if(nInfo!= null && nInfo.isConnected()){
			if(nInfo.getTypeName().equalsIgnoreCase("WIFI")){
				result =1;	
			}else if(nInfo.getTypeName().equalsIgnoreCase("mobile")){
				result =2;	
			}
		}
		
		return result;
	}
	

	public void launchBrawserWith(Context ctx, String urlPath){
		// Call with an Activity context: FLAG_ACTIVITY_NEW_TASK is not added. Without an app that
		// handles the URL, startActivity throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
		ctx.startActivity(intent);
	}

}
