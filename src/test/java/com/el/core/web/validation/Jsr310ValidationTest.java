/*
 * Runs the default validator over a holder with one field for each annotation and type pair: right
 * values and nulls give no violations, and wrong values give one violation each with the standard
 * message template.
 */
package com.el.core.web.validation;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.validation.Validation;
import javax.validation.Validator;

import lombok.AllArgsConstructor;

import org.junit.jupiter.api.Test;

class Jsr310ValidationTest {

    private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    @AllArgsConstructor
    static class Plan {
        @Jsr310Future LocalDate futureDate;
        @Jsr310Future LocalDateTime futureTime;
        @Jsr310Past LocalDate pastDate;
        @Jsr310Past LocalDateTime pastTime;
    }

    @Test
    void futureAndPastHoldOnBothTypes() {
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        // Here today passes @Jsr310Past, and below it fails @Jsr310Future, so for LocalDate the
        // current day counts as past.
        assertThat(validator.validate(new Plan(today.plusDays(1), now.plusMinutes(1), today, now.minusMinutes(1)))).isEmpty();
        assertThat(validator.validate(new Plan(null, null, null, null))).isEmpty();

        // Each value is moved to the wrong side, so all four fields must fail.
        assertThat(validator.validate(new Plan(today, now.minusMinutes(1), today.plusDays(1), now.plusMinutes(1))))
                .extracting(v -> v.getPropertyPath() + " " + v.getMessageTemplate())
                .containsExactlyInAnyOrder("futureDate {javax.validation.constraints.Future.message}",
                        "futureTime {javax.validation.constraints.Future.message}",
                        "pastDate {javax.validation.constraints.Past.message}",
                        "pastTime {javax.validation.constraints.Past.message}");
    }

}
