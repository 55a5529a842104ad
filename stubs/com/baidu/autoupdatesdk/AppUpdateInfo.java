// Stands in for the Baidu auto-update SDK update description (never produced here: there is no update).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private String appUrl;

    public String getAppUrl() {
        return appUrl;
    }
}
