/*
 * Checks that a LocalDate lies before the current moment by converting it through TimeUtil and
 * comparing milliseconds, for fields carrying Jsr310Past.
 */
package com.el.core.web.validation;

import com.el.core.util.TimeUtil;

import java.time.LocalDate;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class PastValidatorForLocalDate implements ConstraintValidator<Jsr310Past, LocalDate> {
    @Override
    public void initialize(Jsr310Past constraintAnnotation) {

    }

    @Override
    public boolean isValid(LocalDate value, ConstraintValidatorContext context) {
        // Null passes; equal milliseconds fail.
        return (value == null || TimeUtil.toSqlDate(value).getTime() < System.currentTimeMillis());
    }
}
