/*
 * Serializable bean for one item, built through many overloaded constructors that each fill a
 * different subset of fields. The fields a constructor skips keep the Java defaults: 0 for ints,
 * false for booleans and null for Strings. Callers choose the constructor that fits the data they
 * have, and every field also has a getter and a setter for reading or changing it later. imgUrl
 * and deskName are ints, not text.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class DeskItem implements Serializable {

    private int imgUrl;
    private String count;
    private String desc;
    private String name;
    private int deskName;
    private int id;
    private boolean isShowDel;
    private boolean isMust;
    private String sign;
    private String data;
    private String filedId;
    private String privateField;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public DeskItem(String name, String desc, int imgUrl,int id) {
        this.imgUrl = imgUrl;
        this.id=id;
        this.name = name;
        this.desc = desc;
    }

    public String getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }

    public DeskItem(String name, int imgUrl,int id) {
        this.imgUrl = imgUrl;
        this.id=id;
        this.name = name;
    }

    /**
     * Stores the delete and must flags under an explicit id, but imgUrl stays 0.
     */
    public DeskItem(int id, boolean isDel, String name, boolean isMust) {
        this.isShowDel = isDel;
        this.name = name;
        this.isMust = isMust;
        this.id = id;
    }


    /**
     * Leaves id, imgUrl and count unset, so getId() returns 0 for every item built here or by the
     * next constructor.
     */
    public DeskItem(String sign, boolean isDel, String name, boolean isMust, String data) {
        this.isShowDel = isDel;
        this.name = name;
        this.isMust = isMust;
        this.sign=sign;
        this.data=data;
    }

    /**
     * The fileId parameter is stored in filedId and read back through getFiledId.
     */
    public DeskItem(String sign, boolean isDel, String name, boolean isMust, String data,String fileId, String privateField) {
        this.isShowDel = isDel;
        this.name = name;
        this.isMust = isMust;
        this.sign=sign;
        this.data=data;
        this.filedId = fileId;
        this.privateField = privateField;
    }


    public DeskItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The (int, String) form above sets id, while this (String, String) form sets count; new
     * DeskItem("3", name) therefore leaves id at 0 and sets count to "3".
     */
    public DeskItem(String count, String name) {
        this.count = count;
        this.name = name;
    }

    /**
     * Leaves every field at its default, so the object has to be filled in through setters.
     */
    public DeskItem() {
    }

    public String getName() {
        return name;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(int imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getDeskName() {
        return deskName;
    }

    public void setDeskName(int deskName) {
        this.deskName = deskName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DeskItem(int imgUrl, int id, int deskName, boolean isShowDel) {
        this.imgUrl = imgUrl;
        this.id = id;
        this.deskName = deskName;
        this.isShowDel = isShowDel;
    }

    /**
     * Differs from the constructor above only in its second parameter: an int goes to id there,
     * and a String goes to count here.
     */
    public DeskItem(int imgUrl, String count, int deskName, boolean isShowDel) {
        this.imgUrl = imgUrl;
        this.count = count;
        this.deskName = deskName;
        this.isShowDel = isShowDel;
    }

    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }

    public String getFiledId() {
        return filedId;
    }

    public void setFiledId(String filedId) {
        this.filedId = filedId;
    }

    public String getPrivateField() {
        return privateField;
    }

    public void setPrivateField(String privateField) {
        this.privateField = privateField;
    }
}
