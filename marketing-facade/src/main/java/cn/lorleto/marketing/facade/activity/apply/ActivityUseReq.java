/*
 * Adds the payment event's number and time to the choose request. Bean validation requires a
 * non-blank event number, while the event time may stay null.
 */
package cn.lorleto.marketing.facade.activity.apply;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/**
 * 活动使用请求对象: 选择请求加上支付事件
 */
@Getter
@Setter
public class ActivityUseReq extends ActivityChooseReq implements Serializable {

    private static final long serialVersionUID = -2917806360283590373L;
    /**
     * 事件编号
     */
    @NotBlank(message = "事件编号不能为空")
    private String eventNo;
    /**
     * 事件时间
     */
    private Date eventTime;
}
