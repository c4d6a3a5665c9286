/*
 * Holds the xxl-job executor settings: admin addresses, access token, app name, ip, port, log path
 * and log retention days. Unset ints stay 0.
 */
package cn.lorleto.marketing.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * xxl-job 执行器配置, bound from xxl.job.* in the application settings
 */
@Data
@ConfigurationProperties(prefix = "xxl.job")
public class XxlJobCfg {

    private String adminAddresses;
    private String accessToken;
    private String appname;
    private String ip;
    private int port;
    private String logpath;
    private int logretentiondays;

}
