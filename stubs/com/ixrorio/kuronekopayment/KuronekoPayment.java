package com.ixrorio.kuronekopayment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the kuronekopayment billing library (not served by a registry here). No store can
 * be reached, so a purchase is answered unpaid (RESULT_BILLING_UNAVAILABLE). Only a test's own
 * call to answerNextPurchase makes the store answer the next purchase with signed data, which is
 * checked through the game's BillingGameInfo.Security like a real answer.
 */
public class KuronekoPayment {

    private static final String TAG = "KuronekoPayment";
    private static final String SUPPORT_MAIL = "support@kuroneko-payment.example";

    private static boolean logEnabled = false;

    private static String nextSignedData = null;
    private static String nextSignature = null;
    private static boolean nextDeliveryFails = false;

    private final Activity activity;
    private final BillingGameInfo gameInfo;

    private KuronekoPayment(Activity activity, BillingGameInfo gameInfo) {
        this.activity = activity;
        this.gameInfo = gameInfo;
    }

    public static KuronekoPayment getInstance(Activity activity, BillingGameInfo gameInfo) {
        return new KuronekoPayment(activity, gameInfo);
    }

    public static void enableLog(boolean enable) {
        logEnabled = enable;
    }

    /**
     * For tests only: the store answers the next purchase with this signed data and signature;
     * deliveryFails makes the game server's item delivery fail after a verified purchase.
     */
    public static synchronized void answerNextPurchase(String signedData, String signature, boolean deliveryFails) {
        nextSignedData = signedData;
        nextSignature = signature;
        nextDeliveryFails = deliveryFails;
    }

    public void setServerDomain(ServerManager.Domain domain) {
        ServerManager.setDomain(domain);
    }

    public void releaseResource() {
    }

    /**
     * Answers through the listener before it returns. True when the purchase was started.
     */
    public boolean requestPurchase(Product product, String memberId, PurchaseListener listener) {
        String signedData;
        String signature;
        boolean deliveryFails;
        synchronized (KuronekoPayment.class) {
            signedData = nextSignedData;
            signature = nextSignature;
            deliveryFails = nextDeliveryFails;
            nextSignedData = null;
            nextSignature = null;
            nextDeliveryFails = false;
        }
        String transactionId = UUID.randomUUID().toString();
        if (logEnabled) {
            Log.d(TAG, "purchase " + product.getId() + " for " + memberId + ": " + transactionId);
        }
        listener.onPurchase(transactionId, answer(product, signedData, signature, deliveryFails));
        return true;
    }

    private PaymentResult answer(Product product, String signedData, String signature, boolean deliveryFails) {
        if (signedData == null) {
            return failure(PaymentResult.Level.RESULT_BILLING_UNAVAILABLE, "billing unavailable", null);
        }
        if (!gameInfo.getSecurity().verify(signedData, signature)) {
            return failure(PaymentResult.Level.SIGNATURE_VERIFICATION_ERROR, "signature not verified", null);
        }
        BillingSecurity.VerifiedPurchase purchase;
        try {
            purchase = BillingSecurity.parse(signedData);
        } catch (Exception e) {
            return failure(PaymentResult.Level.RESULT_ERROR, "bad purchase data", e);
        }
        if (!purchase.productId.equals(product.getId())) {
            return failure(PaymentResult.Level.RESULT_ITEM_UNAVAILABLE, "no purchase of " + product.getId(), null);
        }
        if (deliveryFails) {
            return failure(PaymentResult.Level.DELIVER_ITEM_ERROR, "item delivery failed", null);
        }
        return new PaymentResult(PaymentResult.Level.RESULT_OK, purchase, null, "delivered " + purchase.productId);
    }

    private static PaymentResult failure(PaymentResult.Level level, String message, Exception e) {
        return new PaymentResult(level, null, new KuronekoErrorMessage(message, e), null);
    }

    /**
     * Opens a mail to the payment support with the ids of the failed delivery.
     */
    public void sendSupportMailToIxrorioCS(final String gameId, final String memberId, final String transactionId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_MAIL));
                mail.putExtra(Intent.EXTRA_SUBJECT, "Item delivery failed");
                mail.putExtra(Intent.EXTRA_TEXT, "gameId: " + gameId + "\nmemberId: " + memberId
                        + "\ntransactionId: " + transactionId);
                activity.startActivity(mail);
            }
        });
    }
}
