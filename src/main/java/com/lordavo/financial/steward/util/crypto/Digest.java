/*
 * Encodes the text in the named charset and returns its 16-byte MD5 hash. An unknown charset
 * becomes IllegalArgumentException and a missing MD5 provider becomes IllegalStateException, so
 * callers handle no checked exceptions.
 */
package com.lordavo.financial.steward.util.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text, encoded in the given charset first.
 */
public class Digest {

    public static byte[] digest(String text, String charsetName) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(charsetName));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
