/*
 * Static holder for one shared YSFOptions object, null until assigned.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.qiyukf.unicorn.api.YSFOptions;

/**
 * 七鱼
 *
 */
public class SevenFishCache {

     public static YSFOptions ysfOptions = null;


}
