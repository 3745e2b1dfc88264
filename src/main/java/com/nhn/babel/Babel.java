/*
 * Hosts the cocos2d-x game in one activity and layers an optional WebView over its GL surface for
 * gacha pages. onCreateView builds the GL surface. onCreate then adds a LinearLayout that uses the
 * surface's layout params and hooks the payment plugin to the GL view. Entry points for other code
 * (video playback, web view control, the disk-space check) post their UI work through
 * runOnUiThread and reach the activity through the static actInstance. displayWebView must create
 * the web view before updateURL, hideWebView, visibleWebView or removeWebView touch it.
 */
package com.nhn.babel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.adjust.sdk.Adjust;
import com.nhn.babel.gacha.GachaJsHandler;
import com.nhn.babel.gacha.GachaWebViewClient;
import com.nhn.babel.video.Cocos2dxVideo;
import com.nhn.volt3.plugin.Volt3PluginWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import java.io.File;

/**
 * 
 * cocos 세팅
 * 
 */
public class Babel extends Cocos2dxActivity {
	/**
	 * Set in onCreate to the latest instance. Every static helper and posted runnable uses it, so
	 * they only work after onCreate has run.
	 */
	public static Activity actInstance;
	
    static {
        // Loads the native game library once, when the class is first loaded, before any activity
        // method runs.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Assigned in onCreateView. onCreate reads its layout params, so that method must have run
     * first.
     */
    private Cocos2dxGLSurfaceView glSurfaceView;
    
    /**
     * webview 생성 및 화면 뿌림
     */
    private WebView gachaWebView = null;
    private GachaJsHandler gachaJsHandler = null;
    private LinearLayout gachaWebLayout = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actInstance = this;
        /**
         * webview layout 생성
         */
        gachaWebLayout = new LinearLayout(this);
        // Needs glSurfaceView already set by onCreateView, or getLayoutParams throws a
        // NullPointerException. Sharing its params makes the web layout cover the same area as the
        // game view.
        actInstance.addContentView(gachaWebLayout, glSurfaceView.getLayoutParams());
        
        /**
         * volt 결제 플러그인 초기화 - activity 리소스 리스너 셋팅
         */
        Volt3PluginWrapper.init(this);

        /**
         * volt 결제 플러그인 이벤트 리스너 glsurfaceview 셋팅
         */
        Volt3PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        
    }

    /**
     * The chooser arguments are red, green, blue, alpha, depth and stencil sizes, so the surface
     * is RGB565 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
     */
    public Cocos2dxGLSurfaceView onCreateView() {
        glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // babel set colors
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
    
    /**
     * Passes the file path in the "videopath" extra. Because it starts the activity from
     * actInstance, it needs a Babel activity to have been created.
     */
    public static void playVideo(String path) {
    	Intent i = new Intent();
    	i.putExtra("videopath", path);
    	i.setClass(actInstance, Cocos2dxVideo.class);
    	actInstance.startActivity(i);
    }
    
    /**
     * Asks before leaving. Yes ends the whole process with System.exit(0) instead of finishing the
     * activity, and No only closes the dialog.
     */
    public void onBackPressed()
    {
    	runOnUiThread(new Runnable(){
    		public void run(){
    			new AlertDialog.Builder(actInstance)
    				.setIcon(R.drawable.icon)
    				.setTitle(R.string.quit)
    				.setMessage(R.string.really_quit)
    				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which){	
    						System.exit(0);
    					}
    				})
    				.setNegativeButton(R.string.no, null)
    				.show();
    		}
    	});    	
    }
    
    /**
     * Returns the activity typed as Object, which is null until onCreate has run.
     */
    public static Object getJavaActivity(){
    	return actInstance;
    }
    
     /**
      * Each call creates and adds a new WebView and overwrites gachaWebView, so an earlier one
      * stays in the layout unless it was removed first. The cast to LinearLayout.LayoutParams
      * works because adding to a LinearLayout assigns that type. leftMargin and topMargin place
      * the view at (x, y) with the given size in pixels.
      */
     public void displayWebView(final int x, final int y, final int width, final int height) {
    	runOnUiThread(new Runnable() {
    		         public void run() {
    			     gachaWebView = new WebView(actInstance);
    			     gachaWebLayout.addView(gachaWebView);
    			     LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)gachaWebView.getLayoutParams();
    			     linearParams.leftMargin = x;
    			     linearParams.topMargin = y;
    			     linearParams.width = width;
    			     linearParams.height = height;
    			     gachaWebView.setLayoutParams(linearParams);
    				
    			     // The settings and the JS bridge are applied after the view is already in the
    			     // layout.
    			     initGachaWebView();
		    
    			}
    	});
     }
 
    
    
    /**
     * webview setting(gacha)
     */
    @SuppressLint("SetJavaScriptEnabled")
	public void initGachaWebView() {
    	    gachaWebView.getSettings().setJavaScriptEnabled(true);
 	    // Colour 0 is fully transparent, so the game shows through the empty parts of the page.
 	    gachaWebView.setBackgroundColor(0);
	    gachaWebView.getSettings().setDomStorageEnabled(true);
	    gachaWebView.getSettings().setBuiltInZoomControls(false); // zoom disable
	    gachaWebView.getSettings().setAllowFileAccess(true);
	    gachaWebView.getSettings().setAppCacheEnabled(true);
	    gachaWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    gachaWebView.setVerticalScrollBarEnabled(false);
	    	    
	    // webview -> java callback
	    gachaJsHandler = new GachaJsHandler(actInstance, gachaWebView);
	    // The page can call the handler as GachaJsHandler. It must be registered before updateURL
	    // loads a page, because an interface only appears in pages loaded after it is added.
	    gachaWebView.addJavascriptInterface(gachaJsHandler, "GachaJsHandler");
	    gachaWebView.getSettings().setUseWideViewPort(false);

	    // javascript -> webview callback
	    gachaWebView.setWebViewClient(new GachaWebViewClient(actInstance, gachaJsHandler));
    }
    
   
    /**
     * Runnables posted to the UI thread run in order. So displayWebView followed by updateURL from
     * another thread still loads into the new view, but calling updateURL with no view ever
     * created hits a null field.
     */
    public void updateURL(final String url){
    	runOnUiThread(new Runnable() {
    		         public void run() {
    			     gachaWebView.loadUrl(url);
    			}
    	});
    }
    
    /**
     * Detaches the view but keeps the reference. isHaveWebView still returns true, and
     * visibleWebView will not put the view back into the layout.
     */
    public void removeWebView(){
    	runOnUiThread(new Runnable() {
    		         public void run() {
    			     gachaWebLayout.removeView(gachaWebView);
    			}
    	});
    }
    
    /**
     * Detaches, destroys and forgets the view. isHaveWebView returns false only after this posted
     * runnable has run.
     */
    public void destoryWebView(){
    	runOnUiThread(new Runnable() {
    		         public void run() {
    			     gachaWebLayout.removeView(gachaWebView);	
    			     gachaWebView.destroy();
    			     gachaWebView = null;
    			}
    	});
    }
    
    /**
     * Reads the field directly rather than on the UI thread. Right after displayWebView or
     * destoryWebView it can still report the old state until their runnables run.
     */
    public boolean isHaveWebView(){
    	return gachaWebView != null;
    }

    
    /**
     * INVISIBLE hides the page but keeps its space in the layout.
     */
    public void hideWebView(){
   	runOnUiThread(new Runnable() {
   		         public void run() {
   			     gachaWebView.setVisibility(View.INVISIBLE);
   			}
   	});
    }
    
    public void visibleWebView(){
    	runOnUiThread(new Runnable() {
    		         public void run() {
    			     gachaWebView.setVisibility(View.VISIBLE);
    			}
    	});
     }
    
    /**
     * 이벤트 배너 다운로드전 사용자 스토리지 용량 확인
     * @param fileSize 이미지 파일 사이즈( mega byte )
     * @return true : 스토리지 용량 부족, false : 스토리지 용량 충분
     */
    public static boolean checkFreeDiskspaceJni( long fileSize ) {
    	
        File path; 
        boolean result = false;
        
        path = Environment.getExternalStorageDirectory(); 
        StatFs stat = new StatFs(path.getPath()); 
        long blockSize = stat.getBlockSize(); 
        long availableBlocks = stat.getAvailableBlocks(); 

        // Free bytes divided by 1048576 (1024×1024) and rounded down. For example, 4096-byte
        // blocks × 262144 free blocks gives 1024 MB. 1.9 MB free gives 1, so a 2 MB file counts as
        // not fitting.
        long megAvailable = (blockSize*availableBlocks) / 1048576;                     

        Log.e("", "Available MB : "+megAvailable); 
         
        // When the file does not fit, a dialog whose only button exits the process is posted to
        // the UI thread. True is returned at once, without waiting for the user.
        if( fileSize > megAvailable ) {
        	actInstance.runOnUiThread(new Runnable() {
    		         public void run() {
    			     
    			     AlertDialog.Builder alertDlg = new AlertDialog.Builder(actInstance);
    			     alertDlg.setTitle("\u7e67\uff66\u7e67\uff69\u7e5d\uff7c\u7e5d\u4e5d\u03a6\u7e67\uff70").setIcon(R.drawable.icon).setMessage("\u9076\uff6f\u8b5b\uff6b\u7e3a\uff6e\u7e67\uff79\u7e5d\u533b\u039e\u7e5d\uff7c\u7e67\uff78\u9a65\u4e0a\u2032\u96dc\uff73\u7e67\u7feb\u2191\u7e3a\ufffd\u3012\u7e3a\ufffd")
				     .setPositiveButton("\u7e3a\uff6f\u7e3a\ufffd", new DialogInterface.OnClickListener() {
    				     public void onClick(DialogInterface dialog, int id) { System.exit(0); } }
    			             );
    			     alertDlg.create().show();
    			}
    		});       
        	result = true;
        }
        
        return result;
         
    }
        
    // 플러그인 생명주기 이벤트 onResume
    @Override
    protected void onResume() {
	    super.onResume();
	    // Adjust session tracking follows the activity's resume and pause, after the superclass
	    // has handled them.
	    Adjust.onResume();
    }

    // 플러그인 생명주기 이벤트 onPause
    @Override
    protected void onPause() {
	    super.onPause();
	    Adjust.onPause();
    }

}
