/*
 * Shows the avatar of each User in the list given to the constructor. The adapter holds that list
 * itself, so the caller adds or removes users and then notifies the adapter.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 建群时已选联系人的头像横排
 */
public class CheckedImgAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<User> mUsers;

    public CheckedImgAdapter(Context context, ArrayList<User> users) {
        mContext = context;
        mUsers = users;
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // New cells are 40 dp squares; recycled cells keep their size and only get a new
            // picture.
            int size = ViewUtils.dip2px(mContext, 40);
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Set on every bind, including reused cells, from the user's avatar URL.
        UserUtils.setUserAvaterUrl(mContext, mUsers.get(position).getAvatar(), imageView);
        return imageView;
    }
}
