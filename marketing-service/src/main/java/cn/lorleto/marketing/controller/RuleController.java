/*
 * Implements the RuleClient contract under /rules and adds no methods or state of its own.
 */
package cn.lorleto.marketing.controller;

import cn.lorleto.marketing.facade.client.RuleClient;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rules")
public class RuleController implements RuleClient {
}
