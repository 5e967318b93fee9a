/*
 * Stores one rule expression as a row in T_POPUP_RULE with a generated id and a MATCH_RULE text
 * column. Lombok's @Data generates the getters and setters the PopupRule interface requires, along
 * with equals, hashCode and toString over both fields.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.Text;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * @ClassName   : PopupRuleImpl
 * @Description : 팝업 Rule 저장, Rule 구문으로 표현
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP_RULE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCMSElements")
@Data
public class PopupRuleImpl implements PopupRule{

    private static final long serialVersionUID = 1L;

    /** SYSTEM */
    @Id
    @GeneratedValue(generator = "PopupRuleId")
    @GenericGenerator(name = "PopupRuleId", strategy = "org.dalnovan.common.persistence.IdOverrideTableGenerator", parameters = {
            @Parameter(name = "segment_value", value = "PopupRuleImpl"),
            @Parameter(name = "entity_name", value = "io.lanrara.cms.popup.domain.PopupRuleImpl")}
    )
    @Column(name = "POPUP_RULE_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    protected Long id;

    /**
     * The expression text that PopupRuleXrefImpl reads and writes through its own getMatchRule and
     * setMatchRule.
     */
    @Column(name = "MATCH_RULE")
    @Text
    @Description(name = "룰 표현식", comment = "룰에 대한 표현식")
    protected String matchRule;

    /**
     * The no-argument constructor JPA needs for loading; PopupRuleXrefImpl.createEntityInstance
     * also calls it to create an empty rule.
     */
    public PopupRuleImpl() {

    }

}
