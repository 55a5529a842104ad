/*
 * One custom extension field's ID, name, value, type code and display style; every member can be
 * changed except type, which has only a getter.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//自定义扩展字段值
public class ExpansionFieldColumn implements Serializable {
    private String columnID;
    private String columnName;
    /**
     * The value is kept as a string whatever the field type.
     */
    private String columnValue;
    private String type;    //字段类型（2521006 图片）
    /**
     * As a primitive int, a column with no style set reads 0.
     */
    private int showType;    //显示样式（0 普通 1 单项 2 首项 3 末项）

    public String getColumnID() {
        return columnID;
    }

    public void setColumnID(String columnID) {
        this.columnID = columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    public String getType() {
        return type;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
