package io.lanrara.cms.entity.domain;

import io.lanrara.profile.core.service.CustomerUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Who wrote a data row or a sub entity: name, email address and password (for a guest to update or remove it
 * later), and whether the writer was signed in.
 */
@Embeddable
public class Author implements Serializable {

    /**
     * Embedded columns live in the owning entity's table.
     */
    @Column(name = "AUTHOR_NAME")
    protected String name;

    @Column(name = "AUTHOR_EMAIL_ADDRESS")
    protected String emailAddress;

    @Column(name = "AUTHOR_PASSWORD")
    protected String password;

    @Column(name = "IS_AUTHOR_LOGIN")
    protected boolean login;

    /**
     * An author of the current request: signed in when its customer is a registered one
     * (a loaded author takes the stored value).
     */
    public Author() {
        // Set from the current request, and it has no setter. When a row is loaded, JPA replaces
        // it with the stored column value through field access.
        this.login = CustomerUtil.isCustomerRegistered();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLogin() {
        return login;
    }
}
