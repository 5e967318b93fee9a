// Stand-in for the platform's CMS page entity: only the members this module calls.
package org.dalnovan.cms.page.domain;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BLC_PAGE")
public class PageImpl implements Page {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PAGE_ID")
    protected Long id;

    @Column(name = "META_TITLE")
    protected String metaTitle;

    @Column(name = "META_DESCRIPTION")
    protected String metaDescription;

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    @Override
    public String parse() {
        Map<String, String> metadata = new LinkedHashMap<>();
        if (metaTitle != null) {
            metadata.put("title", metaTitle);
        }
        if (metaDescription != null) {
            metadata.put("description", metaDescription);
        }
        return new Gson().toJson(metadata);
    }
}
