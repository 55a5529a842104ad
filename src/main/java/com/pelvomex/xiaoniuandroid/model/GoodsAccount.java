/*
 * Holds two display strings for a goods account, its name and an amount description, stored
 * exactly as given. The amount is text, so any arithmetic on it needs parsing first.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class GoodsAccount implements Serializable {
    private String goodsAccountAmountDesc;
    private String goodsAccountName;

    public String getGoodsAccountName() {
        return goodsAccountName;
    }

    public void setGoodsAccountName(String goodsAccountName) {
        this.goodsAccountName = goodsAccountName;
    }

    public String getGoodsAccountAmountDesc() {
        return goodsAccountAmountDesc;
    }

    public void setGoodsAccountAmountDesc(String goodsAccountAmountDesc) {
        this.goodsAccountAmountDesc = goodsAccountAmountDesc;
    }
}
