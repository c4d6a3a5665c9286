/*
 * Static HTTP helper for JSON replies. httpRequest opens a connection and sets
 * DefaultHostnameVerifier on HTTPS. It then writes an optional form body, reads the whole reply as
 * UTF-8 and parses it with fastjson. Every failure ends as a logged null, and the connection is
 * always disconnected afterwards.
 */
package cn.lorleto.marketing.manager.ypay.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

/**
 * HTTP请求工具
 */
public final class HttpUtil {

    private static final Logger log = LoggerFactory.getLogger(HttpUtil.class);

    private HttpUtil() {
    }

    /**
     * Sends the body, when there is one, as a form and parses the answer as JSON. Any failure,
     * including a non-2xx status, is logged and gives null.
     */
    public static JSONObject httpRequest(String requestUrl, String requestMethod, String outputStr) {
        // Declared outside the try so the finally block can disconnect it even when a later step
        // throws.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new DefaultHostnameVerifier());
            }
            connection.setRequestMethod(requestMethod);
            // A null body opens no output stream, so a GET sends no body; an empty string still
            // sends a zero-length form.
            if (outputStr != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream outputStream = connection.getOutputStream()) {
                    // outputStr must already be form-encoded as key=value pairs; it is written as
                    // its UTF-8 bytes with no further encoding.
                    outputStream.write(outputStr.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws for an error status such as 404 or 500, which lands in the
            // catch and returns null.
            try (InputStream inputStream = connection.getInputStream()) {
                // A reply that is not a JSON object makes parseObject throw, which also ends as
                // null.
                return JSON.parseObject(StreamUtils.copyToString(inputStream, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log.error("httpRequest {} {} failed", requestMethod, requestUrl, e);
            // No exception reaches the caller, so every caller has to check for null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
