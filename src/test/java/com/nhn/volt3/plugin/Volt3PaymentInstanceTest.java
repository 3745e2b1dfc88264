/*
 * Checks the payment plug-in end to end. setUp starts the local game server, launches the app and
 * certifies the core, then gives payment the public half of a freshly generated RSA key as the key
 * that purchase signatures are checked against. Each purchase test first queues the store's next
 * answer through KuronekoPayment.answerNextPurchase, signed with that key or another, then buys
 * and reads the nativeOnPurchaseItemResult line. That line carries status 1 when paid and 0 when
 * not, followed by a transaction id.
 */
package com.nhn.volt3.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.ixrorio.kuronekopayment.KuronekoPayment;
import com.ixrorio.kuronekopayment.ServerManager;
import com.nhn.babel.Babel;
import com.nhn.babel.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

import server.Volt3GameServer;

@RunWith(RobolectricTestRunner.class)
public class Volt3PaymentInstanceTest {

    /**
     * Expected line prefixes up to and including the status and its trailing space; whatever
     * follows is the transaction id, which one test cuts out by the prefix length.
     */
    private static final String PAID = "nativeOnPurchaseItemResult com/nhn/volt3/plugin/Volt3PaymentInstance 1 ";
    private static final String NOT_PAID = "nativeOnPurchaseItemResult com/nhn/volt3/plugin/Volt3PaymentInstance 0 ";

    private Volt3GameServer server;
    private Babel babel;
    private KeyPair googleKey;
    private InterfaceVolt3Payment payment;

    @Before
    public void setUp() throws Exception {
        GameHost.resetPlugins();
        server = Volt3GameServer.start();
        babel = GameHost.launch();
        GameHost.startCore();

        googleKey = newKey();
        payment = (InterfaceVolt3Payment) Volt3PluginWrapper.initPlugin("com/nhn/volt3/plugin/Volt3PaymentInstance");
        // The public key is passed as base64 of its X.509 encoding with no line breaks.
        payment.initVolt3Payment(Base64.encodeToString(googleKey.getPublic().getEncoded(), Base64.NO_WRAP));
    }

    /**
     * Each call yields an unrelated 1024-bit pair, so a private key from one call cannot produce
     * signatures that verify under another call's public key.
     */
    private static KeyPair newKey() throws Exception {
        KeyPairGenerator keygen = KeyPairGenerator.getInstance("RSA");
        keygen.initialize(1024);
        return keygen.genKeyPair();
    }

    /** The store's answer for a bought product, signed with key. */
    private static void storeAnswers(String productId, PrivateKey key, boolean deliveryFails) throws Exception {
        // Signs the purchase JSON with SHA1withRSA over its UTF-8 bytes, then queues the data, the
        // base64 signature and the delivery-failure flag as the store's answer to the next
        // purchase.
        String signedData = "{\"orderId\":\"GPA.1234\",\"productId\":\"" + productId + "\",\"purchaseState\":0}";
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(signedData.getBytes("UTF-8"));
        KuronekoPayment.answerNextPurchase(signedData, Base64.encodeToString(signature.sign(), Base64.NO_WRAP), deliveryFails);
    }

    private static String purchaseResult() throws Exception {
        return GameHost.awaitNative("nativeOnPurchaseItemResult");
    }

    @Test
    public void thePaymentEnvPointsPurchasesAtTheServerWhichAnswersUnpaidWithoutTheStore() throws Exception {
        // The built-in payment server cannot be reached here: no payment code, so no purchase.
        payment.purchaseItem("gas one", 0);
        // Without env.plist no result line arrives within a second. Once it is loaded the server
        // answers, but with no store answer queued the purchase is reported unpaid.
        GameHost.assertNoNative("nativeOnPurchaseItemResult", 1000);
        payment.loadVolt3PaymentGameEnv("env.plist");
        payment.purchaseItem("gas one", 0);
        assertTrue(purchaseResult().startsWith(NOT_PAID));
    }

    @Test
    public void onlyAPurchaseSignedWithTheGameKeyIsPaid() throws Exception {
        payment.loadVolt3PaymentGameEnv("env.plist");
        // A signature from a second, unrelated key fails verification, so the purchase is unpaid;
        // the same data signed with the key given in setUp is paid.
        storeAnswers("gas_001", newKey().getPrivate(), false);
        payment.purchaseItem("gas one", 0);
        assertTrue(purchaseResult().startsWith(NOT_PAID));

        storeAnswers("gas_001", googleKey.getPrivate(), false);
        payment.purchaseItem("gas one", 0);
        assertTrue(purchaseResult().startsWith(PAID));
    }

    @Test
    public void purchaseByIndexBuysThatCatalogItem() throws Exception {
        payment.loadVolt3PaymentGameEnv("env.plist");
        storeAnswers("gas_002", googleKey.getPrivate(), false);
        // Index 1 selects the second catalog entry, so the queued answer names gas_002 rather than
        // gas_001.
        payment.purchaseItem("gas two", 1);
        assertTrue(purchaseResult().startsWith(PAID));
    }

    @Test
    public void purchaseByStoreCodeBuysThatCode() throws Exception {
        payment.loadVolt3PaymentGameEnv("env.plist");
        storeAnswers("android.test.purchased", googleKey.getPrivate(), false);
        // Buying by store code uses the code as given, so the queued answer names that exact code.
        payment.purchaseItemWithStoreCode("test item", "android.test.purchased");
        assertTrue(purchaseResult().startsWith(PAID));
    }

    @Test
    public void aDeliveryErrorSendsTheSupportMailAndTheResultNotification() throws Exception {
        payment.loadVolt3PaymentGameEnv("env.plist");
        // The count is taken before buying so that the later check sees exactly one new result
        // notification.
        int notified = server.paymentResults().size();
        storeAnswers("gas_001", googleKey.getPrivate(), true);
        payment.purchaseItem("gas one", 0);
        // A failed delivery is reported unpaid, and the rest of the line is the transaction id
        // that the support mail must quote.
        String transactionId = purchaseResult().substring(NOT_PAID.length());

        // Idling runs the main looper so the mail intent has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(babel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("transactionId: " + transactionId));
        // The server's result list is polled up to 100 times, 50 ms apart (about 5 s), because the
        // notification may arrive after the mail.
        for (int i = 0; i < 100 && server.paymentResults().size() == notified; i++) {
            Thread.sleep(50);
        }
        assertEquals(notified + 1, server.paymentResults().size());
    }

    @Test
    public void buildEnvironmentPicksTheServerDomain() {
        // Traced through the calls: 0 gives DEVELOPE, 2 gives REAL, 1 gives ALPHA, and an
        // out-of-range 7 also gives ALPHA.
        payment.setBuildEnviroment(0);
        assertEquals(ServerManager.Domain.DEVELOPE, ServerManager.getDomain());
        payment.setBuildEnviroment(2);
        assertEquals(ServerManager.Domain.REAL, ServerManager.getDomain());
        payment.setBuildEnviroment(1);
        assertEquals(ServerManager.Domain.ALPHA, ServerManager.getDomain());
        payment.setBuildEnviroment(7);
        assertEquals(ServerManager.Domain.ALPHA, ServerManager.getDomain());
    }
}
