package com.nhn.volt3.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

/**
 * ネットワーク検索クラス<br>
 * Brief ネットワーク検索クラス<br>
 * @ingroup util
*/
public final class NetworkUtil {

	static private final String TAG = "NetworkUtil";
    static private ConnectivityManager connectivityMng = null;
    /**
     * One receiver is kept per listener. Registering the same listener again unregisters and
     * replaces the stored receiver.
     */
    static private HashMap<ConnectionListener, BroadcastReceiver> mapBdReceivers = new HashMap<ConnectionListener, BroadcastReceiver>();

    /**
     * ネートワーク接続Interface<br>
     * Brief ネートワーク接続Interface<br>
     * @ingroup util
    */
    public interface ConnectionListener {
        /**
         * ネートワーク接続情報Callback Function<br>
         * Brief ネートワーク接続情報Callback Function<br>
         * @param connected [in] bool - OSの状態お知らせflag
         * @return void
        */
        public void onChangeCurNwStat(boolean connected);
    }

    /**
     * Must run before any other method here, since they all use connectivityMng directly. The
     * application context keeps the manager independent of any activity. The assert is checked
     * only when assertions are enabled.
     */
    static public void initialize(Context context) {
        NetworkUtil.connectivityMng = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        assert NetworkUtil.connectivityMng != null : "can't get ConnectivityManager instanse";
    }

    /**
     *
     * 現在のnetworkステータス検索<br>
     * Brief 现在的network状态检索<br>
     * @return bool - ネットワーク接続可否
     *
    */
    static public boolean isNetworkConnected() {
    	boolean connected =  false;
    	// No active network counts as disconnected.
    	NetworkInfo networkInfo = NetworkUtil.connectivityMng.getActiveNetworkInfo();
    	if(networkInfo == null) {
    		Log.d(TAG, "isNetworkConnected> getActiveNetworkInfo is null");
    	} else {
    		connected = networkInfo.isConnected();
    		Log.d(TAG, "isNetworkConnected> isConnected is " + connected);
    	}
        return connected;
    }

    /**
     *
     * 現在のnetworkステータスgetter<br>
     * Brief 现在的network状态getter<br>
     *
     * @return int - Android Networkステータス<br>
     *                  0   : TYPE_MOBILE          パケット接続<br>
     *                  1   : TYPE_WIFI            WIFI接続<br>
     *
     */
	static public int getCurrentNetworkType() {
        // getActiveNetworkInfo is null when no network is active, and this call then throws
        // NullPointerException. Check isNetworkConnected first.
        return NetworkUtil.connectivityMng.getActiveNetworkInfo().getType();
    }



    /**
     *
     * 登録済みの全てのネットワークstatus変化callbackの登録削除<br>
     * Brief 登録済みの全てのネットワークstatus変化callbackの登録削除<br>
     * @param context [in] Context - アプリ実行時~使用可能なSystemサービスにアクセスしたり、<br>
     *                アプリ関連クラス、リソースなどにアクセスする時<br>
     *                使用するインターフェース
     * @return void
     *
     */
    static public void unregistAllNwChange(Context context) {
        // Each receiver is unregistered with the given context. A failure is logged and skipped so
        // the remaining receivers are still processed. The map is emptied afterwards.
        for( BroadcastReceiver receiver : mapBdReceivers.values()) {
            try {
                context.unregisterReceiver(receiver);
            } catch(Exception e) {
                Log.e(TAG, "unregisterAll().");
            }
        }
        mapBdReceivers.clear();

    }

    /**
     *
     * ネットワークstatus変化に対するcallback登録削除<br>
     * Brief ネットワークstatus変化に対するcallback登録削除<br>
     * @param context [in] Context - アプリ実行時~使用可能なSystemサービスにアクセスしたり、<br>
     *                アプリ関連クラス、リソースなどにアクセスする時<br>
     *                使用するインターフェース
     * @param listener [in] ConnectionListener - ネットワーク接続情報Callback Function
     * @return void
     *
     */
    static public void unregistNwChange(Context context, ConnectionListener listener ) {
    	// The map entry is removed, so calling this again for the same listener only warns.
    	BroadcastReceiver receiver = mapBdReceivers.remove(listener);
    	if (receiver != null) {
    		context.unregisterReceiver(receiver);
    		Log.d(TAG, "unregistNwChange: listener unregist.");
    	} else {
    		Log.w(TAG, "unregistNwChange: listener not regist.");
    	}
    }

    /**
     *
     * ネートワーク状態変化に対するcallback登録<br>
     * Brief ネットワークstatus変化に対するcallback登録<br>
     * @param context [in] Context - アプリ実行時~使用可能なSystemサービスにアクセスしたり、<br>
     *                            アプリ関連クラス、リソースなどにアクセスする時
     *                            使用するインターフェース
     * @param listener [in] ConnectionListener - ネットワーク接続情報Callback Function
     * @return void
     *
     */
    public static void registNwChange(Context context, final ConnectionListener listener ) {
    	BroadcastReceiver connectivityActionReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
            	// The current active network is queried instead of reading the broadcast extras.
            	// Null is reported as disconnected.
            	NetworkInfo ni = NetworkUtil.connectivityMng.getActiveNetworkInfo();
            	if (ni == null) {
            		listener.onChangeCurNwStat(false);
            	} else {
            		listener.onChangeCurNwStat(ni.isConnected());
            	}
            }
            
        };        
        // Later unregister calls must pass the same context used here.
        context.registerReceiver(connectivityActionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        BroadcastReceiver replaced = mapBdReceivers.put(listener, connectivityActionReceiver);
        if (replaced != null) {
            context.unregisterReceiver(replaced);
        }
        Log.d(TAG, "registNwChange: listener regist.");
    }

}
