package com.nhn.volt3.util;

/**
 * Byte data as hex text.
 */
public final class HexStringOperator {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private HexStringOperator() {
    }

    /**
     * Upper-case hex, two digits a byte: {0x1e, 0x84} gives "1E84".
     */
    static public String toUpperString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}
