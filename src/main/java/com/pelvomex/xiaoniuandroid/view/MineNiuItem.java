/*
 * Compound row view that inflates a fixed item layout and configures it from the MineNiuItem
 * styleable attributes. These set an optional icon, an optional label, a hint text, and an
 * optional background and top margin for the inner container. Attributes are read by position in
 * the styleable array: 0 background, 1 hint, 2 icon, 3 label, 4 top offset. -1 stands for unset.
 * After construction only the second text view can change, through getContentText and
 * setContentText.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

public class MineNiuItem extends RelativeLayout {

    private View iv2;
    private TextView tv2;
    private View tv1;
    private View ItemHeaderImage;
    private RelativeLayout rlBackGround;
    

    public MineNiuItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MineNiuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }



	public MineNiuItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}



	/**
	 * The one-argument constructor passes null attrs, so values then come only from the default
	 * style and, with defStyleAttr 0, optional parts fall back to their unset branches.
	 */
	private void init(Context context, AttributeSet attrs ,int defStyleAttr){
		LayoutInflater.from(context).inflate(R.layout.mine_new_item, this);

		TypedArray a = getContext().obtainStyledAttributes(
				attrs,
				R.styleable.MineNiuItem, defStyleAttr, 0);
		ItemHeaderImage = findViewById(R.id.iv);
		rlBackGround = (RelativeLayout)findViewById(R.id.rlBackGround);
		
		tv1 = findViewById(R.id.tv1);
		tv2 = (TextView)findViewById(R.id.tv2);

		// Indices are positions in R.styleable.MineNiuItem; a missing icon hides the image view
		// instead of leaving an empty slot.
		int iconResId = a.getResourceId(2, -1);
		if (iconResId == -1) {
			this.ItemHeaderImage.setVisibility(View.GONE);
		} else {
			Drawable drawable = getResources().getDrawable(iconResId);
			((ImageView) this.ItemHeaderImage)
			.setImageDrawable(drawable);
		}

		// Without a label resource the label view is removed from layout with GONE.
		int labelResId = a.getResourceId(3, -1);
		if (labelResId == -1) {
			this.tv1.setVisibility(View.GONE);
		} else {
			((TextView)this.tv1).setText(getResources().getString(labelResId));
		}
		// getString returns null when the hint is absent, and TextView.setText(null) shows empty
		// text.
		String hintStr = a.getString(1);
		tv2.setText(hintStr);

		int backgroundResId = a.getResourceId(0, -1);
		if(backgroundResId!=-1){
			Drawable drawable = getResources().getDrawable(backgroundResId);
			rlBackGround.setBackground(drawable);
		}
		
		// Despite the name, the dimension becomes the container's top margin, not its height; the
		// cast assumes rlBackGround sits in a RelativeLayout.
		int layoutHeight = a.getDimensionPixelSize(4, -1);
		if(layoutHeight!=-1){
			LayoutParams layoutParams = (LayoutParams) rlBackGround.getLayoutParams();
			layoutParams.topMargin = layoutHeight;
			rlBackGround.setLayoutParams(layoutParams);
		}
		
		// Returns the TypedArray for reuse; it must not be read after this.
		a.recycle();
	}
	
	public String getContentText() {
		return tv2.getText().toString();
	}
	
	public void setContentText(String contentText){
		tv2.setText(contentText);
	}
}
