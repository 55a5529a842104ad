/*
 * Fee line with a BigDecimal subtotal, which has no setter and may be null, and a fee name that
 * can be set.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;

//费用明细
public class FeesInfo implements Serializable {
    private BigDecimal subtotal;    //小计
    private String feesDesc;    //费用名称

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public String getFeesDesc() {
        return feesDesc;
    }

    public void setFeesDesc(String feesDesc) {
        this.feesDesc = feesDesc;
    }
}
