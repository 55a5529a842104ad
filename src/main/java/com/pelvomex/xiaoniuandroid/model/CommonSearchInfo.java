/*
 * Wraps one search result that holds either an order summary or a dispatch batch. It returns
 * documentType as its item type, so a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library can pick a layout for each row.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommonSearchInfo implements MultiItemEntity {

    //订单类型枚举
    public static final int ORDER_TYPE = 1133000;

    public static final int DISPATCH_TYPE = 1133030;//批次的枚举

    /**
     * Defaults to 0, which matches neither constant above. Callers set it to ORDER_TYPE or
     * DISPATCH_TYPE, and nothing here checks that the payload they fill in agrees with it.
     */
    int documentType;
    DispatchBatchInfo dispatchBatchInfo;
    OrderAbstractInfo orderAbstractInfo;

    public DispatchBatchInfo getDispatchBatchInfo() {
        return dispatchBatchInfo;
    }

    public void setDispatchBatchInfo(DispatchBatchInfo dispatchBatchInfo) {
        this.dispatchBatchInfo = dispatchBatchInfo;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public OrderAbstractInfo getOrderAbstractInfo() {
        return orderAbstractInfo;
    }

    public void setOrderAbstractInfo(OrderAbstractInfo orderAbstractInfo) {
        this.orderAbstractInfo = orderAbstractInfo;
    }

    @Override
    public int getItemType() {
        return documentType;
    }
}
