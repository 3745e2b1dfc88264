package com.ixrorio.kuronekopayment;

/**
 * Part of the stand-in for the kuronekopayment billing library (not served by a registry here).
 * The game's ids, and the Security that checks a purchase's signature.
 */
public class BillingGameInfo {

    public interface Security {
        boolean verify(String signedData, String signature);
    }

    private final String gameId;
    private final Security security;

    public BillingGameInfo(String gameId, String osType, String gameVersion, Security security) {
        this.gameId = gameId;
        this.security = security;
    }

    public String getGameId() {
        return gameId;
    }

    Security getSecurity() {
        return security;
    }
}
