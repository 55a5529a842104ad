/*
 * Abstract callback: a subclass implements sureAction to receive the dialog plus each filter field
 * as a string.
 */
package com.pelvomex.xiaoniuandroid.view;

/**
 * “更多筛选”对话框（订单/运单）点确定时回调筛选条件
 */
public abstract class DialogActionAbstract {

    public abstract void sureAction(ChooseMoreDialog dialog, String timeStart, String timeEnd, String orderNumber,
            String shipper, String carrier, String carryType, String resultType, String acountType);
}
