/*
 * Extends the Hyphenate chat SDK contact with app-side data for a chat user. Identity comes only
 * from the inherited username. The extra fields are used for display and selection (header,
 * avatar, unread count, pinyin, checkbox flag) and for account details (the niu fields and
 * typeID), and none of them affect equality.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.hyphenate.chat.EMContact;

/**
 * 用户实体
 */
public class User extends EMContact {

    private String header;
    private String avatar;
    private int unreadMsgCount;
    private String pinyin;
    private boolean isShowCheckBox;

    private String niuID;   //用户ID

    private String niuMobile;   //手机号

    private String niuName;      //昵称

    private String typeID;      //账户类型  2541010:货主  2541020:专线/物流  2541030:司机

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int hashCode() {
        // Hashes only the inherited username, so users with equal usernames get equal hashes, as
        // equals requires. The username must be set before use in a hash collection, or
        // getUsername().hashCode() throws NullPointerException.
        return 17 * getUsername().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof User)) {
            return false;
        }
        // Two Users are equal when their usernames match, whatever their nick, avatar or niu
        // fields hold. The username of this instance must not be null.
        return getUsername().equals(((User) o).getUsername());
    }

    @Override
    public String toString() {
        // Shows the inherited nick when it is set and otherwise falls back to the username.
        return nick == null ? username : nick;
    }

    public User() {
    }

    public User(String username) {
        this.username = username;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    public String getNiuName() {
        return niuName;
    }

    public void setNiuName(String niuName) {
        this.niuName = niuName;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getNiuMobile() {
        return niuMobile;
    }

    public void setNiuMobile(String niuMobile) {
        this.niuMobile = niuMobile;
    }

    public String getNiuID() {
        return niuID;
    }

    public void setNiuID(String niuID) {
        this.niuID = niuID;
    }
}
