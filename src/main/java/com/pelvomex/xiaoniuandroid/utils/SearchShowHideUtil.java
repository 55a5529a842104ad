/*
 * Shows or hides the fixed rows of the contact list header, either all at once or only those whose
 * positions appear in a search result. It also offers a test for shared characters between two
 * strings.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.view.View;

import com.pelvomex.xiaoniuandroid.R;

import java.util.List;

/**
 * 联系人列表头部各项 (按搜索结果) 的显示和隐藏
 */
public class SearchShowHideUtil {
    /** 头部各项, 顺序即搜索结果的序号 */
    private static final int[] ITEM_IDS = {R.id.item_add_mobile_layout, R.id.item_add_wechat_layout,
            R.id.item_new_friend_layout, R.id.item_colleague_layout, R.id.item_paisan_layout,
            R.id.item_trade_purview_layout, R.id.item_groups_layout};

    public static void showAllItem(View headView) {
        setAllItem(headView, View.VISIBLE);
    }

    public static void hideAllItem(View headView) {
        setAllItem(headView, View.GONE);
    }

    /** 只显示搜索结果中的项 */
    public static void showSearchItem(View headView, List<Integer> indexes) {
        // Everything is hidden first so rows missing from indexes stay gone; each index must be 0
        // to 6, or the array lookup throws.
        hideAllItem(headView);
        for (Integer index : indexes) {
            headView.findViewById(ITEM_IDS[index]).setVisibility(View.VISIBLE);
        }
    }

    /** str 中是否含有 search 中的任一字符 */
    public static boolean containsAny(String str, String search) {
        // Example: containsAny("abc", "xc") is true because of c, and an empty search gives false.
        for (int i = 0; i < search.length(); i++) {
            if (str.indexOf(search.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static void setAllItem(View headView, int visibility) {
        for (int id : ITEM_IDS) {
            headView.findViewById(id).setVisibility(visibility);
        }
    }
}
