/*
 * Feeds a dialog list with frequent order routes, one row per FrequentOrderAddress showing its
 * delivery and destination full addresses. getView inflates a row only when no recycled view is
 * offered, caches its two TextViews in a ViewHolder stored as the view's tag, and reads the item
 * through getItem on each bind.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.FrequentOrderAddress;

import java.util.ArrayList;

public class DialogItemAdapter extends BaseAdapter {
  /**
   * Public and held by reference, so callers can change the list and then notify the adapter;
   * getCount reads its size directly.
   */
  public ArrayList<FrequentOrderAddress> resultListData;
  LayoutInflater inflater;

  public DialogItemAdapter(Context context, ArrayList<FrequentOrderAddress> resultListData) {
    this.resultListData = resultListData;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return resultListData.size();
  }

  @Override
  public FrequentOrderAddress getItem(int position) {
    // A position equal to getCount yields null instead of an index exception.
    if (position != getCount() && resultListData != null) {
      return resultListData.get(position);
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so they change when the list is reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder vh;
    if (convertView == null) {
      vh = new ViewHolder();
      // Inflated without a parent, so the row root's XML layout attributes are not applied as
      // layout params.
      convertView = inflater.inflate(R.layout.dialog_commom_router_item, null);
      vh.deliveryCity = (TextView) convertView.findViewById(R.id.deliveryCity);
      vh.destinationCity = (TextView) convertView.findViewById(R.id.destinationCity);
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }
    // Bind on every call so recycled rows show the current item
    vh.deliveryCity.setText(this.getItem(position).getDeliveryAddress().getFullAddress());
    vh.destinationCity.setText(this.getItem(position).getDestinationAddress().getFullAddress());

    return convertView;
  }

  public static class ViewHolder {
    public TextView deliveryCity;
    public TextView destinationCity;
  }

}
