/*
 * Holds the property names cached for one class-name key, together with the moment they stop being
 * available. CachedContext creates it through the builder, grows its names with addProperty and
 * sets its expiry with resetCacheTime. Those mutators are package-private, so only code in this
 * package changes an instance after it is built.
 */
package io.lanrara.cms.field.domain.dto;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class CachedProperties implements Serializable {
	private String ceilingEntityClassName;
	private String[] propertyNames;
	private LocalDateTime availableUntil;
	private boolean available;

	/**
	 * A null array is replaced by an empty one so that addProperty always has an array to extend.
	 */
	CachedProperties(String ceilingEntityClassName, String[] propertyNames) {
		this.ceilingEntityClassName = ceilingEntityClassName;
		this.propertyNames = propertyNames == null ? new String[0] : propertyNames;
		available = true;
	}

	/**
	 * ArrayUtils.add returns a new array one slot longer with the name at the end, so an array
	 * already returned by getPropertyNames keeps its old contents.
	 */
	CachedProperties addProperty(String propertyName) {
		this.propertyNames = ArrayUtils.add(this.propertyNames, propertyName);
		return this;
	}

	/**
	 * True while the current time is before availableUntil. resetCacheTime must have run first,
	 * because availableUntil starts unset.
	 */
	public boolean isAvailable() {
		return LocalDateTime.now().isBefore(availableUntil);
	}

	/**
	 * Example: a ttl of 60 at 10:00:00 makes the entry available until 10:01:00.
	 */
	void resetCacheTime(long ttl) {
		this.availableUntil = LocalDateTime.now().plusSeconds(ttl);
	}

	public static CachedPropertiesBuilder builder() {
		return new CachedPropertiesBuilder();
	}

	public static class CachedPropertiesBuilder {
		private String ceilingEntityClassName;
		private String[] propertyNames;

		CachedPropertiesBuilder() {
		}

		public CachedPropertiesBuilder ceilingEntityClassName(final String ceilingEntityClassName) {
			this.ceilingEntityClassName = ceilingEntityClassName;
			return this;
		}

		public CachedPropertiesBuilder propertyNames(final String[] propertyNames) {
			this.propertyNames = propertyNames;
			return this;
		}

		public CachedProperties build() {
			return new CachedProperties(ceilingEntityClassName, propertyNames);
		}

		@Override
		public String toString() {
			// Arrays.deepToString prints a null names array as "null".
			return "CachedProperties.CachedPropertiesBuilder(ceilingEntityClassName=" + this.ceilingEntityClassName + ", propertyNames=" + Arrays.deepToString(this.propertyNames) + ")";
		}
	}

	public String getCeilingEntityClassName() {
		return ceilingEntityClassName;
	}

	public String[] getPropertyNames() {
		return propertyNames;
	}

	public LocalDateTime getAvailableUntil() {
		return availableUntil;
	}
}
