/*
 * Two query directions, QUERY_OLD and QUERY_NEW, with no attached values.
 */
package com.qiyukf.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
