/*
 * Persistent simple rule: a match rule expression with a database id.
 */
package io.lanrara.cms.popup.domain;

import org.dalnovan.common.rule.SimpleRule;

public interface PopupRule extends SimpleRule {

	Long getId();

	void setId(Long id);
}
