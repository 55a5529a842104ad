package com.pelvomex.xiaoniuandroid.view;

/**
 * “更多筛选”对话框（货源）点确定时回调筛选条件
 */
public abstract class DialogGoodsActionAbstract {

    /**
     * Goods-source version of the callback. Here nearbyFlg arrives as an int, while the other
     * filter values are strings.
     */
    public abstract void sureGoodsAction(ChooseMoreDialog dialog, String timeStart, String timeEnd, String orderNumber,
            String shipper, String auditStatus, String goodsCondition, String priceMode, int nearbyFlg,
            String nearbyDistance);
}
