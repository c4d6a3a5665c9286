/*
 * Encrypts a string with AES through one static method and returns Base64 text. The private
 * constructor stops instantiation.
 */
package cn.lorleto.marketing.manager.mg;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description AES加密: AES/ECB/PKCS5Padding, the key's UTF-8 bytes (16, 24 or 32 of them) as the
 * key, Base64 output
 */
public final class AESUtils {

    private AESUtils() {
    }

    public static String encode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string's UTF-8 bytes are the key, so a byte length other than 16, 24 or 32
            // makes init throw; a 16-character ASCII key gives AES-128.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Every crypto failure becomes an unchecked IllegalStateException that keeps the
            // cause, so callers need no checked handling.
            throw new IllegalStateException("AES encode failed", e);
        }
    }
}
