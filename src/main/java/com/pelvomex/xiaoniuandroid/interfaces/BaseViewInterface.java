package com.pelvomex.xiaoniuandroid.interfaces;

/**
 * Passes data to the view.
 *
 */
public interface BaseViewInterface<T> {
	/**
	 * Despite the get prefix, this receives data handed to the view and returns nothing.
	 */
	public void getData(T data);

}
