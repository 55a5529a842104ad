/*
 * Invitation target holding a mobile number and a name, exposed only through setters here.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//邀请信息
public class InvitationInfo implements Serializable {
    private String mobile;
    private String name;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
