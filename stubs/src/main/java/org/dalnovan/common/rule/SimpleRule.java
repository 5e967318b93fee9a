// Stand-in for the platform's simple match rule: only the members this module calls.
package org.dalnovan.common.rule;

import java.io.Serializable;

/**
 * A rule held as an MVEL expression that evaluates to a boolean.
 */
public interface SimpleRule extends Serializable {

    String getMatchRule();

    void setMatchRule(String matchRule);
}
