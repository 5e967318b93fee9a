/*
 * Tests FieldConfigBasedValidator against one rule set: required, length 2 to 5 and a lower-case
 * pattern. It checks which error keys each value yields, and that a missing config or zero limits
 * let any value pass.
 */
package io.lanrara.cms.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.entity.domain.dto.FieldConfigDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;
import io.lanrara.cms.entity.domain.dto.ValidationResultDTO;
import io.lanrara.cms.entity.service.validator.FieldConfigBasedValidator;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The field rules a row's form data is checked against: required, min / max length and pattern.
 */
class CustomEntityFieldValidationTest {

    final FieldConfigBasedValidator validator = new FieldConfigBasedValidator();

    final FieldConfigDTO color = new FieldConfigDTO().withName("color").withRequired(true).withMinLength(2).withMaxLength(5)
            .withValidationRegEx("[a-z]+").withValidationErrorMessageKey("color.lower.case.only");

    /**
     * Validates the value as a "custom|color" field and checks that a result is valid exactly when
     * it has no error list. A valid result gives an empty list.
     */
    List<String> errors(FieldConfigDTO config, String value) throws Exception {
        ValidationResultDTO result = validator.validate(config, new FieldDTO().withName("custom|color").withValue(value));
        assertEquals(result.getErrorMessages() == null, result.isValid());
        return result.getErrorMessages() == null ? List.of() : result.getErrorMessages();
    }

    @Test
    void eachBrokenRuleIsReportedUnderItsOwnKey() throws Exception {
        assertEquals(List.of(), errors(color, "red"));
        // An empty value breaks three rules at once, listed in this order, and length errors
        // append the limit after "|||".
        assertEquals(List.of("error.custom.entity.field.required", "error.custom.entity.field.min.length|||2",
                "color.lower.case.only"), errors(color, ""));
        // Null is treated the same as the empty string.
        assertEquals(errors(color, ""), errors(color, null));
        assertEquals(List.of("error.custom.entity.field.min.length|||2"), errors(color, "r"));
        // "purple" has 6 characters, one over the maximum of 5.
        assertEquals(List.of("error.custom.entity.field.max.length|||5"), errors(color, "purple"));
        assertEquals(List.of("color.lower.case.only"), errors(color, "Red"));
    }

    @Test
    void withoutConfigOrLimitsAnyValuePasses() throws Exception {
        assertTrue(errors(null, null).isEmpty());
        // Limits of zero impose no minimum or maximum, so the empty string passes.
        assertTrue(errors(new FieldConfigDTO().withMinLength(0).withMaxLength(0), "").isEmpty());
    }
}
