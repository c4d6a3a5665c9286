/*
 * Asks the member service whether certificate numbers belong to registered members, using signed
 * JSON POSTs. checkAppMember wraps one number in a list for send(List), which builds the request
 * map and passes it to send(url, body). That method serializes the body once, signs that exact
 * string with the configured salt through sign, md5 and bytesToHex, and parses the reply into
 * YAppResult.
 */
package cn.lorleto.marketing.manager.yapp;

import cn.lorleto.marketing.common.annotation.Timing;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 会员查询验签客户端
 */
@Component
public class YAppClient {

	private static final Logger log = LoggerFactory.getLogger(YAppClient.class);

	@Autowired
	private RestTemplate restTemplate;

	@Value("${app.yapp-service.url}")
	private String yappServiceUrl;

	@Value("${app.yapp-service.salt}")
	private String yappServiceSalt;

	private static final String USER_REGISTER = "/user/registered";

	/**
	 * Compared with the code field inside the response body, not with the HTTP status.
	 */
	private static final int SUCCESS = 200;

	/**
	 * 检查用户是否为会员
	 */
	@Timing
	public boolean checkAppMember(String certNo) {
		MemberRegister memberRegister = send(Collections.singletonList(certNo));

		if (memberRegister != null) {
			// Only a status of exactly 1 counts as a member; a missing entry, any other value or a
			// null result all give false.
			Integer checkValue = memberRegister.getRegistered().get(certNo);
			if (checkValue != null && checkValue == 1) {
				return true;
			}
		}

		return false;

	}

	/**
	 * 查询用户的会员注册情况
	 */
	public MemberRegister send(List<String> certNos) {
		Map<String, List<String>> param = new HashMap<>(1);
		// All numbers go in one request whose body becomes {"certifiNo":[...]}.
		param.put("certifiNo", certNos);
		YAppResult appResult = send(yappServiceUrl + USER_REGISTER, param);
		if (SUCCESS == appResult.getCode()) {
			Object data = appResult.getData();
			if (data == null) {
				return null;
			}
			// data is an untyped object, so it is written back to JSON and parsed again to get a
			// MemberRegister.
			String dataJson = JsonUtil.toJsonString(data);
			return JsonUtil.parseBean(dataJson, MemberRegister.class);
		} else {
			return null;
		}
	}

	/**
	 * 发送http验签post请求
	 */
	public YAppResult send(String url, Object jsonObject) {

		// The string signed here is the same one sent as the body, so the signature covers exactly
		// what the service receives.
		String postBody = JsonUtil.toJsonString(jsonObject);
		log.info("send postBody >>> {}", postBody);
		HttpHeaders httpHeaders = new HttpHeaders();
		httpHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);
		httpHeaders.add("X-Sign", sign(postBody, yappServiceSalt));
		HttpEntity<String> entity = new HttpEntity<>(postBody, httpHeaders);
		ResponseEntity<String> responseEntity = restTemplate.exchange(url, HttpMethod.POST, entity, String.class);
		String responseBody = responseEntity.getBody();
		log.info("responseBody >>> {}", responseBody);
		return JsonUtil.parseBean(responseBody, YAppResult.class);
	}

	/**
	 * 签名md5(json(body=xxx;salt=xxx))
	 */
	public static String sign(String body, String salt) {
		// Insertion order keeps body before salt in the JSON, which fixes the exact string that
		// gets hashed.
		Map<String, String> preBody = new LinkedHashMap<>();
		preBody.put("body", body);
		preBody.put("salt", salt);
		return md5(JsonUtil.toJsonString(preBody));
	}

	public static String md5(String message) {
		String md5str = "";
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			log.error("md5 >>>>", e);
			// If MD5 is unavailable, an empty string is returned and used as the signature.
			return md5str;
		}
		// getBytes without an argument uses the platform default charset.
		byte[] input = message.getBytes();
		byte[] buff = md.digest(input);
		md5str = bytesToHex(buff);
		return md5str;
	}

	public static String bytesToHex(byte[] bytes) {
		//对字节数组字节进行迭代得到的字符串
		StringBuilder md5str = new StringBuilder();
		//对每一个字节转成整型，小于0则加上256，不足16则补0，再转成十六进制
		for (byte aByte : bytes) {
			int digital = aByte;
			// Example: byte -1 becomes 255 and gives ff, and byte 10 gives a, padded to 0a. A
			// 16-byte digest yields 32 characters, uppercased at the end.
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return md5str.toString().toUpperCase();
	}
}
