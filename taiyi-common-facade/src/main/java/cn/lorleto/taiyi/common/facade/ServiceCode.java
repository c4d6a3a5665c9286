/*
 * Pairs a numeric error code with its message for ApiResult.fail.
 */
package cn.lorleto.taiyi.common.facade;

/**
 * 服务错误代码
 */
public interface ServiceCode {
    int getCode();

    String getMessage();
}
