/*
 * Lists chat groups in a ListView, optionally preceded by two fixed rows: a search bar and an "add
 * public group" row. getCount, getItemViewType and getView share one position layout: with
 * isShowAdd, positions 0 and 1 are the fixed rows and group i sits at position i + 2. Text typed
 * in the search row drives ArrayAdapter's own filter, so counts and getItem reflect the filtered
 * groups.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.pelvomex.xiaoniuandroid.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends ArrayAdapter<EMGroup> {

    /**
     * Loaded from resources only when isShowAdd is true; otherwise it stays null and the add row
     * is never shown.
     */
    private String addPublicGroup;
    private Context _context;
    private ArrayList<Bitmap> arrBitmaps;
    private LayoutInflater inflater;
    private Filter myFilter;
    private boolean isShowAdd;

    public GroupAdapter(Context context, int resource, List<EMGroup> objects, boolean isShowAdd) {
        super(context, resource, objects);
        this._context =context;
        this.inflater = LayoutInflater.from(context);
        this.isShowAdd = isShowAdd;
        if(this.isShowAdd == true){
            addPublicGroup = context.getResources().getString(R.string.add_public_group_chat);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts with the fixed rows: search, add group and group.
        return isShowAdd ? 3 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0 and 1 get special types when isShowAdd is set; every other position,
        // and every position without it, is a group row.
        if(isShowAdd){
            if(position == 0){
                return 0;

            }else if(position == 1){
                return 1;
            }
        }

        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //search
        if(getItemViewType(position) == 0){
            // A non-null convertView is reused as is, since the list recycles only views of the
            // same type.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.search_bar_with_padding, null);
            final EditText query =  convertView.findViewById(R.id.query);
            query.setHint(R.string.search);
            final ImageButton clearSearch =  convertView.findViewById(R.id.search_clear);
            // Each keystroke hands the text to the ArrayAdapter filter; the clear button shows
            // only while the query is non-empty.
            query.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    (GroupAdapter.this).getFilter().filter(s);
                    if (s.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.INVISIBLE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // Clearing the text fires onTextChanged with an empty string, which resets the filter
            // and hides this button.
            clearSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    query.getText().clear();
                }
            });
        }
        //add group
        else if(getItemViewType(position) == 1){
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_add_group, null);
            }
            ((ImageView)convertView.findViewById(R.id.avatar)).setImageResource(R.drawable.groups);
            ((TextView)convertView.findViewById(R.id.name)).setText(addPublicGroup);
            TextView headerTextView = (TextView)convertView.findViewById(R.id.header);
            headerTextView.setVisibility(View.VISIBLE);
        }
        //group
        else{
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_group, null);
            }
            EMGroup group = null;
            String groupName = "";
            if (isShowAdd) {
                // Subtracting 2 skips the two fixed rows; position 2 maps to group 0.
                group = getItem(position - 2);
                groupName = group.getGroupName();
            }else{
                group =  getItem(position);
                groupName = group.getGroupName();
            }

            ImageView imgAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView txtName = (TextView) convertView.findViewById(R.id.name);
            txtName.setText(groupName);

            // The avatar is tagged with the group ID so code that gets the view can find its
            // group.
            imgAvatar.setTag(group.getGroupId());
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Adds the two fixed rows to the group count; with 5 groups and isShowAdd, the list has 7
        // rows.
        return isShowAdd ? super.getCount() + 2 : super.getCount();
    }
}
