package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/**
 * Fields are package-private, so classes in this package can set them directly, bypassing the
 * setters.
 */
public class CompanyIndexInfo implements Serializable {


    /**
     * 客服电话
     */
    String companyTel;
    /**
     * 企业二维码
     */
    String companyQrcodeFileURL;

    /**
     * 展示评价公示栏
     */
    Boolean showRatingPublicity;

    public String getCompanyQrcodeFileURL() {
        return companyQrcodeFileURL;
    }

    public void setCompanyQrcodeFileURL(String companyQrcodeFileURL) {
        this.companyQrcodeFileURL = companyQrcodeFileURL;
    }

    public Boolean getShowRatingPublicity() {
        // Returns null when unset, not false.
        return showRatingPublicity;
    }

    public void setShowRatingPublicity(Boolean showRatingPublicity) {
        this.showRatingPublicity = showRatingPublicity;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }
}
