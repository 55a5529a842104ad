/*
 * Holds a title and an optional drawable for one action entry, either given directly or loaded
 * from resource ids through a Context.
 */
package com.pelvomex.xiaoniuandroid.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem
{
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Drawable drawable, CharSequence title)
	{
		this.mDrawable = drawable;
		this.mTitle = title;
	}

	public ActionItem(Context context, int titleId, int drawableId)
	{
		this.mTitle = context.getResources().getText(titleId);
		// A drawableId of 0 or less leaves mDrawable null, giving a title-only item.
		if (drawableId > 0)
		{
			this.mDrawable = context.getResources().getDrawable(drawableId);
		}
	}

	public ActionItem(Context context, CharSequence title, int drawableId)
	{
		this.mTitle = title;
		if (drawableId > 0)
		{
			this.mDrawable = context.getResources().getDrawable(drawableId);
		}
	}
}
