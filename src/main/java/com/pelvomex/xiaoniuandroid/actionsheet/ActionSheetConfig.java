package com.pelvomex.xiaoniuandroid.actionsheet;

/**
 * 选项菜单的配置
 */
public class ActionSheetConfig {
    /** 标题, 为空时不显示 */
    public String title;
    /** 各项文字 */
    public String[] actionSheetStrings;
    /** 各项文字颜色, 依次对应 */
    public int[] colors;
    public int actionsheetStyle;
    /** 为真时不显示取消按钮 */
    public boolean isDismissCancel;
    /** 是否在各项上方显示图片 imgId */
    public boolean isShowImg;
    /**
     * Resource id of the image; it has no effect unless isShowImg is set.
     */
    public int imgId;
}
