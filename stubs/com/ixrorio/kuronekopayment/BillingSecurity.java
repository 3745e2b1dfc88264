package com.ixrorio.kuronekopayment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in for the kuronekopayment billing library (not served by a registry here).
 * A purchase as the store's signed data (JSON) describes it.
 */
public class BillingSecurity {

    public enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED
    }

    public static class VerifiedPurchase {
        public final PurchaseState purchaseState;
        public final String productId;
        public final String orderId;

        VerifiedPurchase(PurchaseState purchaseState, String productId, String orderId) {
            this.purchaseState = purchaseState;
            this.productId = productId;
            this.orderId = orderId;
        }
    }

    /**
     * signedData: {"orderId": "...", "productId": "...", "purchaseState": 0 (purchased), 1
     * (canceled) or 2 (refunded)}.
     */
    static VerifiedPurchase parse(String signedData) throws JSONException {
        JSONObject json = new JSONObject(signedData);
        return new VerifiedPurchase(PurchaseState.values()[json.getInt("purchaseState")],
                json.getString("productId"), json.getString("orderId"));
    }
}
