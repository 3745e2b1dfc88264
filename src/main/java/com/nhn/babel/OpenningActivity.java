/*
 * Shows a full-screen splash layout for one second, then starts Babel with a fade. It finishes
 * itself so that Back never returns to the splash.
 */
package com.nhn.babel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * 
 * 스플래시 화면(activity)
 * 
 */
public class OpenningActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /**
        *  윈도우 타이틀 숨기기, actionbar 숨기기
        */
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                               WindowManager.LayoutParams.FLAG_FULLSCREEN); // fullscreen
        
        // requestWindowFeature must run before this call, because Android rejects window features
        // once content is set.
        setContentView(R.layout.openning);
        
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                Intent intent = new Intent(OpenningActivity.this, Babel.class);
		    // CLEAR_TOP closes any activities above an existing Babel in the task instead of
		    // stacking a second Babel.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				    Intent.FLAG_ACTIVITY_CLEAR_TOP				    );
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        } , 1000);//1초후 종료
                
        
    }
}
