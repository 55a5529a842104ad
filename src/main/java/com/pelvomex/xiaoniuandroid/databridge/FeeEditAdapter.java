/*
 * Binds an editable list of fee entries to rows of two NiuItem fields, where each entry is a
 * HashMap<String, String> with the keys FeesName and FeesValue. getView fills both fields from the
 * entry, writes every edit back into that same map through text watchers, and removes the entry
 * from dataList when the name field's delete icon is tapped. The maps in dataList are the shared
 * state, so whoever owns the list reads the user's edits straight from it.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.FreightActivity;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class FeeEditAdapter extends CommonListAdapter{

    public FeeEditAdapter(Context context, ArrayList<?> list) {
        super(context, list);
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the stored map itself, so the watchers in getView change the entry held in
        // dataList directly.
        return dataList.get(arg0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each row carries
        // only the two watchers added below for its own position.
        convertView = inflater.inflate(R.layout.item_cargo_quote, null);
        final HashMap<String, String> map = (HashMap<String, String>) getItem(position);

        final NiuItem feeName = (NiuItem)convertView.findViewById(R.id.FeeName);
        final NiuItem feeValue = (NiuItem)convertView.findViewById(R.id.FeeValue);

        // Turns on the delete icon of the name field; a tap removes the entry at this position and
        // notifyDataSetChanged redraws the remaining rows, which get new positions.
        feeName.setDelAble(true);
        feeName._icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList.remove(position);
                notifyDataSetChanged();
                if(cx instanceof FreightActivity){

                };
            }
        });
        // A missing key, as in a newly added blank entry, leaves the field at its layout default
        // rather than showing null.
        if(map.get("FeesName") != null){

            feeName.setEditContent(map.get("FeesName"));
        }
        if(map.get("FeesValue") != null){

            feeValue.setEditContent(map.get("FeesValue"));
        }
        ((EditText)feeName._edit).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole current field text into the entry after every change, so the
                // map follows each keystroke.
                HashMap<String, String> map = (HashMap<String, String>) getItem(position);
                map.put("FeesName", feeName.getEditContent());
            }
        });
        ((EditText)feeValue._edit).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                HashMap<String, String> map = (HashMap<String, String>) getItem(position);
                // Same write-back as for the name, under the FeesValue key.
                map.put("FeesValue", feeValue.getEditContent());
            }
        });

        return convertView;
    }

}
