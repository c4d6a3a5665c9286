/*
 * Checks an object's Bean Validation constraints with one shared validator built when the class
 * loads. Any violation becomes a ServiceException with the ILLEGAL_PARAM code.
 */
package cn.lorleto.taiyi.common.facade.util;

import cn.lorleto.taiyi.common.facade.ServiceException;
import cn.lorleto.taiyi.common.facade.constant.CommonErrorCode;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * 校验工具: 按对象上的 javax.validation 约束校验
 */
public final class ValidatorUtils {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    private ValidatorUtils() {
    }

    /**
     * Throws a ServiceException with the first violated constraint's message.
     */
    public static void validateEntity(Object object) {
        // Bean Validation throws IllegalArgumentException for a null object. An object with no
        // violations returns normally.
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(object);
        if (!violations.isEmpty()) {
            // The violations come back as a Set with no fixed order, so with several violations,
            // which message is reported is not fixed by the API.
            throw new ServiceException(CommonErrorCode.ILLEGAL_PARAM.getCode(), violations.iterator().next().getMessage());
        }
    }
}
