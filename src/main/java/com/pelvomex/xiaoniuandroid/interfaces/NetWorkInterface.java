/*
 * Adds no methods; implementers still receive results through getData.
 */
package com.pelvomex.xiaoniuandroid.interfaces;

public interface NetWorkInterface<T> extends BaseViewInterface<T>{
}
