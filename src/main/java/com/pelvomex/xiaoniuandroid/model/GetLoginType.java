/*
 * Treats login as enabled until set; the primitive setter means it never returns to null.
 */
package com.pelvomex.xiaoniuandroid.model;

public class GetLoginType {
    Boolean loginEnable;

    public boolean isLoginEnable() {
        return loginEnable == null ? true : loginEnable;
    }

    public void setLoginEnable(boolean loginEnable) {
        this.loginEnable = loginEnable;
    }
}
