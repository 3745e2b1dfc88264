package com.ixrorio.kuronekopayment;

/**
 * Part of the stand-in for the kuronekopayment billing library (not served by a registry here).
 * Which of the library's servers purchases go to.
 */
public class ServerManager {
    public enum Domain {
        DEVELOPE, ALPHA, REAL
    }

    private static Domain domain = Domain.REAL;

    static void setDomain(Domain newDomain) {
        domain = newDomain;
    }

    public static Domain getDomain() {
        return domain;
    }
}
