/*
 * Exposes ApiErrorDecoder as the Feign ErrorDecoder bean wherever this class is loaded as
 * configuration.
 */
package cn.lorleto.taiyi.common.facade.exception;

import feign.codec.ErrorDecoder;

import org.springframework.context.annotation.Bean;

/**
 * 异常配置
 */
public class ApiErrorConfiguration {
    @Bean
    public ErrorDecoder errorDecoder() {
        return new ApiErrorDecoder();
    }
}
