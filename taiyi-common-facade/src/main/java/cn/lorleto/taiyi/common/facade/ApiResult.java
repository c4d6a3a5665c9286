/*
 * Wraps every API reply in one envelope of an int code, a message and an optional payload. The
 * success and data factories set code 0 with the fixed success message, adding the payload only
 * when one is passed; the fail factories copy code and message from a ServiceCode, a
 * ServiceException or raw arguments and leave data null. There are no setters, so values are fixed
 * at construction.
 */
package cn.lorleto.taiyi.common.facade;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 返回结果
 */
@ApiModel(value = "Api结果")
public class ApiResult<T> implements Serializable {
    private static final long serialVersionUID = -2388660332888607652L;

    /**
     * Same value as CommonErrorCode.SUCCESS, so a client can test code == 0 however the result was
     * built.
     */
    public static final int SUCCESS = 0;

    @ApiModelProperty(value = "code码")
    private int code;
    @ApiModelProperty(value = "错误信息")
    private String message;
    @ApiModelProperty(value = "数据")
    private T data = null;

    public ApiResult() {
        this.code = SUCCESS;
        this.message = "成功";
    }

    /**
     * Leaves data null; every fail factory builds through this constructor.
     */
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

    public static <T> ApiResult data(T data) {
        return new ApiResult<>(data);
    }

    public static ApiResult fail(ServiceCode serviceCode) {
        return new ApiResult(serviceCode.getCode(), serviceCode.getMessage());
    }

    public static ApiResult fail(int code, String message) {
        return new ApiResult(code, message);
    }

    public static ApiResult fail(ServiceException exception) {
        return new ApiResult(exception.getCode(), exception.getMessage());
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
