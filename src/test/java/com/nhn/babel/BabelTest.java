/*
 * Robolectric tests of the Babel activity and its splash screen. Each test starts from
 * GameHost.resetPlugins followed by GameHost.launch, then runs the main looper by hand with idle
 * or idleFor so that posted work happens. The tests check the splash timing, the quit dialog, the
 * gacha web view's lifecycle, video playback and the free-disk check.
 */
package com.nhn.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.nhn.babel.gacha.GachaJsHandler;
import com.nhn.babel.video.Cocos2dxVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BabelTest {

    private Babel babel;

    @Before
    public void setUp() throws Exception {
        GameHost.resetPlugins();
        babel = GameHost.launch();
    }

    @Test
    public void splashShowsForOneSecondThenStartsBabel() {
        ActivityController<OpenningActivity> controller = Robolectric.buildActivity(OpenningActivity.class).setup();
        OpenningActivity splash = controller.get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash icon is the first child of the first child of the content view.
        ImageView icon = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Advancing 900 ms and then 100 ms puts the handoff at exactly 1000 ms, with the splash
        // still running just before that point.
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Babel.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backKeyAsksToQuitAndNoClosesTheDialog() {
        babel.onBackPressed();
        // The dialog only shows once the looper has run the work posted by onBackPressed.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(babel.getString(R.string.quit), shadowOf(dialog).getTitle().toString());
        assertEquals(babel.getString(R.string.really_quit), shadowOf(dialog).getMessage().toString());
        assertEquals(babel.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gachaWebViewIsPlacedShownHiddenRemovedAndDestroyed() throws Exception {
        babel.displayWebView(10, 20, 300, 200);
        shadowOf(Looper.getMainLooper()).idle();
        // The gacha layout is the content view's second child, and the WebView is its only child.
        LinearLayout layout = (LinearLayout) ((ViewGroup) babel.findViewById(android.R.id.content)).getChildAt(1);
        WebView webView = (WebView) layout.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // displayWebView(x, y, w, h) maps to leftMargin, topMargin, width and height, here 10, 20,
        // 300 and 200.
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertTrue(shadowOf(webView).getJavascriptInterface("GachaJsHandler") instanceof GachaJsHandler);

        babel.updateURL("https://www.example.com/gacha");
        shadowOf(Looper.getMainLooper()).idle();
        // updateURL loads its work through the looper, so the URL is only seen after idle().
        assertEquals("https://www.example.com/gacha", shadowOf(webView).getLastLoadedUrl());

        babel.hideWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, webView.getVisibility());
        babel.visibleWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, webView.getVisibility());

        babel.removeWebView();
        shadowOf(Looper.getMainLooper()).idle();
        // removeWebView only detaches the view, so isHaveWebView stays true until destoryWebView.
        assertEquals(0, layout.getChildCount());
        assertTrue(babel.isHaveWebView());

        babel.destoryWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(babel.isHaveWebView());
    }

    @Test
    public void playVideoPlaysThePathAndFinishesWhenDone() {
        // playVideo is static and starts Cocos2dxVideo from the launched Babel instance, so the
        // intent shows up on babel's shadow.
        Babel.playVideo("/sdcard/opening.mp4");
        Intent intent = shadowOf(babel).getNextStartedActivity();
        Cocos2dxVideo video = Robolectric.buildActivity(Cocos2dxVideo.class, intent).setup().get();
        VideoView view = (VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals("/sdcard/opening.mp4", shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // Calling the completion listener directly, with a null player, stands in for the end of
        // playback.
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    @Test
    public void diskCheckIsFalseWithEnoughSpaceAndShowsTheExitDialogWhenShort() {
        // 25,600 free blocks of 4096 bytes: 100 MB
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 51200, 25600, 25600);
        // Asking for 100 MB with exactly 100 MB free is not short, so the result is false.
        assertFalse(Babel.checkFreeDiskspaceJni(100));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is captured here so the next check can prove that a new one appeared.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // One more MB than is free returns true and shows the exit dialog.
        assertTrue(Babel.checkFreeDiskspaceJni(101));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != before && dialog.isShowing());
        // getJavaActivity returns the Babel instance that launch started.
        assertSame(babel, Babel.getJavaActivity());
    }
}
