/*
 * Binds a list of image folders (ImageBucket) to rows that show each folder's name, its image
 * count and a thumbnail of its first image. getView builds each row through a ViewHolder from the
 * item_image_bucket layout. It then hands the thumbnail path to the shared LoadLocalImageUtil
 * instance, together with a single listener. That listener fades an image in only the first time
 * its URI finishes loading, and it tracks this in a static list that every adapter instance
 * shares.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.ImageBucket;
import com.pelvomex.xiaoniuandroid.utils.LoadLocalImageUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 这个是显示手机里的所有图片的列表控件
 *
 */
public class ImageBucketAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    Activity act;
    /**
     * 图片集列表
     */
    List<ImageBucket> dataList;

    /**
     * One listener instance serves every row, and its record of shown images is static, so that
     * record outlives this adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private LoadLocalImageUtil loadLocalImageUtil;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.loadLocalImageUtil = LoadLocalImageUtil.getInstance();
        this.act = act;
        dataList = list;
    }

    /**
     * A null list counts as zero rows instead of failing.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Positions double as ids, so an item's id changes when items before it are added or removed.
     */
    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout id and position are handed to the holder; the recycled convertView argument
        // is not.
        ViewHolder holder = new ViewHolder(act, parent,
                R.layout.item_image_bucket, position);
        ImageBucket item = dataList.get(position);
        TextView count = (TextView) holder.getView(R.id.count);
        // Concatenating with an empty string turns the int count into text, whereas setText(int)
        // would look the number up as a string resource.
        count.setText("" + item.count);
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(item.bucketName);

        ImageView imageView = (ImageView) holder.getView(R.id.image);

        // Only the first image stands for the folder: its thumbnail is displayed and its full-size
        // path is stored as the view tag.
        if (item.imageList != null && item.imageList.size() > 0) {
            String path = item.imageList.get(0).thumbnailPath;
            imageView.setTag(item.imageList.get(0).imagePath);
            loadLocalImageUtil.displayFromSDCard(path, imageView,
                    animateFirstListener);
        } else {
            // Clears any bitmap left in the view when the folder has no images.
            imageView.setImageBitmap(null);
            Log.e(TAG, "no images in bucket " + item.bucketName);
        }
        return holder.getConvertView();
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {
        /**
         * Synchronized because loading callbacks may run off the main thread; because it is
         * static, each URI fades in at most once while the class stays loaded.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Example: a URI that loads twice animates for 500 ms the first time and appears
                // without animation the second time.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
