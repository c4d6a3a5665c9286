/*
 * Wraps a service response as an integer code, a message and optional data of type T. The success
 * and data factories set code SUCCESS with the message "成功". The fail factories copy code and
 * message from a ServiceCode, an explicit pair or a ServiceException, and always leave data null.
 */
package cn.lorleto.taiyi.common.api;

import cn.lorleto.taiyi.common.facade.ServiceException;

import java.io.Serializable;

public class ApiResult<T> implements Serializable {
    /**
     * Code carried by every result built through the no-argument or data constructors.
     */
    public static final int SUCCESS = 0;

    private int code;
    private String message;
    /**
     * Stays null unless the data constructor is used, so fail results never carry data.
     */
    private T data = null;

    public ApiResult() {
        this.code = SUCCESS;
        this.message = "成功";
    }

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiResult(T data) {
        this.code = SUCCESS;
        this.message = "成功";
        this.data = data;
    }

    public static <T> ApiResult success() {
        return new ApiResult<>();
    }

    public static <T> ApiResult success(T data) {
        return new ApiResult<>(data);
    }

    /**
     * Builds the same result as success(data).
     */
    public static <T> ApiResult data(T data) {
        return new ApiResult<>(data);
    }

    public static ApiResult fail(ServiceCode serviceCode) {
        return new ApiResult(serviceCode.getCode(), serviceCode.getMessage());
    }

    public static ApiResult fail(int code, String message) {
        return new ApiResult(code, message);
    }

    /**
     * Takes the exception's code and message, so the caller sees the same pair the exception was
     * raised with.
     */
    public static ApiResult fail(ServiceException ex) {
        return new ApiResult(ex.getCode(), ex.getMessage());
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
