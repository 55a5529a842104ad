/*
 * Builds a quantity record for one business type by copying the record of another type.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.model.AmountInfo;

import java.util.ArrayList;

/**
 * 业务工具
 */
public class BizUtils {

    /** 复制源业务类型的数量信息, 作为目标业务类型的数量 (没有源时为空的数量) */
    public static AmountInfo cloneAmountInfo(ArrayList<AmountInfo> arrAmountInfo, int sourceAmountBizType, int amountBizType) {
        // The default when no source matches or the list is empty: an empty AmountInfo that still
        // gets the target type below.
        AmountInfo result = new AmountInfo();
        for (AmountInfo amountInfo : arrAmountInfo) {
            if (amountInfo.getAmountBizType() == sourceAmountBizType) {
                // The first match is cloned, so the source stays unchanged. Example: source 2 and
                // target 3 copy the type-2 entry and relabel the copy as 3.
                result = amountInfo.clone();
                break;
            }
        }
        result.setAmountBizType(amountBizType);
        return result;
    }
}
