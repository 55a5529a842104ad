/*
 * Serializable bean for one account entry, holding an id, a parent card ID, an account number and
 * a vasCode, with plain accessors and no checks on any value.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class ConsumeAccountListBean implements Serializable {

    private String id;
    private String parentCardId;
    private String accountNumber;
    /**
     * Typed as Object, so callers must test and cast whatever value is stored; the getter returns
     * null when it is unset.
     */
    private Object vasCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentCardId() {
        return parentCardId;
    }

    public void setParentCardId(String parentCardId) {
        this.parentCardId = parentCardId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Object getVasCode() {
        return vasCode;
    }

    public void setVasCode(Object vasCode) {
        this.vasCode = vasCode;
    }
}
