/*
 * Turns exceptions thrown from controllers into an ApiResult failure body. Spring picks the
 * handler whose exception type matches most closely. ServiceException keeps its own exception,
 * Feign and request-format problems map to fixed common codes, and anything else falls to
 * SYSTEM_ERROR. Every handler logs before returning, at error level except for validation
 * failures.
 */
package cn.lorleto.marketing.controller;

import cn.lorleto.taiyi.common.facade.ApiResult;
import cn.lorleto.taiyi.common.facade.ServiceException;
import cn.lorleto.taiyi.common.facade.constant.CommonErrorCode;

import feign.FeignException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalControllerAdvice {

    private final static Logger log = LoggerFactory.getLogger(GlobalControllerAdvice.class);

    /**
     * ServiceException异常
     *
     * @param ex 异常
     * @return ApiResult
     */
    @ExceptionHandler(value = ServiceException.class)
    public ApiResult serviceException(ServiceException ex) {
        log.error("ServiceException 异常抛出：", ex);
        // The exception itself is passed to the result, whereas every other handler substitutes a
        // common code.
        return ApiResult.fail(ex);
    }

    @ExceptionHandler(value = FeignException.class)
    public ApiResult feignException(FeignException ex) {
        log.error("FeignException 异常抛出：", ex);
        // The remote call's details stay in the log, and callers see only CALL_EXCEPTION.
        return ApiResult.fail(CommonErrorCode.CALL_EXCEPTION);
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ApiResult methodArgumentNotValidException(MethodArgumentNotValidException ex) {
        // Only the first binding error is reported. A field error gets its field name as a prefix,
        // so a blank name field with the message "must not be blank" gives ['name']must not be
        // blank.
        List<ObjectError> allErrors = ex.getBindingResult().getAllErrors();
        if (CollectionUtils.isNotEmpty(allErrors)) {
            ObjectError objectError = allErrors.get(0);
            String prefix = "";
            if (objectError instanceof FieldError) {
                String field = ((FieldError) objectError).getField();
                prefix = "['" + field + "']";
            }
            String message = prefix + objectError.getDefaultMessage();
            log.warn(message);
            return ApiResult.fail(CommonErrorCode.ILLEGAL_PARAM.getCode(), message);
        }
        // With no binding errors there is no message to build, so ILLEGAL_PARAM is returned with
        // its own message.
        return ApiResult.fail(CommonErrorCode.ILLEGAL_PARAM);
    }

    @ExceptionHandler(HttpMessageNotReadableException.class)
    public ApiResult httpMessageNotReadableException(HttpMessageNotReadableException ex) {
        log.error("HttpMessageNotReadableException 异常抛出：", ex);
        return ApiResult.fail(CommonErrorCode.ILLEGAL_PARAM);
    }

    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public ApiResult httpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException ex) {
        log.error("HttpRequestMethodNotSupportedException 异常抛出：", ex);
        // This handler and the missing-parameter one keep ILLEGAL_REQUEST's code but use Spring's
        // exception text as the message, which names the rejected method or the missing parameter.
        return ApiResult.fail(CommonErrorCode.ILLEGAL_REQUEST.getCode(), ex.getMessage());
    }

    @ExceptionHandler(MissingServletRequestParameterException.class)
    public ApiResult missingServletRequestParameterException(MissingServletRequestParameterException ex) {
        log.error("MissingServletRequestParameterException 异常抛出：", ex);
        return ApiResult.fail(CommonErrorCode.ILLEGAL_REQUEST.getCode(), ex.getMessage());
    }

    /**
     * 未知异常
     *
     * @param ex 异常
     * @return ApiResult
     */
    @ExceptionHandler(value = Exception.class)
    public ApiResult exception(Exception ex) {
        log.error("Exception 异常抛出：", ex);
        return ApiResult.fail(CommonErrorCode.SYSTEM_ERROR);
    }
}
