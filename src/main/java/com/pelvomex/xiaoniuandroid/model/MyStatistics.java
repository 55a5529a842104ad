/*
 * Holds order and dispatch-note statistics as a plain bean: counts of orders, goods and dispatch
 * notes by state, plus the amounts of all, executing and finished orders. Each field has its own
 * getter and setter, and nothing ties the values together, so no total is checked against its
 * parts. Count fields are primitive ints and default to 0. Amount fields are boxed Doubles that
 * may hold null, which their getters hide by returning 0.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is an int or a Double, so the whole object can be
 * written out with default serialization.
 */
public class MyStatistics implements Serializable {

    /**
     * 总订单数量
     */
    private int allOrderCount;
    /**
     * 执行中的订单数量
     */
    private int executingOrderCount;
    /**
     * 已完成的订单数
     */
    private int finishedOrderCount;
    /**
     * 总订单金额
     */
    private Double allOrderAmount;
    /**
     * 执行中的订单金额
     */
    private Double executingOrderAmount;
    /**
     * 已完成的订单金额
     */
    private Double finishedOrderAmount;

    /**
     * 无在途配货单的货物数量
     */
    private int noDispathOrderCount;

    /**
     * 未执行的配货单数量
     */
    private int unexecutedDispatchCount;

    /**
     * 未完成的货物明细数量
     */
    private int uncompletedGoodsCount;

    /**
     * 已装货配货单数量
     */
    private int loadedDiaptchCount;

    /**
     * 已签收配货单数量
     */
    private int signedDisaptchCount;

    /**
     * 配货单数量
     */
    private int totalDispatchCount;


    /**
     * This is a plain int, so a count the source never filled reads as 0, not as missing.
     */
    public int getUncompletedGoodsCount() {
        return uncompletedGoodsCount;
    }

    public void setUncompletedGoodsCount(int uncompletedGoodsCount) {
        this.uncompletedGoodsCount = uncompletedGoodsCount;
    }

    public int getAllOrderCount() {
        return allOrderCount;
    }

    public void setAllOrderCount(int allOrderCount) {
        this.allOrderCount = allOrderCount;
    }

    public int getExecutingOrderCount() {
        return executingOrderCount;
    }

    public void setExecutingOrderCount(int executingOrderCount) {
        this.executingOrderCount = executingOrderCount;
    }

    public int getFinishedOrderCount() {
        return finishedOrderCount;
    }

    public void setFinishedOrderCount(int finishedOrderCount) {
        this.finishedOrderCount = finishedOrderCount;
    }

    /**
     * Reads as 0.0 when no amount was set or null was stored, so callers can add or format it
     * without a null check. A stored 0 and a missing value therefore look the same.
     */
    public Double getAllOrderAmount() {
        if (allOrderAmount == null) {
            return 0d;
        }
        return allOrderAmount;
    }

    public void setAllOrderAmount(Double allOrderAmount) {
        this.allOrderAmount = allOrderAmount;
    }

    /**
     * Uses the same null-to-zero rule as the total amount. For example, a null executing amount
     * added to a finished amount of 12.5 gives 12.5 instead of a NullPointerException on unboxing.
     */
    public Double getExecutingOrderAmount() {
        if (executingOrderAmount == null) {
            return 0d;
        }
        return executingOrderAmount;
    }

    public void setExecutingOrderAmount(Double executingOrderAmount) {
        this.executingOrderAmount = executingOrderAmount;
    }

    /**
     * Returns 0.0 when the field is null. The setter still stores null as given, so the field
     * itself may stay null even though reads never return null.
     */
    public Double getFinishedOrderAmount() {
        if (finishedOrderAmount == null) {
            return 0d;
        }
        return finishedOrderAmount;
    }

    public void setFinishedOrderAmount(Double finishedOrderAmount) {
        this.finishedOrderAmount = finishedOrderAmount;
    }

    public int getNoDispathOrderCount() {
        return noDispathOrderCount;
    }

    public void setNoDispathOrderCount(int noDispathOrderCount) {
        this.noDispathOrderCount = noDispathOrderCount;
    }

    public int getUnexecutedDispatchCount() {
        return unexecutedDispatchCount;
    }

    public void setUnexecutedDispatchCount(int unexecutedDispatchCount) {
        this.unexecutedDispatchCount = unexecutedDispatchCount;
    }

    public int getLoadedDiaptchCount() {
        return loadedDiaptchCount;
    }

    public void setLoadedDiaptchCount(int loadedDiaptchCount) {
        this.loadedDiaptchCount = loadedDiaptchCount;
    }

    public int getSignedDisaptchCount() {
        return signedDisaptchCount;
    }

    public void setSignedDisaptchCount(int signedDisaptchCount) {
        this.signedDisaptchCount = signedDisaptchCount;
    }

    public int getTotalDispatchCount() {
        return totalDispatchCount;
    }

    public void setTotalDispatchCount(int totalDispatchCount) {
        this.totalDispatchCount = totalDispatchCount;
    }
}
