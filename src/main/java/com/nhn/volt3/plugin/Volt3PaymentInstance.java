/*
 * Bridges InterfaceVolt3Payment onto a Volt3Payment object from the payment library. Setup calls
 * (debug mode, environment file, build mode, license key) are forwarded. Purchases register an
 * OnPaymentResultListener whose result code and payment code go to Volt3PaymentWrapper's native
 * callback. The library object is static, so a constructor must run first, and each later instance
 * replaces it for all.
 */
package com.nhn.volt3.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nhn.volt3.util.plist.XmlParseException;
import com.syronix.payment.OnPaymentResultListener;
import com.syronix.payment.Volt3Payment;

import java.io.IOException;

public class Volt3PaymentInstance implements InterfaceVolt3Payment {

    /**
     * Shared by all instances; each constructor call overwrites it.
     */
    private static Volt3Payment pluginProcess;

    private static boolean bDebug = false;
    private static final String LOG_TAG = "Volt3PaymentPlugin";

    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (bDebug)
            Log.d(LOG_TAG, msg);
    }

    public Volt3PaymentInstance(Context context) {
        // The Context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        pluginProcess = new Volt3Payment((Activity) context);
    }


    @Override
    public void setDebugMode(final boolean bEnable) {

        bDebug = bEnable;

        // The flag also goes to the library, unlike in the core plugin.
        pluginProcess.enableDebugMode(bEnable);
    }

    @Override
    public void loadVolt3PaymentGameEnv(String fileName) {

        // Parse and read failures are caught and only printed, so the method returns normally and
        // the caller gets no sign that the environment was not loaded.
        try {
            // Logged whatever bDebug is set to.
            Log.d(LOG_TAG, "path:" + fileName);
            pluginProcess.loadCustomPaymentEnv(fileName);
        } catch (XmlParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBuildEnviroment(final int paymentType) {

        // The int is passed unchanged as the library's payment mode.
        pluginProcess.setPaymentMode(paymentType);
    }

    @Override
    public void initVolt3Payment(String paymentKey) {

        pluginProcess.initGooglePaymentSystem(paymentKey);
    }

    @Override
    public void purchaseItem(String buyCode, final int buyTagKey) {

        pluginProcess.purchaseForItem(buyCode, buyTagKey, new OnPaymentResultListener() {

            @Override
            public void onPaymentComplete(final int resultCode, final String paymentCode) {

                // Called directly inside the listener, without the GL-thread hop the core plugin
                // uses, so it runs on whatever thread the library delivers the result on.
                Volt3PaymentWrapper.nativeOnPurchaseItemResult("com/nhn/volt3/plugin/Volt3PaymentInstance", resultCode, paymentCode);

            }
        });
    }



    @Override
    public void purchaseItemWithStoreCode(String buyCode, final String buyTagKey) {

        // Same result path as purchaseItem; only the tag is a store code string rather than an int
        // index.
        pluginProcess.purchaseForItemAndStore(buyCode, buyTagKey, new OnPaymentResultListener() {

            @Override
            public void onPaymentComplete(final int resultCode, final String paymentCode) {

                Volt3PaymentWrapper.nativeOnPurchaseItemResult("com/nhn/volt3/plugin/Volt3PaymentInstance", resultCode, paymentCode);

            }
        });

    }
}
