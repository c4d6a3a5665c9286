/*
 * Calls the ticket service to bind vouchers to a user, either by rule or by activity. Each public
 * method logs its DTO, flattens the DTO's non-null fields into a query string with getQueryString,
 * and POSTs to the configured base URL plus a fixed path. The request has JSON headers but no
 * body, and the reply is parsed into a TicketResult.
 */
package cn.lorleto.marketing.manager.ticket;

import cn.lorleto.marketing.common.annotation.Timing;
import cn.lorleto.marketing.util.EntityUtils;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 代金券服务客户端
 */
@Component
public class TicketClient {

	private static final Logger log = LoggerFactory.getLogger(TicketClient.class);

    /**
     * Base URL that each endpoint path, which already starts with a slash, is appended to
     * directly.
     */
    @Value("${app.ticket-service.url}")
    private String ticketServiceUrl;

    @Autowired
    private RestTemplate restTemplate;

    private static final String BIND_TICKET_BY_RULE = "/user/bindTicketByRuleNoWithDate";
    private static final String BIND_TICKET_BY_ACTIVITY = "/user/bindTicketByActivityNoWithDate";

    /**
	 * 根据策略绑定代金券
	 */
	@Timing
	public TicketResult bindTicket(TicketBindDTO ticketBindDTO) {
		log.info("bindTicket >>> {}", JsonUtil.toJsonString(ticketBindDTO));
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
		headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON_UTF8));
		// The entity carries only headers, so every field of the DTO reaches the service through
		// the query string built below.
		HttpEntity<TicketBindDTO> request = new HttpEntity<>(headers);
		String url = ticketServiceUrl + BIND_TICKET_BY_RULE + getQueryString(ticketBindDTO);
		log.info("bindTicket url >>> {}", url);
		return restTemplate.postForObject(url, request, TicketResult.class);
	}

	/**
	 * 根据活动绑定代金券
	 */
	@Timing
	public TicketResult bindTicketPkg(TicketPkgBindDTO ticketPkgBindDTO) {
		log.info("bindTicketPkg >>> {}", JsonUtil.toJsonString(ticketPkgBindDTO));
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
		headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON_UTF8));
		// As in bindTicket, the entity has headers only, so the package parameters travel solely
		// in the URL.
		HttpEntity<TicketBindDTO> request = new HttpEntity<>(headers);
		String url = ticketServiceUrl + BIND_TICKET_BY_ACTIVITY + getQueryString(ticketPkgBindDTO);
		log.info("bindTicketPkg url >>> {}", url);
		return restTemplate.postForObject(url, request, TicketResult.class);
	}

	/**
	 * Returns an empty string for null input. A Map is used as it is, and any other object is
	 * converted by EntityUtils.entityToMap; entries with a null key or null value are dropped.
	 */
	private String getQueryString(Object object){
		if (object == null){
			return "";
		}
		Map<String, Object> objectMap = null;
		if (object instanceof Map){
			//noinspection unchecked
			objectMap = (Map<String, Object>) object;
		}else {
			objectMap = EntityUtils.entityToMap(object);
		}
		StringBuilder stringBuilder = new StringBuilder();
		// Parameters appear in the map's own iteration order.
		objectMap.forEach((key, value) -> {
			if (key != null && value != null){
				stringBuilder.append("&" + key + "=" + value);
			}
		});
		// Each pair is prefixed with &, so the first & is turned into ?: {userId=u1, num=2} gives
		// &userId=u1&num=2 and then ?userId=u1&num=2. With no pairs the result stays empty.
		return stringBuilder.toString().replaceFirst("&", "?");
	}
}
