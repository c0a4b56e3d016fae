/*
 * Checks that a LocalDateTime lies strictly after the current clock reading by comparing the
 * milliseconds of its TimeUtil timestamp, for fields carrying Jsr310Future.
 */
package com.el.core.web.validation;

import com.el.core.util.TimeUtil;

import java.time.LocalDateTime;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FutureValidatorForLocalDateTime implements ConstraintValidator<Jsr310Future, LocalDateTime> {


    @Override
    public void initialize(Jsr310Future constraintAnnotation) {
        
    }

    @Override
    public boolean isValid(LocalDateTime value, ConstraintValidatorContext context) {
        // Null is valid; the clock is read on each call, so the same value can pass now and fail
        // later.
        return (value == null || TimeUtil.toSqlTimestamp(value).getTime() > System.currentTimeMillis());
    }
}
