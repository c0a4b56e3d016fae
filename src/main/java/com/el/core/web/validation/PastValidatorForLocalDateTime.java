/*
 * Checks that a LocalDateTime lies strictly before the current clock reading by comparing the
 * milliseconds of its TimeUtil timestamp, for fields carrying Jsr310Past.
 */
package com.el.core.web.validation;

import com.el.core.util.TimeUtil;

import java.time.LocalDateTime;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class PastValidatorForLocalDateTime implements ConstraintValidator<Jsr310Past, LocalDateTime> {

    @Override
    public void initialize(Jsr310Past constraintAnnotation) {

    }

    @Override
    public boolean isValid(LocalDateTime value, ConstraintValidatorContext context) {
        // Null is valid; nothing from the annotation is read, since initialize stores no state.
        return (value == null || TimeUtil.toSqlTimestamp(value).getTime() < System.currentTimeMillis());
    }
}
