/*
 * Wraps java.util.Base64's basic encoder and decoder: a single line with no line breaks, and
 * padded with '='.
 */
package cn.lorleto.taiyi.common.facade.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码, 交给 java.util.Base64
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] bytes) {
        // The encoder outputs only ASCII bytes, so reading them as ISO-8859-1 gives the same
        // characters one for one.
        return new String(java.util.Base64.getEncoder().encode(bytes), StandardCharsets.ISO_8859_1);
    }

    /**
     * Malformed text throws IllegalArgumentException.
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
