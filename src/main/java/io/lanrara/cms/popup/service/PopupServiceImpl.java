/*
 * Spring service that loads popups through PopupDao and, for the active list, filters them further
 * by their match rules. Rule parameters are built once per call and shared by every popup's rule
 * checks, and compiled expressions are kept in one static LRU map shared by all instances and
 * threads.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.dao.PopupDao;
import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.domain.PopupRuleXref;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.rule.MvelHelper;
import org.dalnovan.common.util.EfficientLRUMap;
import org.springframework.stereotype.Service;

@Service("rcmPopupService")
public class PopupServiceImpl implements PopupService {
	@Resource(name = "rcmPopupDao")
	protected PopupDao popupDao;
	
	protected Cache cache;
	
	protected static final String CACHE_REGION_NAME = "blCMSElements";
	
	/**
	 * Static LRU map of up to 1000 compiled rule expressions, shared by every call and therefore
	 * guarded by synchronizing on it.
	 */
	protected static final Map EXPRESSION_CACHE = new EfficientLRUMap(1000);
	
	@Override
	public Popup findPopupById(Long id) {
		return popupDao.findPopupById(id);
	}
	
	@Override
	public Popup findPopupByAlias(String alias) {
		return popupDao.findPopupByAlias(alias);
	}
	
	@Override
	public List<Popup> getActivePopups(Locale currentLocale, PopupType popupType, ScreenPositionType screenPositionType) {
		List<Popup> popupList = popupDao.getActivePopups(currentLocale, popupType, screenPositionType);
		List<Popup> activePopupList = new ArrayList<>();
		// Built once per call and reused for every popup and every rule in this loop.
		Map<String, Object> ruleParams = MvelHelper.buildMvelParameters();
		for (Popup popup : CollectionUtils.emptyIfNull(popupList)) {
			if (isActivePopup(popup, ruleParams)) {
				activePopupList.add(popup);
			}
		}
		
		return activePopupList;
	}
	
	/**
	 * A popup passes only if it is marked active and every one of its rules evaluates true; a
	 * popup with no rules passes, since active starts true and the loop does not run.
	 */
	private boolean isActivePopup(Popup popup, Map<String, Object> ruleParams) {
		if (!popup.isActive()) {
			return false;
		}
		Map<String, PopupRuleXref> popupMatchRules = popup.getPopupMatchRulesXrefs();
		boolean active = true;
		for (Map.Entry<String, PopupRuleXref> entry : popupMatchRules.entrySet()) {
			String entityKey = entry.getKey().toLowerCase();
			// A rule whose lowercased key, for example "Customer" becoming "customer", is missing
			// from the parameters cannot be evaluated, so the popup fails.
			if (ruleParams.containsKey(entityKey)) {
				String ruleExp = entry.getValue().getPopupRule().getMatchRule();
				
				// Evaluation is serialized on the shared cache map because every thread reads and
				// writes it.
				synchronized (EXPRESSION_CACHE) {
					active = MvelHelper.evaluateRule(ruleExp, ruleParams, EXPRESSION_CACHE);
				}
			} else {
				active = false;
			}
			
			// Stops at the first failing rule, so rules after it are not evaluated.
			if (!active) {
				break;
			}
		}
		
		return active;
	}
}
