/*
 * Shows modal alert dialogs for two cases: an app-update prompt that opens a store page, and an
 * emergency message whose OK button kills the process. Both public methods post their
 * dialog-building work to the main looper of the held Context, so callers on any thread can use
 * them. The dialog is built and shown inside that posted Runnable, never on the calling thread.
 */
package com.nhn.volt3.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

/**
 * Each instance holds one Context that is used for the main looper, the dialog builder and the
 * startActivity calls.
 */
public class AlertDialogUtil {
    private static final String TAG = "AlertDialogUtil";
    private Context context;

    public AlertDialogUtil(Context context) {
        this.context = context;
    }

    /**
     * フォースアップデート用メッセージの表示(モード、AlertDialog対策)
     *
     * @param storeAddress String
     * @param forceFlg boolean - trueの場合「いいえ」ボタンを表示しない
     * @param forceClose boolean
     */
    public void createAlertDialogByMsg(final String storeAddress, final boolean forceFlg, final boolean forceClose) {
        // Posting to a Handler on the main looper moves dialog creation onto the UI thread, even
        // when this method is called from a network or worker thread.
        new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder aDialog = new AlertDialog.Builder(context);

		        aDialog.setTitle("アプリバージョンアップ");
		        aDialog.setMessage("新しいバージョンリリースしました、ダウンロードしますか");

		        aDialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                try {
		                    // Opens storeAddress with ACTION_VIEW. A null or unparsable address is
		                    // passed on as is.
		                    context.startActivity(new Intent(Intent.ACTION_VIEW,
		                            Uri.parse(storeAddress)));
		                } catch (ActivityNotFoundException e) {
		                    // When no activity can handle storeAddress, falls back to the Play
		                    // Store web page built from this app's own package name.
		                    context.startActivity(new Intent(Intent.ACTION_VIEW,
		                            Uri.parse("http://play.google.com/store/apps/details?id="
		                                    + context.getPackageName())));
		                }
		            }
		        });

		        // With forceFlg true the dialog has only the positive button.
		        if (!forceFlg)
		            aDialog.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    // ダイアログを閉じるだけ
		                }
		            });

		        // Even without a negative button, the back key or an outside touch can still
		        // dismiss the dialog.
		        aDialog.setCancelable(true);
		        AlertDialog alert = aDialog.create();
		        alert.show();
			}
        });
    }


    /**
     * アプリエラー用メッセージの表示(モード、AlertDialog対策)
     * @param message String
     */
    public void emergencyExit(final String message) {
    	new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
				aDialog.setTitle("Emergency");
				aDialog.setMessage(message);

				aDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Kills this app's own process right away; no activity finish or cleanup
						// runs first.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});

				// Not cancelable, so OK is the only way out of the dialog.
				aDialog.setCancelable(false);
				AlertDialog alert = aDialog.create();
				alert.show();
			}
		});
    }

}
