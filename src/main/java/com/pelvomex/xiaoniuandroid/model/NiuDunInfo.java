/*
 * Serializable share data for a reward activity: an amount plus a share title, content, link and
 * image URL. The amount and the image URL have getters only; the other three can also be set.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;

//牛盾（红包）活动信息
public class NiuDunInfo implements Serializable {
    /**
     * BigDecimal holds the amount exactly, with no rounding. It stays null unless filled by means
     * outside this class, so callers should check for null before doing arithmetic.
     */
    private BigDecimal niudun;    //牛盾数
    private String shareTitle;
    private String shareContent;
    private String shareLink;
    /**
     * Read-only here, unlike the other share fields, so it keeps whatever value the object was
     * built or deserialized with.
     */
    private String shareImgURL;

    public BigDecimal getNiudun() {
        return niudun;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareImgURL() {
        return shareImgURL;
    }
}
