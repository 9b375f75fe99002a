package com.zallarix.zmgamesdk.core.misc.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encrypted under a text key (AES, the key taken through MD5) and carried as Base64: the
 * stores of MapFile, and the signed game info of the FAQ urls.
 */
public class UrlSigner {

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] k = Base64Util.md5(key);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }

    /** Throws IllegalStateException when the cipher fails. */
    public static String encrypt(String text, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalStateException when text was not encrypted under key. */
    public static String decrypt(String text, String key) {
        try {
            byte[] in = Base64.decode(text.trim(), Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text encrypted under key, made safe to stand in a url query. */
    public static String sign(String text, String key) {
        try {
            return URLEncoder.encode(encrypt(text, key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
