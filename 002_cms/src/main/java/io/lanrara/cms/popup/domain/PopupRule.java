package io.lanrara.cms.popup.domain;

import org.dalnovan.common.rule.SimpleRule;

/**
 * @ClassName   : PopupRule
 * @Description : 팝업 Rule Interface
 */
public interface PopupRule extends SimpleRule {
    Long getId();

    void setId(Long id);

    /**
     * The rule expression as stored text. It is null until set.
     */
    String getMatchRule();

    void setMatchRule(String matchRule);
}
