package com.ixrorio.kuronekopayment;

/**
 * Part of the stand-in for the kuronekopayment billing library (not served by a registry here).
 */
public class ServerManager {
    public enum Domain {
        DEVELOPE, ALPHA, REAL
    }
}
