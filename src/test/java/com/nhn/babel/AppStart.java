package com.nhn.babel;

import com.nhn.volt3.plugin.InterfaceVolt3Core;
import com.nhn.volt3.plugin.Volt3PluginWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README: the start command): the splash, Babel, then the
 * three plug-ins created as the engine creates them, and the core started against the Volt3
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Babel babel = GameHost.launch();
        System.out.println("started: " + babel.getClass().getName());
        for (String plugin : new String[] {"Volt3CoreInstance", "Volt3PushInstance", "Volt3PaymentInstance"}) {
            System.out.println("plug-in: " + Volt3PluginWrapper.initPlugin("com/nhn/volt3/plugin/" + plugin));
        }
        InterfaceVolt3Core core = GameHost.startCore();
        System.out.println("auth: " + core.getCertificationAuidHeader() + ", " + core.getCertificationNonceHeader());
    }
}
