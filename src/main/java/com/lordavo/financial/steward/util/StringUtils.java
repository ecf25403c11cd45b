/*
 * Holds shared constants and a helper that turns a string into bytes.
 */
package com.lordavo.financial.steward.util;

public class StringUtils {
    public final static char[] NULL_CHARS = "null".toCharArray();
    public final static String[] EMPTY_STRINGS = new String[0];

    public static final byte[] getBytes(String s, String charset) {
        if (s == null) {
            return null;
        }
        if (s.length() == 0) {
            return new byte[0];
        }
        try {
            // A null charset uses the platform default, and an unknown charset also falls back to
            // it.
            return charset != null ? s.getBytes(charset) : s.getBytes();
        } catch (Exception ex) {
        }
        return s.getBytes();
    }
}
