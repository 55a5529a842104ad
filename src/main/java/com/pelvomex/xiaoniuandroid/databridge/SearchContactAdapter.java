/*
 * Adapts a list of ListItemInfo entries to rows with a title, a description and an avatar, reusing
 * rows through a ViewHolder kept in the view tag and picking the avatar drawable from the item's
 * type string.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.ListItemInfo;

import java.util.List;

/**
 * 搜索朋友的列表项，按 itemType 显示不同的头像
 */
public class SearchContactAdapter extends ArrayAdapter<ListItemInfo> {

    /**
     * getView inflates com_add_friend_item whatever value is stored here.
     */
    private int res;
    private List<ListItemInfo> litemItemList;
    private LayoutInflater layoutInflater;

    public SearchContactAdapter(Context context, int resource, List<ListItemInfo> objects) {
        super(context, resource, objects);
        this.res=resource;
        this.litemItemList = objects;
        this.layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle: inflate one, look up its three
        // child views once and cache them in the tag for later calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.com_add_friend_item, null);
            viewHolder.itemTv = (TextView) convertView.findViewById(R.id.itemTv);
            viewHolder.itemDescTv = (TextView) convertView.findViewById(R.id.itemDescTv);
            viewHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Reads the row from the list passed to the constructor rather than through getItem.
        ListItemInfo itemInfo = (ListItemInfo) litemItemList.get(position);
        // itemType must be non-null, since equals is called on it. Every branch sets the same
        // texts and only the avatar differs: item_paisan gets colleague, item_sacn_code gets
        // business, and item_trade_purview or any other type gets paisan.
        String itemType =  itemInfo.getItemType();
        if(itemType.equals("item_paisan")){
           viewHolder.itemTv.setText(itemInfo.getItemValue());
           viewHolder.itemDescTv.setText(itemInfo.getItemDesc());
            viewHolder.avatar.setImageResource(R.drawable.colleague);

       }else if(itemType.equals("item_trade_purview")){
            viewHolder.itemTv.setText(itemInfo.getItemValue());
            viewHolder.itemDescTv.setText(itemInfo.getItemDesc());
            viewHolder.avatar.setImageResource(R.drawable.paisan);
        }else if(itemType.equals("item_sacn_code")){
            viewHolder.itemTv.setText(itemInfo.getItemValue());
            viewHolder.itemDescTv.setText(itemInfo.getItemDesc());
            viewHolder.avatar.setImageResource(R.drawable.business);
        }else{
           viewHolder.itemTv.setText(itemInfo.getItemValue());
           viewHolder.itemDescTv.setText(itemInfo.getItemDesc());
           viewHolder.avatar.setImageResource(R.drawable.paisan);
       }
        return convertView;
    }

    /**
     * getItem and getCount both delegate unchanged to ArrayAdapter.
     */
    @Override
    public ListItemInfo getItem(int position) {
        return super.getItem(position);
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    private static class ViewHolder {
        TextView itemTv;
        TextView itemDescTv;
        ImageView avatar;
    }

}
