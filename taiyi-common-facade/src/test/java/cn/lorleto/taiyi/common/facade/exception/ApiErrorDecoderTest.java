/*
 * Checks that ApiErrorDecoder turns a failed call's JSON error body into an exception. A message
 * carrying the ServiceException class prefix yields a ServiceException with code 9 and only the
 * text after the prefix. A plain message is kept as it is. A body without a message falls back to
 * a plain RuntimeException.
 */
package cn.lorleto.taiyi.common.facade.exception;

import static org.assertj.core.api.Assertions.assertThat;

import cn.lorleto.taiyi.common.facade.ServiceException;

import feign.Request;
import feign.Response;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class ApiErrorDecoderTest {

    /**
     * Every case shares this status 500 and an empty header map, so only the body changes between
     * the decode calls.
     */
    private static Response response(String body) {
        Request request = Request.create(Request.HttpMethod.GET, "http://127.0.0.1/activities/info", Collections.emptyMap(),
                null, StandardCharsets.UTF_8, null);
        return Response.builder().status(500).request(request).headers(Collections.emptyMap())
                .body(body, StandardCharsets.UTF_8).build();
    }

    @Test
    void keepsTheRemoteMessageOfAFailedCall() {
        Exception decoded = new ApiErrorDecoder().decode("ActivityClient#getInfo(String)",
                response("{\"status\":500,\"message\":\"cn.lorleto.taiyi.common.facade.ServiceException: 活动不存在\"}"));
        assertThat(decoded).isInstanceOfSatisfying(ServiceException.class, e -> {
            assertThat(e.getCode()).isEqualTo(9);
            assertThat(e.getMessage()).isEqualTo("活动不存在");
        });
        assertThat(new ApiErrorDecoder().decode("m", response("{\"status\":500,\"message\":\"boom\"}")))
                .isInstanceOfSatisfying(ServiceException.class, e -> assertThat(e.getMessage()).isEqualTo("boom"));
        // With no message field the result is exactly RuntimeException, not a ServiceException or
        // any other subclass.
        assertThat(new ApiErrorDecoder().decode("m", response("{\"status\":500}"))).isExactlyInstanceOf(RuntimeException.class);
    }
}
