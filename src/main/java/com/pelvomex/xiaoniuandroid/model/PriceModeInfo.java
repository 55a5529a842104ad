/*
 * Two pricing-mode code strings, one for owner pricing and one for logistics-provider pricing,
 * with no instance state.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class PriceModeInfo  implements Serializable{
	//货主定价
	public static String owner_price="1171000";
	//物流商定价
	public static String logistics_provider_price="1171010";
}
