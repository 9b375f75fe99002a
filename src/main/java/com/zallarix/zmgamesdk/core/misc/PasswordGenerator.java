/*
 * Builds 12-character passwords, drawing each character separately from a fixed alphabet of 56
 * characters with SecureRandom.
 */
package com.zallarix.zmgamesdk.core.misc;

import java.security.SecureRandom;

/** Random passwords for visitor accounts. */
public class PasswordGenerator {

    private static final String CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** 12 random letters and digits. */
    public static String generate() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
