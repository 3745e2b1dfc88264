package com.ixrorio.kuronekopayment;

/**
 * Part of the stand-in for the kuronekopayment billing library (not served by a registry here).
 */
public interface PurchaseListener {
    void onPurchase(String transactionId, PaymentResult result);
}
