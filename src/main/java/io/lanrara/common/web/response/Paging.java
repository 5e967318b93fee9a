package io.lanrara.common.web.response;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * A page of a list: page number (from 1), page size, filters and sort order; after {@link #setTotalCount(int)}
 * and {@link #init()}, the total count and number of pages.
 * <p>
 * From a request: "page", "size", "sort" (repeatable, "name" or "name,desc") and filters as
 * "search.&lt;name&gt;[:CONDITION]" (see {@link SearchCondition}).
 */
public class Paging implements Serializable {

    public static final int DEFAULT_PAGE_SIZE = 20;

    public static final String PAGE_PARAMETER = "page";
    public static final String SIZE_PARAMETER = "size";
    public static final String SORT_PARAMETER = "sort";
    public static final String SEARCH_PARAMETER_PREFIX = "search.";

    private int page = 1;

    private int pageSize = DEFAULT_PAGE_SIZE;

    private int totalCount;

    private int totalPages;

    private SearchCondition searchCondition;

    public Paging() {
    }

    public Paging(HttpServletRequest request) {
        // Missing or non-numeric values fall back to page 1, and zero or negative pages are raised
        // to 1. totalPages is not known here, so the page is not checked against it.
        this.page = Math.max(1, NumberUtils.toInt(request.getParameter(PAGE_PARAMETER), 1));
        int size = NumberUtils.toInt(request.getParameter(SIZE_PARAMETER), DEFAULT_PAGE_SIZE);
        // A size below 1, or one that is not a number, falls back to DEFAULT_PAGE_SIZE.
        this.pageSize = size < 1 ? DEFAULT_PAGE_SIZE : size;

        Map<String, String[]> search = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            if (StringUtils.startsWith(entry.getKey(), SEARCH_PARAMETER_PREFIX)) {
                // The prefix is removed, so "search.title:LIKE" becomes the filter key
                // "title:LIKE".
                search.put(StringUtils.removeStart(entry.getKey(), SEARCH_PARAMETER_PREFIX), entry.getValue());
            }
        }
        String[] sorts = request.getParameterValues(SORT_PARAMETER);
        // Without filters or sorts the search condition stays null, so callers must allow for
        // null.
        if (!search.isEmpty() || sorts != null) {
            this.searchCondition = new SearchCondition(search, sorts);
        }
    }

    public Paging withSearchCondition(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
        return this;
    }

    /**
     * Computes the number of pages from the total count and the page size.
     */
    public void init() {
        // Reads totalCount, so call it after setTotalCount; totalPages is not updated on its own.
        if (pageSize > 0) {
            // Ceiling division in long, so a totalCount near Integer.MAX_VALUE cannot overflow.
            // E.g. 41 items at 20 per page give 3 pages, and 0 items give 0.
            totalPages = (int) ((totalCount + (long) pageSize - 1) / pageSize);
        } else {
            totalPages = totalCount > 0 ? 1 : 0;
        }
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        // Negative counts are clamped to 0.
        this.totalCount = Math.max(0, totalCount);
    }

    public SearchCondition getSearchCondition() {
        return searchCondition;
    }
}
