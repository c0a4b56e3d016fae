/*
 * Checks that a LocalDate lies after the current moment by converting it through TimeUtil and
 * comparing milliseconds, for fields carrying Jsr310Future.
 */
package com.el.core.web.validation;

import com.el.core.util.TimeUtil;

import java.time.LocalDate;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FutureValidatorForLocalDate implements ConstraintValidator<Jsr310Future, LocalDate> {
    @Override
    public void initialize(Jsr310Future constraintAnnotation) {

    }

    @Override
    public boolean isValid(LocalDate value, ConstraintValidatorContext context) {
        // Null passes; a value whose milliseconds equal the clock reading fails.
        return (value == null || TimeUtil.toSqlDate(value).getTime() > System.currentTimeMillis());
    }
}
