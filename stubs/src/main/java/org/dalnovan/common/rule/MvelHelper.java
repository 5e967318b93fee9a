// Stand-in for the platform's MVEL rule helper: only the members this module calls.
package org.dalnovan.common.rule;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.mvel2.MVEL;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Evaluates match rules (MVEL expressions) against the parameters of the current request.
 */
public final class MvelHelper {
    private static final Logger log = LoggerFactory.getLogger(MvelHelper.class);

    private MvelHelper() {
    }

    /**
     * The rule parameters of the current request: "request" (the servlet request), "locale" and "customer"
     * (the signed-in customer), each only when present.
     */
    public static Map<String, Object> buildMvelParameters() {
        Map<String, Object> parameters = new HashMap<>();
        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
        if (brc != null) {
            putIfPresent(parameters, "request", brc.getRequest());
            putIfPresent(parameters, "locale", brc.getLocale());
        }
        putIfPresent(parameters, "customer", BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer());
        return parameters;
    }

    private static void putIfPresent(Map<String, Object> parameters, String name, Object value) {
        if (value != null) {
            parameters.put(name, value);
        }
    }

    /**
     * Whether the rule holds for the parameters. A blank rule holds; a rule that fails to compile or run, or
     * does not give a boolean, does not. Compiled rules are kept in the given cache, keyed by the rule.
     */
    public static boolean evaluateRule(String rule, Map<String, Object> ruleParameters, Map<String, Serializable> expressionCache) {
        if (StringUtils.isBlank(rule)) {
            return true;
        }
        try {
            Serializable compiled = expressionCache == null ? null : expressionCache.get(rule);
            if (compiled == null) {
                compiled = MVEL.compileExpression(rule);
                if (expressionCache != null) {
                    expressionCache.put(rule, compiled);
                }
            }
            Object result = MVEL.executeExpression(compiled, ruleParameters == null ? new HashMap<>() : new HashMap<>(ruleParameters));
            return Boolean.TRUE.equals(result);
        } catch (RuntimeException e) {
            log.warn("Unable to evaluate rule [{}]: {}", rule, e.getMessage());
            return false;
        }
    }
}
