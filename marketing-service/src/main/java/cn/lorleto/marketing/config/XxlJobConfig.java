/*
 * Builds the xxl-job executor from the settings in XxlJobCfg and hands its lifecycle to Spring.
 */
package cn.lorleto.marketing.config;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class XxlJobConfig {

    private Logger logger = LoggerFactory.getLogger(XxlJobConfig.class);

    @Autowired
    private XxlJobCfg xxlJobCfg;

    /**
     * Spring calls start once the bean is built and destroy when the context closes. Every setter
     * below therefore runs before start, so the executor starts with the admin addresses, token,
     * app name, ip, port and log settings already in place.
     */
    @Bean(initMethod = "start", destroyMethod = "destroy")
    public XxlJobSpringExecutor xxlJobExecutor() {
        logger.info(">>>>>>>>>>> xxl-job config init.");
        XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();
        xxlJobSpringExecutor.setAdminAddresses(xxlJobCfg.getAdminAddresses());
        xxlJobSpringExecutor.setAccessToken(xxlJobCfg.getAccessToken());
        xxlJobSpringExecutor.setAppName(xxlJobCfg.getAppname());
        xxlJobSpringExecutor.setIp(xxlJobCfg.getIp());
        xxlJobSpringExecutor.setPort(xxlJobCfg.getPort());
        xxlJobSpringExecutor.setLogPath(xxlJobCfg.getLogpath());
        xxlJobSpringExecutor.setLogRetentionDays(xxlJobCfg.getLogretentiondays());
        return xxlJobSpringExecutor;
    }

}
