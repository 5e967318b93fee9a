/*
 * Holds a flag for a cached lookup that found nothing; it starts false, and the class offers no
 * way to change it.
 */
package io.lanrara.cms.popup.service.dto;

public class CachedPopupContext {
	private boolean nullValue = false;
	
	public boolean isNullValue() {
		return nullValue;
	}
}
