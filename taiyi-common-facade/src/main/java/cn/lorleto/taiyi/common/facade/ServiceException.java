/*
 * An unchecked exception that carries a numeric error code beside its message. It is built either
 * from a ServiceCode, whose code and message it copies, or from a raw code and text, as
 * ValidatorUtils does.
 */
package cn.lorleto.taiyi.common.facade;

/**
 * 业务异常: 携带错误码和错误信息
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = -6410362546326385421L;

    private final int code;

    public ServiceException(ServiceCode serviceCode) {
        this(serviceCode.getCode(), serviceCode.getMessage());
    }

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
