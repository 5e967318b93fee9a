/*
 * JPA entity holding one match rule expression per T_POPUP_RULE row, cached read-write in the
 * popup cache region. Popups reach it through PopupRuleXref, which names it with a slot key.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Lombok builds equals and hashCode from both id and matchRule, so two rules with the same
 * expression but different ids are unequal.
 */
@Getter
@Setter
@EqualsAndHashCode
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP_RULE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Popup.CACHE_REGION_NAME)
@ToString
public class PopupRuleImpl implements PopupRule {

	private static final long serialVersionUID = 1L;

	@Id
	@Description(name = "ID", comment = "시퀀스 ID")
	@IdGenerator(value = "PopupRuleId", columnName = "POPUP_RULE_ID")
	protected Long id;

	/**
	 * The expression text that the SimpleRule contract exposes through getMatchRule and
	 * setMatchRule.
	 */
	@Column(name = "MATCH_RULE")
	@Text
	@Description(name = "룰 표현식", comment = "룰에 대한 표현식")
	protected String matchRule;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getMatchRule() {
		return matchRule;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public void setMatchRule(String matchRule) {
		this.matchRule = matchRule;
	}

}
