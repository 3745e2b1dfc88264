/*
 * Exercises the push plug-in's remote and local paths. setUp resets the plug-ins, launches the
 * app, installs a package under the Play services name, certifies the core and only then loads the
 * push plug-in. Remote messages are delivered by hand: the broadcast goes to the receiver, then
 * Volt3GcmService and Volt3IntentService are each run in turn. Local pushes go through
 * Volt3LocalService, whose start intents the tests deliver, then through AlarmManager alarms that
 * the tests fire. One service controller is kept across the starts within a test and destroyed in
 * tearDown.
 */
package com.nhn.volt3.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.nhn.babel.Babel;
import com.nhn.babel.GameHost;
import com.nhn.babel.OpenningActivity;
import com.nhn.volt.push.receiver.Volt3ReceiveActivity;
import com.nhn.volt.push.receiver.Volt3ReceiveDialogActivity;
import com.nhn.volt.push.service.Volt3GcmService;
import com.nhn.volt.push.service.Volt3IntentService;
import com.nhn.volt.push.service.Volt3LocalService;
import com.nhn.volt.push.util.Volt3PushUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class Volt3PushInstanceTest {

    private Babel babel;
    private InterfaceVolt3Core core;
    private InterfaceVolt3Push push;
    private Volt3PushUtil pushUtil;
    /** The local push service, kept running between starts as the system keeps it. */
    private ServiceController<Volt3LocalService> localService;

    @Before
    public void setUp() throws Exception {
        GameHost.resetPlugins();
        babel = GameHost.launch();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Makes the device look as if Play services were installed, before the push plug-in is
        // loaded.
        shadowOf(babel.getPackageManager()).installPackage(playServices);
        core = GameHost.startCore();
        push = (InterfaceVolt3Push) Volt3PluginWrapper.initPlugin("com/nhn/volt3/plugin/Volt3PushInstance");
        pushUtil = new Volt3PushUtil(babel);
    }

    @After
    public void tearDown() {
        // Only the local-push tests create the service; destroying it here keeps a running service
        // from outliving its test.
        if (localService != null) {
            localService.destroy();
        }
    }

    @Test
    public void initRegistersWithGcmAndSendsTheTokenOnce() throws Exception {
        push.loadVolt3PushGameEnv("env.plist");
        // Registration and token upload finish outside the test thread, so the flag is polled up
        // to 200 times, 50 ms apart, about 10 s.
        for (int i = 0; i < 200 && !pushUtil.getServerRegistStatus(); i++) {
            Thread.sleep(50);
        }
        assertTrue(pushUtil.getServerRegistStatus());
        String regid = pushUtil.getRegistrationId();
        // The registration id must begin with that sender id and the app's package name.
        assertTrue(regid.startsWith("YOUR_GCM_SENDER_ID:com.nhn.babel:"));
        assertTrue(pushUtil.getRemotePushStatus());
        // Recorded because a token upload would renew it; an unchanged nonce after the second init
        // shows that nothing was sent again.
        String nonce = core.getCertificationNonceHeader();

        // Registered and sent: a second init neither registers again nor sends the token again.
        push.loadVolt3PushGameEnv("env.plist");
        // A fixed half-second wait gives any unwanted registration or upload time to happen before
        // the checks.
        Thread.sleep(500);
        assertEquals(regid, pushUtil.getRegistrationId());
        assertEquals(nonce, core.getCertificationNonceHeader());
    }

    @Test
    public void aTokenTheServerRefusesIsSentAgainAtTheNextInit() throws Exception {
        // the server knows no user until the core has made one
        core.clearVolt3All();
        push.loadVolt3PushGameEnv("env.plist");
        Thread.sleep(2000);
        // With no user the server refuses the token, so even after two seconds the flag is still
        // false; once the core has certified, the next init sends the token again and the flag
        // turns true.
        assertFalse(pushUtil.getServerRegistStatus());

        core.startVolt3Core();
        GameHost.awaitNative("nativeOnCertificationResult");
        push.loadVolt3PushGameEnv("env.plist");
        for (int i = 0; i < 200 && !pushUtil.getServerRegistStatus(); i++) {
            Thread.sleep(50);
        }
        assertTrue(pushUtil.getServerRegistStatus());
    }

    @Test
    public void remoteMessageIsNotifiedOnlyWhenEnabledAndOpensTheGame() throws Exception {
        push.disableRemoteNotification();
        // With remote notifications disabled a message posts nothing; once enabled, the same
        // message posts exactly one notification whose text is the message.
        assertTrue(receiveGcmMessage("hello").isEmpty());

        push.enabelRemoteNotification();
        List<Notification> notifications = receiveGcmMessage("hello");
        assertEquals(1, notifications.size());
        assertEquals("hello", notifications.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Tapping is simulated by starting Volt3ReceiveActivity with the pending intent's saved
        // intent; it must start Babel with the message in the Volt3NotificationMessage extra and
        // finish itself.
        Intent tapped = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        Volt3ReceiveActivity receive = Robolectric.buildActivity(Volt3ReceiveActivity.class, tapped).setup().get();
        Intent game = shadowOf(receive).getNextStartedActivity();
        assertEquals(Babel.class.getName(), game.getComponent().getClassName());
        assertEquals("hello", game.getStringExtra("Volt3NotificationMessage"));
        assertTrue(receive.isFinishing());

        // a later message's notification opens the game with that message
        tapped = shadowOf(receiveGcmMessage("again").get(0).contentIntent).getSavedIntent();
        assertEquals("again", tapped.getStringExtra("Volt3NotificationMessage"));
    }

    /** GCM's broadcast, through the receiver and both services, as the system runs them. */
    private List<Notification> receiveGcmMessage(String message) {
        // Addressed to the app's own package, with the message in the volt3_message extra.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(babel.getPackageName())
                .putExtra("volt3_message", message);
        // the sender holds GCM's permission, as Google Play services does
        shadowOf(babel.getApplication()).grantPermissions("com.google.android.c2dm.permission.SEND");
        babel.sendBroadcast(gcm);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver only starts Volt3GcmService. The test runs it, which starts
        // Volt3IntentService; running that one posts the notifications returned here.
        Intent gcmService = shadowOf(babel.getApplication()).getNextStartedService();
        assertEquals(Volt3GcmService.class.getName(), gcmService.getComponent().getClassName());
        Robolectric.buildIntentService(Volt3GcmService.class, gcmService).create().handleIntent();
        Intent notice = shadowOf(babel.getApplication()).getNextStartedService();
        assertEquals(Volt3IntentService.class.getName(), notice.getComponent().getClassName());
        Robolectric.buildIntentService(Volt3IntentService.class, notice).create().handleIntent();
        return notifications();
    }

    /** Delivers the push's start to the local push service, creating it on the first. */
    private void runLocalService() {
        Intent start = shadowOf(babel).getNextStartedService();
        assertEquals(Volt3LocalService.class.getName(), start.getComponent().getClassName());
        // The first start creates the service; later starts reuse the same controller with the new
        // intent, so one service instance sees every registration in a test.
        if (localService == null) {
            localService = Robolectric.buildService(Volt3LocalService.class, start).create();
        } else {
            localService.withIntent(start);
        }
        // Every delivery uses flags 0 and start id 1.
        localService.startCommand(0, 1);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) babel.getSystemService(Context.ALARM_SERVICE));
    }

    /** The host's alarm goes off: its broadcast reaches Volt3LocalReceiver. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Firing sends the alarm's pending intent; idling the main looper then delivers that
        // broadcast.
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) babel.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void localPushNowFiresAtOnceAndAtIsScheduledForItsTime() {
        // Taken before registering, so the immediate alarm's trigger time can be checked to within
        // 2 s of it.
        long now = System.currentTimeMillis();
        push.registerLocalNotificationNow("stamina is full", "stamina");
        runLocalService();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm wakes the device. Firing it posts one notification that carries the pushed
        // text and has the app name Babel as its title.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(now, alarm.triggerAtTime, 2000);
        fire(alarm);
        assertEquals(1, notifications().size());
        assertEquals("stamina is full", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Babel", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // A push one hour ahead is scheduled at now plus 3,600,000 ms, and its pending intent's
        // action is the name given, here quest.
        push.registerLocalNotificationAt(now + 60 * 60 * 1000, "quest is ready", "quest");
        runLocalService();
        alarm = alarms().peekNextScheduledAlarm();
        assertEquals("quest", shadowOf(alarm.operation).getSavedIntent().getAction());
        assertEquals(now + 60 * 60 * 1000, alarm.triggerAtTime, 2000);
    }

    @Test
    public void dailyRepeatIsScheduledAtTheSameUtcTimeInJapan() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched to Tokyo, nine hours ahead of UTC, and restored in finally
        // so later tests keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // 01:30 UTC
            long at = 1767231000000L;
            push.registerLocalNotificationRepeat(at, 4, "daily bonus", "daily");
            runLocalService();
            ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
            // The repeat interval is one day, 86,400,000 ms. Comparing both times modulo that
            // interval compares their UTC time of day, so the alarm must fire at 01:30 UTC, to
            // within a second, despite the Tokyo zone.
            assertEquals(24L * 60 * 60 * 1000, alarm.interval);
            assertEquals(at % alarm.interval, alarm.triggerAtTime % alarm.interval, 1000);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dialogModeOpensTheDialogWhoseOkOpensTheGame() {
        push.enableLocalPushDialog();
        push.registerLocalNotificationNow("stamina is full", "stamina");
        runLocalService();
        fire(alarms().peekNextScheduledAlarm());
        // In dialog mode, firing posts no notification and starts Volt3ReceiveDialogActivity from
        // the application context instead.
        assertTrue(notifications().isEmpty());
        Intent open = shadowOf(babel.getApplication()).getNextStartedActivity();
        assertEquals(Volt3ReceiveDialogActivity.class.getName(), open.getComponent().getClassName());

        // Building the activity shows the dialog with the pushed text as its message. Pressing OK
        // starts OpenningActivity and finishes the dialog activity.
        Volt3ReceiveDialogActivity dialogActivity = Robolectric.buildActivity(Volt3ReceiveDialogActivity.class, open).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("stamina is full", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(babel.getApplication()).getNextStartedActivity();
        assertEquals(OpenningActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(dialogActivity.isFinishing());
    }

    @Test
    public void cancelByNameCancelsThatPushAndCancelAllStopsThemAll() {
        long now = System.currentTimeMillis();
        // Each registration is followed by runLocalService so the service schedules its alarm;
        // after two pushes there are two alarms.
        push.registerLocalNotificationAt(now + 60000, "quest is ready", "quest");
        runLocalService();
        push.registerLocalNotificationAt(now + 120000, "stamina is full", "stamina");
        runLocalService();
        assertEquals(2, alarms().getScheduledAlarms().size());

        // Cancelling by name removes only the alarm whose intent action is quest, leaving the
        // stamina alarm.
        push.cancelLocalNotificationWithName("quest");
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms().getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals("stamina", shadowOf(left.get(0).operation).getSavedIntent().getAction());

        push.cancelAllLocalNotification();
        // Cancelling everything makes the service stop itself. The test then destroys it and
        // clears the field so tearDown does not destroy it twice. Afterwards no alarm is left and
        // the static notification list is null.
        assertTrue(shadowOf(localService.get()).isStoppedBySelf());
        localService.destroy();
        localService = null;
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertFalse(Volt3LocalService.getNotificationList() != null);
    }
}
