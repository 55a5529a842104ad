/*
 * Serializable loss-allowance rule for one goods name: a calculation type and a numeric value. All
 * three are read-only here.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//合理损耗设置
public class ReasonableLoss implements Serializable {
    private String goodsName;
    private String calculationRulesType;    //计算方式（1 按千分比，否则按固定值）
    /**
     * The meaning of this value depends on calculationRulesType, per its comment. For example, 5
     * would be per-mille under type "1" and a fixed amount otherwise.
     */
    private double calculateRuleValue;

    public String getGoodsName() {
        return goodsName;
    }

    public String getCalculationRulesType() {
        return calculationRulesType;
    }

    public double getCalculateRuleValue() {
        return calculateRuleValue;
    }
}
