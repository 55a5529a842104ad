/*
 * Array adapter for a mixed list of menu entries and contacts, branching on each item's type
 * string. Three fixed types get a bundled icon next to their value and description. Any other type
 * is treated as a contact whose avatar loads from a URL through the global ImageLoader. For
 * contacts with the detail flag set, the contact list held by the HXSDKHelper instance decides
 * whether an add button or an added label shows. The add button opens the verification screen with
 * a UserInfo built from the item.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AddContactVerifyActivity;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.ListItemInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;

import java.util.List;

public class ListItemAdapter extends ArrayAdapter<ListItemInfo> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private int res;
    /**
     * The same list is given to the ArrayAdapter base, so the base's getItem and getCount and the
     * direct reads here see the same data.
     */
    private List<ListItemInfo> litemItemList;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();

    public ListItemAdapter(Context mContext, int res, List<ListItemInfo> list) {
        super(mContext, res, list);
        this.res = res;
        this.mContext = mContext;
        this.litemItemList = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout params from the XML root are not applied.
            view = layoutInflater.inflate(res, null);
            viewHolder.itemTv = (TextView) view.findViewById(R.id.itemTv);
            viewHolder.itemDescTv = (TextView) view
                    .findViewById(R.id.itemDescTv);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.operationIcon = (ImageView) view.findViewById(R.id.operationIcon);
            viewHolder.agreeBtn = (Button) view.findViewById(R.id.agreeBtn);
            viewHolder.added_tv = (TextView) view.findViewById(R.id.added_tv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final ListItemInfo listItemInfo = litemItemList.get(position);
        String itemType = listItemInfo.getItemType();

        // Items without the detail flag show the operation icon and hide both contact controls;
        // for flagged items these views are set only in the contact branch below.
        if (!listItemInfo.isShowDetailImg()) {
            viewHolder.operationIcon.setVisibility(View.VISIBLE);
            viewHolder.agreeBtn.setVisibility(View.GONE);
            viewHolder.added_tv.setVisibility(View.GONE);
        }
        // The item type must not be null, because equals is called on it.
        if (itemType.equals("item_paisan")) {
            viewHolder.itemTv.setText(listItemInfo.getItemValue());
            viewHolder.itemDescTv.setText(listItemInfo.getItemDesc());
            viewHolder.avatar.setImageResource(R.drawable.paisan);
        } else if (itemType.equals("item_trade_purview")) {
            viewHolder.itemTv.setText(listItemInfo.getItemValue());
            viewHolder.itemDescTv.setText(listItemInfo.getItemDesc());
            viewHolder.avatar.setImageResource(R.drawable.business);
        } else if (itemType.equals("item_sacn_code")) {
            viewHolder.itemTv.setText(listItemInfo.getItemValue());
            viewHolder.itemDescTv.setText(listItemInfo.getItemDesc());
            viewHolder.avatar.setImageResource(R.drawable.scan);
        } else {
            //通讯录
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.header_none).showImageOnFail(R.drawable.header_none).build();
            _imageLoader.displayImage(listItemInfo.getItemImgUrl(), viewHolder.avatar, options);
            viewHolder.itemTv.setText(listItemInfo.getItemValue());
            viewHolder.itemDescTv.setText(listItemInfo.getItemDesc());
            if (listItemInfo.isShowDetailImg()) {
                // The id is lower-cased before the lookup; when the contact list lacks it the add
                // button shows, otherwise the added label shows.
                if (!((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList()
                        .containsKey(listItemInfo.getItemID().toLowerCase())) {
                    viewHolder.agreeBtn.setVisibility(View.VISIBLE);
                    viewHolder.added_tv.setVisibility(View.GONE);
                } else {
                    viewHolder.agreeBtn.setVisibility(View.GONE);
                    viewHolder.added_tv.setVisibility(View.VISIBLE);
                }
            }
            // A listener is attached on every contact row, even where the button is hidden, and it
            // replaces the one left from a recycled row.
            viewHolder.agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userID = listItemInfo.getItemID();
                    String value = listItemInfo.getItemValue();
                    LogUtils.printLog(ListItemAdapter.class, "点击的用户ID:" + userID + ";用户名：" + value);
                    // Started from the adapter's context, with the UserInfo carried as the
                    // "UserInfo" extra.
                    Intent intent = new Intent(mContext, AddContactVerifyActivity.class);
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserName(listItemInfo.getItemValue());
                    userInfo.setUserID(listItemInfo.getItemID());
                    intent.putExtra("UserInfo", userInfo);
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public ListItemInfo getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Holds the child views of one row once they are looked up, and is stored in the row's tag.
     */
    private static class ViewHolder {
        TextView itemTv;
        TextView itemDescTv;
        ImageView avatar;
        ImageView operationIcon;
        Button agreeBtn;
        TextView added_tv;
    }
}
