/*
 * A mutable bean with a single message property. Its implicit no-argument constructor and setter
 * let a data binder fill it.
 */
package cn.lorleto.taiyi.common.facade.exception;

/**
 * 调用失败时远端返回的异常信息, ApiErrorDecoder 读取其中的 message
 */
public class ExceptionInfo {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
