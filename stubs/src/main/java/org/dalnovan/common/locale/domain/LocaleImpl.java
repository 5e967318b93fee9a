// Stand-in for the platform's locale entity: only the members this module calls.
package org.dalnovan.common.locale.domain;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BLC_LOCALE")
public class LocaleImpl implements Locale {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "LOCALE_CODE")
    protected String localeCode;

    @Override
    public String getLocaleCode() {
        return localeCode;
    }

    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Locale && localeCode != null && localeCode.equals(((Locale) o).getLocaleCode()));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(localeCode);
    }
}
