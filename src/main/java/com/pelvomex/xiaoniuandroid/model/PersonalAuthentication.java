/*
 * Serializable holder for a single URL, readable but never set by this class.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//人脸认证页面
public class PersonalAuthentication implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
