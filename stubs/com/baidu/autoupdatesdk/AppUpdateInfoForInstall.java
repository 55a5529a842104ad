// Stands in for the Baidu auto-update SDK installable-update description.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
}
