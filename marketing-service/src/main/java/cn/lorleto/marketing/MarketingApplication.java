/*
 * Starts the marketing service as a Spring Boot application with AspectJ proxies, caching and
 * async execution turned on, and with XxlJobCfg bound to configuration properties.
 */
package cn.lorleto.marketing;

import cn.lorleto.marketing.config.XxlJobCfg;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Component scanning covers only cn.lorleto.marketing and its subpackages, so beans elsewhere need
 * explicit registration, as XxlJobCfg gets through EnableConfigurationProperties.
 */
@SpringBootApplication(scanBasePackages = "cn.lorleto.marketing")
@EnableAspectJAutoProxy
@EnableCaching
@EnableAsync
@RefreshScope
@EnableConfigurationProperties(XxlJobCfg.class)
public class MarketingApplication {

    public static void main(String[] args){
        // SpringApplication builds the context from this class's annotations and passes the
        // command-line arguments on as property sources.
        SpringApplication.run(MarketingApplication.class,args);
    }
}
