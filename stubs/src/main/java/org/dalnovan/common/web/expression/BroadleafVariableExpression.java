// Stand-in for the platform's template variable expression: only the members this module calls.
package org.dalnovan.common.web.expression;

/**
 * A bean offered to templates under {@link #getName()}.
 */
public interface BroadleafVariableExpression {

    String getName();
}
