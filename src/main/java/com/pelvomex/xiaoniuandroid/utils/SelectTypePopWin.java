/*
 * Shows a bottom popup with two single-choice lists side by side: car types from the given list
 * and car lengths read from the local dictionary table. On OK it builds a new VehicleNeedsInfo
 * from the old one with the chosen type and length, then hands it to returnData. The name lists
 * share positions with carTypes and carLengths, which is how a checked row maps back to its id.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.CarAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.DictionaryInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleNeedsInfo;

import java.util.ArrayList;

/**
 * 从屏幕底部弹出的车型、车长选择框; 确定后回调 returnData(VehicleNeedsInfo)
 */
public abstract class SelectTypePopWin extends PopupWindow {
    private final ListView typeList;
    private final ListView lengthList;
    private final ArrayList<DictionaryInfo> carTypes;
    /**
     * Each entry holds an id at index 0 and a name at index 1, in query order.
     */
    private final ArrayList<String[]> carLengths = new ArrayList<String[]>();

    public SelectTypePopWin(Context context, View parent, final VehicleNeedsInfo vehicleNeedsInfo, ArrayList<DictionaryInfo> carTypes) {
        super(context);
        this.carTypes = carTypes;
        ArrayList<String> typeNames = new ArrayList<String>();
        for (DictionaryInfo info : carTypes) {
            typeNames.add(info.getName());
        }
        ArrayList<String> lengthNames = new ArrayList<String>();
        // Only undeleted rows of the car length module are loaded; the query runs on the calling
        // thread during construction.
        Cursor c = NiuApplication.mDatabaseHelper.query("SELECT dict_id, dict_name FROM niu_dict WHERE dict_module = 'car_length' and is_delete= '0' ");
        while (c.moveToNext()) {
            carLengths.add(new String[]{c.getString(0), c.getString(1)});
            lengthNames.add(c.getString(1));
        }
        // The cursor is closed once its rows are copied into carLengths.
        c.close();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button ok = new Button(context);
        ok.setText("确定");
        layout.addView(ok);
        LinearLayout lists = new LinearLayout(context);
        typeList = newList(context, typeNames);
        lengthList = newList(context, lengthNames);
        lists.addView(typeList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        lists.addView(lengthList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(lists);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                returnData(getSelected(vehicleNeedsInfo));
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private ListView newList(Context context, ArrayList<String> names) {
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
        return listView;
    }

    /** 选中的车型、车长, 未选的保留原值 */
    private VehicleNeedsInfo getSelected(VehicleNeedsInfo old) {
        // When old already has a CarAbstractInfo, that same object is updated, so old sees the new
        // type and length too.
        CarAbstractInfo car = old.getCarAbstractInfo() == null ? new CarAbstractInfo() : old.getCarAbstractInfo();
        int type = typeList.getCheckedItemPosition();
        // INVALID_POSITION means no row was checked, so the previous type is kept.
        if (type != ListView.INVALID_POSITION) {
            car.setTypeID(carTypes.get(type).getId());
            car.setType(carTypes.get(type).getName());
        }
        int length = lengthList.getCheckedItemPosition();
        if (length != ListView.INVALID_POSITION) {
            car.setLengthID(carLengths.get(length)[0]);
            car.setLength(carLengths.get(length)[1]);
        }
        // Mode and ship info are copied from old unchanged.
        VehicleNeedsInfo result = new VehicleNeedsInfo();
        result.setVehicleMode(old.getVehicleMode());
        result.setCarAbstractInfo(car);
        result.setShipAbstractInfo(old.getShipAbstractInfo());
        return result;
    }

    public abstract void returnData(Object data);
}
