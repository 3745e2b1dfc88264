package com.ixrorio.kuronekopayment;

/**
 * Part of the stand-in for the kuronekopayment billing library (not served by a registry here).
 */
public class PaymentResult {

    public enum Level {
        RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR, REMOTE_EXCEPTION,
        BILLING_UNSUPPORTED, GET_TRANSACTION_ID_ERROR, SIGNATURE_VERIFICATION_ERROR,
        DELIVER_ITEM_ERROR
    }

    private final Level level;
    private final BillingSecurity.VerifiedPurchase verifiedPurchase;
    private final KuronekoErrorMessage errorMessage;
    private final String gameServerResponseContent;

    PaymentResult(Level level, BillingSecurity.VerifiedPurchase verifiedPurchase,
                  KuronekoErrorMessage errorMessage, String gameServerResponseContent) {
        this.level = level;
        this.verifiedPurchase = verifiedPurchase;
        this.errorMessage = errorMessage;
        this.gameServerResponseContent = gameServerResponseContent;
    }

    public Level getLevel() {
        return level;
    }

    public BillingSecurity.VerifiedPurchase getVerifiedPurchase() {
        return verifiedPurchase;
    }

    public KuronekoErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public String getGameServerResponseContent() {
        return gameServerResponseContent;
    }
}
