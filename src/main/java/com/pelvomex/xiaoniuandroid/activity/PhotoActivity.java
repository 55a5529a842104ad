/*
 * Previews the images in the static Bimp lists in a swipeable pager and lets the user delete the
 * one shown. The adapter reads Bimp.bmp directly, so removing from those lists and then calling
 * notifyDataSetChanged is what refreshes the pages. The pager opens on the page given by the "ID"
 * extra.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.Bimp;

/**
 * 已选图片预览：左右滑动查看，可删除当前图片
 */
public class PhotoActivity extends NiuBaseActivity implements View.OnClickListener {
    private ViewPager pager;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        findViewById(R.id.photo_bt_del).setOnClickListener(this);
        findViewById(R.id.photo_bt_enter).setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return Bimp.bmp.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(PhotoActivity.this);
                img.setImageBitmap(Bimp.bmp.get(position));
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_bt_del && Bimp.bmp.size() > 0) {
            int position = pager.getCurrentItem();
            // bmp and drr are paired by index, so both lose the same position, and max goes down
            // by one with them. A delete that empties the list falls through to finish().
            Bimp.bmp.remove(position);
            Bimp.drr.remove(position);
            Bimp.max--;
            adapter.notifyDataSetChanged();
            if (Bimp.bmp.size() > 0) {
                return;
            }
        }
        // Reached from the enter button, from a delete on an empty list, or from a delete that
        // removed the last image.
        finish();
    }
}
