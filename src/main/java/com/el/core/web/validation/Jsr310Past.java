/*
 * Bean Validation constraint for LocalDate and LocalDateTime values that must be earlier than now,
 * checked by one validator per type.
 */
package com.el.core.web.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * LocalDate / LocalDateTime 的 @Past 校验
 */
@Constraint(validatedBy = {PastValidatorForLocalDate.class, PastValidatorForLocalDateTime.class})
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Jsr310Past {

    // Standard Past message key, so violations read as they do for @Past.
    String message() default "{javax.validation.constraints.Past.message}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

}
