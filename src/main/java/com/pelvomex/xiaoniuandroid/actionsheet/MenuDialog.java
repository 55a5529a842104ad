/*
 * Shows a bottom-anchored, full-width dialog holding a four-column grid of menu entries; tapping
 * an entry dismisses the dialog and passes that entry's icon resource ID, not its position, to the
 * listener.
 */
package com.pelvomex.xiaoniuandroid.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.MenuGridViewAdapter;

import java.util.ArrayList;

/**
 * 从底部弹出的网格菜单, 点选后回调该项的图标资源ID
 */
public class MenuDialog extends Dialog {

    public MenuDialog(Context context) {
        super(context);
    }

    public void show(final Activity activity, final ArrayList<MenuConfig> menus,
                     final ActionSheet.OnActionSheetItemSelected listener, DialogInterface.OnCancelListener cancelListener) {
        // Window features can only be requested before content is set, so this must run ahead of
        // setContentView, and show(activity, …) is meant to be called once per dialog instance.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(4);
        gridView.setAdapter(new MenuGridViewAdapter(activity, menus, R.layout.item_menu_grid));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The position indexes the same list the adapter displays, so menus.get(position)
                // is the tapped entry.
                listener.onActionSheetItemSelected(activity, menus.get(position).getResIcon());
            }
        });
        setContentView(gridView);
        setCanceledOnTouchOutside(true);
        // Touching outside or pressing back calls cancelListener; an item tap goes through
        // dismiss, which does not.
        setOnCancelListener(cancelListener);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
