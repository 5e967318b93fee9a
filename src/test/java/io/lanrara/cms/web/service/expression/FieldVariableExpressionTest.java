/*
 * Checks the rcmFieldVariableExpression bean inside the full Spring Boot application context. The
 * bean must be named cmsField, and it must read altText and url from a media value stored as JSON.
 * For empty or malformed text it must return an empty map, and for null it must return a null url.
 */
package io.lanrara.cms.web.service.expression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.CmsApplication;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = CmsApplication.class)
class FieldVariableExpressionTest {

    @Resource(name = "rcmFieldVariableExpression")
    FieldVariableExpression expression;

    @Test
    void readsTheMediaValueOfAField() {
        String media = "{\"url\":\"/cmsstatic/banner.png\",\"altText\":\"Banner\"}";

        assertEquals("cmsField", expression.getName());
        assertEquals("Banner", expression.getMediaMap(media).get("altText"));
        assertEquals("/cmsstatic/banner.png", expression.getMediaUrl(media));
    }

    @Test
    void emptyOrMalformedValueGivesAnEmptyMap() {
        assertTrue(expression.getMediaMap("").isEmpty());
        // Text that is not JSON must not throw; it only yields an empty map.
        assertTrue(expression.getMediaMap("not json {").isEmpty());
        assertNull(expression.getMediaUrl(null));
    }
}
