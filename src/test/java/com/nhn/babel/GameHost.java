package com.nhn.babel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nhn.volt.push.impl.Volt3PushImpl;
import com.nhn.volt3.core.Volt3CoreFactory;
import com.nhn.volt3.plugin.InterfaceVolt3Core;
import com.nhn.volt3.plugin.Volt3PluginWrapper;

import org.robolectric.Robolectric;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Volt3GameServer;

/**
 * The host's and the engine's part of the app's start, and the native stand-in's printed
 * callbacks to wait on.
 */
public final class GameHost {

    private static final List<String> nativeLines = new ArrayList<String>();
    private static boolean capturing = false;

    private GameHost() {
    }

    /**
     * The splash, then Babel from the intent that the splash started.
     */
    public static Babel launch() {
        captureNativeOutput();
        OpenningActivity splash = Robolectric.buildActivity(OpenningActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent started = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Babel.class, started).setup().get();
    }

    /**
     * The core plug-in as the engine makes it, started against the server stand-in.
     */
    public static InterfaceVolt3Core startCore() throws Exception {
        Volt3GameServer.start();
        InterfaceVolt3Core core = (InterfaceVolt3Core) Volt3PluginWrapper.initPlugin("com/nhn/volt3/plugin/Volt3CoreInstance");
        core.loadVolt3CoreGameEnv("env.plist");
        core.startVolt3Core();
        awaitNative("nativeOnCertificationResult");
        return core;
    }

    /**
     * The plug-in singletons outlive a test's application, so each test starts them anew.
     */
    public static void resetPlugins() throws Exception {
        if (Volt3CoreFactory.getInstance() != null) {
            Volt3CoreFactory.getInstance().destroy();
        }
        Field push = Volt3PushImpl.class.getDeclaredField("instance");
        push.setAccessible(true);
        push.set(null, null);
        synchronized (nativeLines) {
            nativeLines.clear();
        }
    }

    private static synchronized void captureNativeOutput() {
        if (capturing) {
            return;
        }
        capturing = true;
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                super.println(line);
                if (line != null && line.startsWith("native")) {
                    synchronized (nativeLines) {
                        nativeLines.add(line);
                    }
                }
            }
        });
    }

    /**
     * Fails if a native callback line that starts with prefix comes within millis.
     */
    public static void assertNoNative(String prefix, long millis) throws InterruptedException {
        Thread.sleep(millis);
        synchronized (nativeLines) {
            for (String line : nativeLines) {
                if (line.startsWith(prefix)) {
                    fail("unexpected native callback " + line);
                }
            }
        }
    }

    /**
     * Waits up to 10 s for the next native callback line that starts with prefix, running the
     * main looper meanwhile, and returns it.
     */
    public static String awaitNative(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            synchronized (nativeLines) {
                for (String line : nativeLines) {
                    if (line.startsWith(prefix)) {
                        nativeLines.remove(line);
                        return line;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        fail("no native callback " + prefix);
        return null;
    }
}
