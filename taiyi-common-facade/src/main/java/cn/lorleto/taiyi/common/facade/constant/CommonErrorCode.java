/*
 * Fixed catalogue of shared error codes numbered 0 through 9, each bound to a message;
 * ApiResult.fail accepts any constant directly, and ApiErrorDecoder uses CALL_EXCEPTION's code for
 * decoded remote errors.
 */
package cn.lorleto.taiyi.common.facade.constant;

import cn.lorleto.taiyi.common.facade.ServiceCode;

/**
 * 通用错误代码
 */
public enum CommonErrorCode implements ServiceCode {

    /**
     * Code 0 equals ApiResult.SUCCESS.
     */
    SUCCESS(0, "成功"),

    SYSTEM_ERROR(1, "未知错误"),

    TIMEOUT_EXCEPTION(2, "连接超时"),

    ILLEGAL_IP(3, "非法IP"),

    ILLEGAL_REQUEST(4, "非法请求"),

    TOKEN_ERROR(5, "token error"),

    AUTH_ERROR(6, "没有权限"),

    GATEWAY_EXCEPTION(7, "网关错误"),

    ILLEGAL_PARAM(8, "非法请求参数"),

    CALL_EXCEPTION(9, "调用异常");

    private int code;

    private String message;

    CommonErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }


    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
