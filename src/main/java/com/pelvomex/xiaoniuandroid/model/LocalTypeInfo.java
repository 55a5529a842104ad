/*
 * Pairs a type string with a list of LocationInfo entries. The no-argument constructor starts with
 * an empty list. The two-argument constructor keeps whatever list it is passed, by reference and
 * including null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalTypeInfo implements Serializable {
	String localType;
	ArrayList<LocationInfo> _arrLocationInfo = new ArrayList<LocationInfo>();

	public LocalTypeInfo() {

	}

	public LocalTypeInfo(String localType, ArrayList<LocationInfo> _arrLocationInfo) {
		super();
		this.localType = localType;
		this._arrLocationInfo = _arrLocationInfo;

	}

	public String getLocalType() {
		return localType;
	}

	public void setLocalType(String localType) {
		this.localType = localType;
	}

	/**
	 * Returns the held list itself, so edits made through it change this object.
	 */
	public ArrayList<LocationInfo> get_arrLocationInfo() {
		return _arrLocationInfo;
	}

	public void set_arrLocationInfo(ArrayList<LocationInfo> _arrLocationInfo) {
		this._arrLocationInfo = _arrLocationInfo;
	}
}
