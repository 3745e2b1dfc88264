/*
 * Drives the core plug-in, loaded through Volt3PluginWrapper by its class path, against the local
 * Volt3GameServer and the launched Babel activity. Each outcome is read from the native callback
 * lines that GameHost captures from standard output. setUp resets the plug-in singletons before
 * anything else, so a core or push instance and callback lines left by an earlier test cannot
 * answer this test's waits. Most tests call loadVolt3CoreGameEnv("env.plist") before starting,
 * because without it the core talks to a server it cannot reach.
 */
package com.nhn.volt3.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.nhn.babel.Babel;
import com.nhn.babel.GameHost;
import com.nhn.volt3.account.Volt3AccountStore;
import com.nhn.volt3.account.Volt3UserPreferences;
import com.nhn.volt3.core.Volt3CoreFactory;
import com.nhn.volt3.core.Volt3PublicConstants.Volt3StatusCode;
import com.nhn.volt3.security.Volt3RSA;
import com.nhn.volt3.util.NetworkUtil;
import com.nhn.volt3.util.StringOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.interfaces.RSAPublicKey;

import server.Volt3GameServer;

@RunWith(RobolectricTestRunner.class)
public class Volt3CoreInstanceTest {

    /**
     * Class path passed to initPlugin; every callback line names it right after the callback name,
     * so expected lines are built as callback name, CORE, then the status code, separated by
     * spaces.
     */
    private static final String CORE = "com/nhn/volt3/plugin/Volt3CoreInstance";

    /**
     * These three are made anew by setUp for every test.
     */
    private Volt3GameServer server;
    private Babel babel;
    private InterfaceVolt3Core core;

    @Before
    public void setUp() throws Exception {
        // Runs first, before the server and app start, so nothing created in this test is torn
        // down by the reset.
        GameHost.resetPlugins();
        server = Volt3GameServer.start();
        babel = GameHost.launch();
        core = (InterfaceVolt3Core) Volt3PluginWrapper.initPlugin(CORE);
    }

    /**
     * Starts certification and returns the next captured result line; awaitNative removes the line
     * it returns, so a second call waits for a new result instead of rereading the old one.
     */
    private String start() throws Exception {
        core.startVolt3Core();
        return GameHost.awaitNative("nativeOnCertificationResult");
    }

    @Test
    public void firstStartCreatesTheUserAndLaterStartsCertifyIt() throws Exception {
        // Without env.plist the SDK's built-in server is used, which cannot be reached here.
        assertEquals("nativeOnCertificationResult " + CORE + " " + Volt3StatusCode.ERROR_UNKNOWN.getStatusCode(), start());
        // A failed certification leaves no user, so the auid header comes back empty.
        assertEquals("", core.getCertificationAuidHeader());

        core.loadVolt3CoreGameEnv("env.plist");
        // With env.plist loaded, the same core instance reaches the local server and reports
        // status 1; the auid header then reads "auid: " followed by digits.
        assertEquals("nativeOnCertificationResult " + CORE + " 1", start());
        String auid = core.getCertificationAuidHeader();
        String nonce = core.getCertificationNonceHeader();
        assertTrue(auid.matches("auid: \\d+"));

        // A second start with the stored user keeps the auid, but the server issues a new nonce,
        // so the nonce header must differ from the first one.
        assertEquals("nativeOnCertificationResult " + CORE + " 1", start());
        assertEquals(auid, core.getCertificationAuidHeader());
        assertNotEquals(nonce, core.getCertificationNonceHeader());
    }

    @Test
    public void theDeviceKeyPairOfTheFirstStartIsKeptInTheAppsOwnFiles() throws Exception {
        // Mounting external storage makes the final check meaningful: the key files could have
        // gone there, and the test shows that no Android/data directory was made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        core.loadVolt3CoreGameEnv("env.plist");
        assertEquals("nativeOnCertificationResult " + CORE + " 1", start());

        // A new Volt3RSA on the same context reads the key files that the core wrote; its public
        // key must equal the base64 device key in the account preferences and be 2048 bits long.
        Volt3RSA keys = new Volt3RSA(babel);
        RSAPublicKey devicePub = (RSAPublicKey) keys.readPublicKeyFromFile();
        assertEquals(new Volt3AccountStore(new Volt3UserPreferences(babel)).getDevicePub(),
                StringOperator.toBase64(devicePub.getEncoded()));
        assertEquals(2048, devicePub.getModulus().bitLength());
        // Encoding with the public key and decoding with the private key returns "nonce" only if
        // both files hold halves of one pair.
        assertEquals("nonce", Volt3RSA.decode(Volt3RSA.encode("nonce", devicePub), keys.readPrivateKeyFromFile()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data").exists());
    }

    @Test
    public void headersAndResponseJudgmentAndAWrongNonceIsRefused() throws Exception {
        core.loadVolt3CoreGameEnv("env.plist");
        start();
        assertTrue(core.getCertificationDeviceuidHeader().matches("deviceuid: [0-9a-f-]{36}"));

        // The judgment parses "name : value" lines and returns the result value, here 5, while
        // storing the nonce value, which the header repeats as "encode-nonce-data: fresh".
        assertEquals(5, core.responseHeadersJudgment("\nresult : 5\nencode-nonce-data : fresh\n"));
        assertEquals("encode-nonce-data: fresh", core.getCertificationNonceHeader());
        // With no result line the judgment is 1.
        assertEquals(1, core.responseHeadersJudgment("\nencode-nonce-data : wrong\n"));

        // The stored nonce "wrong" was never issued by the server, so the next certification fails
        // with the nonce auth status, and the stored nonce stays "wrong".
        assertEquals("nativeOnCertificationResult " + CORE + " "
                + Volt3StatusCode.RESULT_CODE_NONCEAUTH_FAIL.getStatusCode(), start());
        assertEquals("encode-nonce-data: wrong", core.getCertificationNonceHeader());
    }

    @Test
    public void moveCodeMigratesOnceAndAWrongCodeIsRefused() throws Exception {
        core.loadVolt3CoreGameEnv("env.plist");
        start();
        core.requestVolt3MoveCode();
        // The line splits on spaces into callback name, class path, status, move code and a
        // yyyy-mm-dd date, so index 2 is the status and index 3 the code.
        String[] result = GameHost.awaitNative("nativeOnMoveCodeResult").split(" ");
        assertEquals("1", result[2]);
        String moveCode = result[3];
        assertTrue(result[4].matches("\\d{4}-\\d{2}-\\d{2}"));

        core.applicationMigrationCode(moveCode);
        assertEquals("nativeOnMigrationResult " + CORE + " 1", GameHost.awaitNative("nativeOnMigrationResult"));
        // Applying the same code a second time is refused with the invalid-param status, so a code
        // migrates only once.
        core.applicationMigrationCode(moveCode);
        assertEquals("nativeOnMigrationResult " + CORE + " " + Volt3StatusCode.RESULT_CODE_INVALID_PARAM.getStatusCode(),
                GameHost.awaitNative("nativeOnMigrationResult"));
    }

    @Test
    public void versionCheckShowsTheUpdateDialogWithNoOnlyWhenNotForced() throws Exception {
        core.loadVolt3CoreGameEnv("env.plist");
        try {
            // The app itself is at 1.0.0, as checked below. When only the first version is above
            // it, the dialog keeps its No button; raising the second version too hides No.
            server.setAppVersions("1.1.0", "1.0.0");
            core.checkCurrentAppVersion();
            AlertDialog recommended = awaitDialog(null);
            assertTrue(recommended.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

            server.setAppVersions("1.1.0", "1.1.0");
            core.checkCurrentAppVersion();
            AlertDialog forced = awaitDialog(recommended);
            assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            assertEquals("1.0.0", core.getGameApplicationVersion());
        } finally {
            // Puts both server versions back to 1.0.0 even when an assertion above fails.
            server.setAppVersions("1.0.0", "1.0.0");
        }
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round, until
     * the latest dialog differs from previous. Passing null waits for the first dialog; passing
     * the earlier dialog makes the forced check wait for a new one.
     */
    private AlertDialog awaitDialog(AlertDialog previous) throws Exception {
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == previous; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if the wait ran out while the latest dialog was still previous, or if the new
        // dialog is not showing.
        assertTrue(dialog != previous && dialog.isShowing());
        return dialog;
    }

    @Test
    public void clearAllMakesTheNextStartCreateANewUser() throws Exception {
        core.loadVolt3CoreGameEnv("env.plist");
        start();
        String auid = core.getCertificationAuidHeader();
        // Clearing drops the stored user, so the auid header empties and the next start registers
        // a user with a different auid.
        core.clearVolt3All();
        assertEquals("", core.getCertificationAuidHeader());

        assertEquals("nativeOnCertificationResult " + CORE + " 1", start());
        assertNotEquals(auid, core.getCertificationAuidHeader());
    }

    @Test
    public void inquiryIsAnsweredForAKnownUserOnly() throws Exception {
        core.loadVolt3CoreGameEnv("env.plist");
        // Before any start there is no user, so the inquiry gets the not-found-user status; after
        // a successful start the same text gets status 1.
        core.submitInquiryInfo("cannot log in");
        assertEquals("nativeOnInquiryCompleteResult " + CORE + " " + Volt3StatusCode.RESULT_CODE_NOTFOUND_USER.getStatusCode(),
                GameHost.awaitNative("nativeOnInquiryCompleteResult"));

        start();
        core.submitInquiryInfo("cannot log in");
        assertEquals("nativeOnInquiryCompleteResult " + CORE + " 1", GameHost.awaitNative("nativeOnInquiryCompleteResult"));
    }

    @Test
    public void clipboardBrowserAndNetworkType() {
        // Copying puts the text on the primary clip and shows a toast, whose exact text is
        // checked.
        core.copyTxtToChipborad("MOVE-CODE");
        ClipboardManager clipboard = (ClipboardManager) babel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MOVE-CODE", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("コピーしました", ShadowToast.getTextOfLatestToast());

        core.launchAndroidBrawser("http://www.example.com/help");
        Intent browser = shadowOf(babel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/help", browser.getDataString());

        ConnectivityManager cm = (ConnectivityManager) babel.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network maps to the returned number: connected wifi gives 1, connected mobile
        // gives 2, and a disconnected network or none at all gives 0.
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED));
        assertEquals(1, core.checkDeviceNetworkJni());
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.CONNECTED));
        assertEquals(2, core.checkDeviceNetworkJni());
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.DISCONNECTED));
        assertEquals(0, core.checkDeviceNetworkJni());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, core.checkDeviceNetworkJni());

        NetworkUtil.ConnectionListener listener = new NetworkUtil.ConnectionListener() {
            @Override
            public void onChangeCurNwStat(boolean connected) {
            }
        };
        // Unregistering the same listener twice must not throw, since any exception would fail the
        // test.
        NetworkUtil.registNwChange(babel, listener);
        NetworkUtil.unregistNwChange(babel, listener);
        NetworkUtil.unregistNwChange(babel, listener);
    }

    /** A network as a device reports it, with its type name. */
    private static NetworkInfo network(int type, String typeName, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        // newInstance sets no type name, so mTypeName is set by reflection to make getTypeName
        // report WIFI or MOBILE as a device does.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    @Test
    public void aCheatAppRefusesTheCore() throws Exception {
        // Resets again so that createInstance cannot hand back a core made before the package
        // below was installed.
        GameHost.resetPlugins();
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "cn.mc.sq.tool";
        shadowOf(babel.getPackageManager()).installPackage(cheat);
        // With a package of that name installed, the factory returns null, and a second call
        // returns null too, so the refusal holds on every call.
        assertNull(Volt3CoreFactory.createInstance(babel));
        assertNull(Volt3CoreFactory.createInstance(babel));
    }
}
