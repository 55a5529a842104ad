/*
 * Holds one grid-menu entry, an icon resource ID and a name, both fixed at construction; the only
 * way to create one is the nested Builder, whose build copies its two values into a new instance.
 */
package com.pelvomex.xiaoniuandroid.actionsheet;

/**
 * 网格菜单的一项: 图标和名称
 */
public class MenuConfig {
    private final int resIcon;
    private final String resName;

    private MenuConfig(Builder builder) {
        resIcon = builder.resIcon;
        resName = builder.resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public String getResName() {
        return resName;
    }

    public static class Builder {
        private final int resIcon;
        private final String resName;

        public Builder(int resIcon, String resName) {
            this.resIcon = resIcon;
            this.resName = resName;
        }

        public MenuConfig build() {
            return new MenuConfig(this);
        }
    }
}
