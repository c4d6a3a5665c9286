/*
 * Member lookup result that maps each queried certificate number to a status, where checkAppMember
 * treats 1 as registered.
 */
package cn.lorleto.marketing.manager.yapp;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Data;

/**
 * 会员注册查询结果
 */
@Data
public class MemberRegister implements Serializable {

	private static final long serialVersionUID = -5468476695517114621L;

	private HashMap<String, Integer> registered;
}
