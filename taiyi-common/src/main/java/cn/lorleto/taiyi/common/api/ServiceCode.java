package cn.lorleto.taiyi.common.api;

/**
 * Supplies the code and message that ApiResult.fail copies.
 */
public interface ServiceCode {

    /**
     * 获取错误码编号
     * @return  错误码编号
     */
    int getCode();

    /**
     * 获取错误码提示
     * @return  错误码提示
     */
    String getMessage();
}
