/*
 * Turns a failed Feign response into a ServiceException. It reads the body as text, parses it as
 * ExceptionInfo JSON, strips any leading ServiceException class prefix from the remote message,
 * and tags the result with the CALL_EXCEPTION code.
 */
package cn.lorleto.taiyi.common.facade.exception;

import cn.lorleto.taiyi.common.facade.ServiceException;
import cn.lorleto.taiyi.common.facade.constant.CommonErrorCode;

import com.alibaba.fastjson.JSON;

import feign.Response;
import feign.Util;
import feign.codec.ErrorDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * feign解析请求失败的异常，保留原始的message
 */
public class ApiErrorDecoder implements ErrorDecoder {

    private static final Logger log = LoggerFactory.getLogger(ApiErrorDecoder.class);

    private static final String SERVICE_EXCEPTION_NAME = "ServiceException";


    @Override
    public Exception decode(String methodKey, Response response) {
        try {
            String json = Util.toString(response.body().asReader());
            ExceptionInfo exceptionInfo = JSON.parseObject(json, ExceptionInfo.class);
            String message = exceptionInfo.getMessage();
            int index = message.indexOf(SERVICE_EXCEPTION_NAME);
            // For "x.ServiceException: boom", index points at the class name and 16 + 2 skips it
            // and ": ", leaving "boom". A message without the class name is kept whole.
            return new ServiceException(CommonErrorCode.CALL_EXCEPTION.getCode(), index < 0 ? message : message.substring(
                    index + SERVICE_EXCEPTION_NAME.length() + 2));  // 跳过类名后的两个分隔字符
        } catch (Exception e) {
            // A failure while reading or parsing the body, including a null message, is returned
            // as a RuntimeException that wraps the cause rather than as a ServiceException.
            return new RuntimeException(e);
        }
    }
}
