/*
 * Offers endpoints under /demos that each make one call to an injected client or service and
 * return or log what comes back. Inputs are either fixed values written in the code or request
 * parameters and bodies passed through unchanged. No endpoint keeps state between calls.
 */
package cn.lorleto.marketing.controller;

import cn.lorleto.marketing.activity.service.MemberService;
import cn.lorleto.marketing.manager.mg.MessageGatewayClient;
import cn.lorleto.marketing.manager.ticket.TicketBindDTO;
import cn.lorleto.marketing.manager.ticket.TicketClient;
import cn.lorleto.marketing.manager.ticket.TicketPkgBindDTO;
import cn.lorleto.marketing.manager.ticket.TicketResult;
import cn.lorleto.marketing.manager.yapp.YAppClient;
import cn.lorleto.marketing.manager.ypay.CustCertification;
import cn.lorleto.marketing.manager.ypay.YPayClient;
import cn.lorleto.marketing.manager.yvip.UserBenefitInfo;
import cn.lorleto.marketing.manager.yvip.YVipClient;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/demos")
public class DemoController {

    private final static Logger log = LoggerFactory.getLogger(DemoController.class);

    @Autowired
    private MessageGatewayClient messageGatewayClient;

    @Autowired
    private YAppClient yAppClient;

    @Autowired
    private YVipClient yVipClient;

    @Autowired
    private YPayClient yPayClient;

    @Autowired
    private TicketClient ticketClient;
    
    @Autowired
    private MemberService memberService;

    @GetMapping("/tag")
    public Map<String, String> getMemberTag() {
        // The certificate number and common code are fixed, so every call reports the tags of the
        // same member.
        return memberService.getMemberTag("110000199001011234", "0088");
    }
    
    @GetMapping("/mg")
    public String mg() {
        // The map mixes a String value and an Integer value, and the gateway client receives both
        // as given.
        HashMap<String, Object> data = new HashMap<>();
        data.put("key1", "1");
        data.put("key2", 2);
        messageGatewayClient.sendMessage(data);
        return "ok";
    }

    @GetMapping("/yapp")
    public String yapp() {
        // The check result is only logged, and the response is always ok.
        boolean appMember = yAppClient.checkAppMember("110000199001011234");
        log.info("yvip >>> {}", appMember);
        return "ok";
    }

    @GetMapping("/yvip")
    public UserBenefitInfo yvip() {
        UserBenefitInfo userBenefitInfo = yVipClient.getBenefitInfo("110000199001011234");
        // A null result is returned without logging, and the HTTP client then gets an empty body.
        if (userBenefitInfo != null) {
            log.info("yvip >>> {}", JsonUtil.toJsonString(userBenefitInfo));
        }
        return userBenefitInfo;
    }

    @GetMapping("/ypay")
    public void ypay(@RequestParam(required = false) String certNo,
                     @RequestParam(required = false) String commonCode) {
        // Missing parameters fall back to fixed defaults, so a request with no query string still
        // makes both calls.
        certNo = certNo!=null?certNo:"110000199002025678";
        commonCode = commonCode!=null?commonCode:"0088";
        CustCertification custCertification = yPayClient.queryCustCertification(certNo, commonCode);
        // The customer number from the certification lookup is what isNewMember receives, so the
        // second call depends on the first.
        String custNo = custCertification.getCustNo();

        boolean newMember = yPayClient.isNewMember(custNo);

        // The method is void, so the new-member flag is visible only in this log line.
        log.info("newMember >>>> {}", newMember);
    }

    @PostMapping("/coupon")
    public TicketResult coupon(@RequestBody TicketBindDTO ticketBindDTO) {
        // The JSON body is bound to TicketBindDTO and forwarded unchanged, and the client's
        // TicketResult becomes the response.
        return ticketClient.bindTicket(ticketBindDTO);
    }

    @PostMapping("/couponPkg")
    public TicketResult couponPkg(@RequestBody TicketPkgBindDTO ticketPkgBindDTO) {
        return ticketClient.bindTicketPkg(ticketPkgBindDTO);
    }

}
