package com.nhn.volt3.util.plist;

/**
 * A plist text that cannot be parsed.
 */
public class XmlParseException extends Exception {

    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
