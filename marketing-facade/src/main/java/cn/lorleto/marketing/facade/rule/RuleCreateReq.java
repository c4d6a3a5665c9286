/*
 * Holds only its serialVersionUID, which fixes the class's serialized identity.
 */
package cn.lorleto.marketing.facade.rule;

import java.io.Serializable;

/**
 * 规则创建请求对象; RuleService.create is still empty, so it has no fields yet.
 */
public class RuleCreateReq implements Serializable {

    private static final long serialVersionUID = 5121541392853958125L;
}
