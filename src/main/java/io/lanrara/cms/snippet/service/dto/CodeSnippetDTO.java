/*
 * Carries one code snippet's fields plus a time window. It is filled by chaining with-methods that
 * each set one field on the same instance and return it. isAvailable hands availableAt and
 * availableUntil to LocalDateTimeUtil.isBetween. Jackson writes the three timestamps as text in a
 * fixed pattern. limitMinutes and cachedAt have no with-method, so each instance keeps its initial
 * values.
 */
package io.lanrara.cms.snippet.service.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.dto.TimeLimited;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class CodeSnippetDTO implements TimeLimited {
	
	protected Long id;
    protected String name;
    protected String alias;
    protected BigDecimal priority;

    /**
     * Jackson reads and writes this field as year-month-day hour:minute:second text; the other two
     * timestamps use the same pattern.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime availableAt;

    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime availableUntil;

    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime lastModifiedAt;

    /**
     * Starts at 60, and no method in this class changes it; getLimitMinutes is its only reader
     * here.
     */
    protected Integer limitMinutes = 60;
    
    /**
     * Stamped from the clock when the object is constructed, not when the with-methods later fill
     * it.
     */
    protected LocalDateTime cachedAt = LocalDateTime.now();

    protected String contents;

    /**
     * Reads the bounds through the getters, so a subclass that overrides them changes this check;
     * what a null bound means is decided by LocalDateTimeUtil.
     */
    public boolean isAvailable() {
        return LocalDateTimeUtil.isBetween(getAvailableAt(), getAvailableUntil());
    }
    
    /**
     * Sets the field on this object and returns it, so new CodeSnippetDTO().withId(1L).withName(n)
     * yields one instance with both fields set.
     */
    public CodeSnippetDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public CodeSnippetDTO withName(String name) {
        this.name = name;
        return this;
    }

    public CodeSnippetDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public CodeSnippetDTO withPriority(BigDecimal priority) {
        this.priority = priority;
        return this;
    }

    public CodeSnippetDTO withAvailableAt(LocalDateTime availableAt) {
        this.availableAt = availableAt;
        return this;
    }

    public CodeSnippetDTO withAvailableUntil(LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
        return this;
    }

    public CodeSnippetDTO withLastModifiedAt(LocalDateTime lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
        return this;
    }

    public CodeSnippetDTO withContents(String contents) {
        this.contents = contents;
        return this;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public BigDecimal getPriority() {
        return priority;
    }

    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }

    public LocalDateTime getLastModifiedAt() {
        return lastModifiedAt;
    }

    public Integer getLimitMinutes() {
        return limitMinutes;
    }

    public LocalDateTime getCachedAt() {
        return cachedAt;
    }

    public String getContents() {
        return contents;
    }
}
