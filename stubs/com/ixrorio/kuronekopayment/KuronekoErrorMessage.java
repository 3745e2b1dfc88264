package com.ixrorio.kuronekopayment;

/**
 * Part of the stand-in for the kuronekopayment billing library (not served by a registry here).
 */
public class KuronekoErrorMessage {
    private final String errorMessage;
    private final Exception exception;

    KuronekoErrorMessage(String errorMessage, Exception exception) {
        this.errorMessage = errorMessage;
        this.exception = exception;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Exception getException() {
        return exception;
    }
}
