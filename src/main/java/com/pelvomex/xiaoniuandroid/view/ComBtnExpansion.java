/*
 * Shows a toggle label that expands or collapses every NiuItem group in its Activity at once. It
 * starts in the expanded state and shows the contraction label; each click pushes the new state to
 * each item returned by ViewUtils.getAllGroupNiuItem, then flips its own flag and label.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.List;

/**
 * 全局展开|收缩button 控件 点击即改变列表收缩状态
 */
public class ComBtnExpansion extends TextView {

    private boolean _isExpansioned = true; // 是否为展开状态

    public ComBtnExpansion(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (_isExpansioned) {
            this.setText(R.string.btn_contraction);
        } else {
            this.setText(R.string.btn_expansion);
        }
        this.setOnClickListener(new OnClickListener() {
            
            // Reused for each item in the loop; every view returned must be a NiuItem or the cast
            // fails.
            NiuItem niuItem=null;

            @Override
            public void onClick(View view) {
                // The view's context must be an Activity, because it is cast before the lookup.
                List<View> groupNiuItem = ViewUtils.getAllGroupNiuItem((Activity) getContext());
                for (int i = 0; i < groupNiuItem.size(); i++) {
                    niuItem = (NiuItem) groupNiuItem.get(i);
                    // The items receive the negated flag, that is, the state after this click,
                    // because the flag itself is flipped only after the loop.
                    niuItem.extraExpansion(!_isExpansioned);
                }
                _isExpansioned = !_isExpansioned;
                if (_isExpansioned) {
                    ComBtnExpansion.this.setText(R.string.btn_contraction);
                } else {
                    ComBtnExpansion.this.setText(R.string.btn_expansion);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    

}
