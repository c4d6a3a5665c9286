package cn.lorleto.marketing.facade.client;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @Description: 规则客户端
 */
@FeignClient(
        name = "marketing-service",
        contextId = "ruleClient",
        url = "${app.marketing-service.url}",
        path = "/rules")
public interface RuleClient {


}
