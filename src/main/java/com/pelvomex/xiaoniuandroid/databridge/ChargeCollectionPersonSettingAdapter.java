/*
 * Inflates the given row layout for each ChargeCollectionAccountInfo and fills it. The check mark
 * follows the item's isCheck flag, so the selection lives in the data objects: the caller changes
 * the flags and then notifies the adapter.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.ChargeCollectionAccountInfo;

import java.util.ArrayList;

/**
 * 代收人列表：姓名、手机号、公司，选中的一项打勾
 */
public class ChargeCollectionPersonSettingAdapter extends ArrayAdapter<ChargeCollectionAccountInfo> {
    private int mResource;

    public ChargeCollectionPersonSettingAdapter(Context context, int resource, ArrayList<ChargeCollectionAccountInfo> list) {
        super(context, resource, list);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached to it, so the list's layout params
            // apply. Recycled rows skip this step.
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        }
        ChargeCollectionAccountInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(info.getUserName());
        ((TextView) convertView.findViewById(R.id.tvMobile)).setText(info.getMobile());
        ((TextView) convertView.findViewById(R.id.tvCompanyName)).setText(info.getCompanyName());
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether they are
        // checked or not. Every recycled row is reset here.
        convertView.findViewById(R.id.ivCheck).setVisibility(info.isCheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
