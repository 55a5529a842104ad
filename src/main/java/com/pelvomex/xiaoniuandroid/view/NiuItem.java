/*
 * A configurable form row: an optional icon, a description, content or edit text, extra content, a
 * tag, a required marker, an operation icon and a divider, all inflated from one layout. The
 * constructor reads styled attributes once and sets each part's visibility, text, color and input
 * type. A row runs either as an edit row (operation mode 1) or as a display row. A display row in
 * mode 3 also acts as a header that collapses and expands the later children of its parent. Later
 * setters change single parts, and the warn and OK methods recolor whichever text currently
 * identifies the row.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NiuItem extends RelativeLayout {
	/**
	 * Codes for the edit input type read from styleable index 11; each maps to one case of the
	 * switch in init.
	 */
	public static final int PHONE = 0;
	public static final int DECIMAL = 1;
	public static final int NUMBER = 2;
	public static final int PASSWORD = 3;
	public static final int MOBILE = 4;

	public View _icon;
	public View _desc;
	public View _content;
	public View _edit;
	public View _line;
	public View _operationIcon;
	public View _container;
	public View _lineColor;
	public View _extContent;
	public View _tag;
	public View _must;
	public boolean _isMust = false;
	public boolean _isEditRight = false;
	public View containerRL;
	/**
	 * True while the parent's later children are shown; each call to expansion flips it.
	 */
	private boolean _isExpansioned = true;
	/**
	 * Operation mode read from index 24 (default 0): 1 makes an edit row, 3 a collapsible header,
	 * and any other value a plain display row.
	 */
	private int _nOperation = -1;
	public int _maxSize = 100;
	public int _decimalSize = 6;
	public int _integerSize = 100;

	public int _editInputType = -1;
	/**
	 * Set on a sibling that was visible when a header collapsed, so only those siblings come back
	 * when it expands.
	 */
	private boolean _isExpansionByBrother = false;

	public NiuItem(Context context) {
		super(context);
		init(context, null, 0);
	}

	public NiuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public NiuItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(context).inflate(R.layout.com_niu_item, this);

		// Every read below uses raw styleable indices. The TypedArray stays open until the recycle
		// call at the end of init.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NiuItem, defStyle, 0);

		_isEditRight = a.getBoolean(18, false);
		_maxSize = a.getInteger(23, 100);
		_decimalSize = a.getInteger(4, 6);
		_integerSize = a.getInteger(17, 100);

		// The edit field sits in one of two slots; with index 18 set, the second slot is used and
		// the first is hidden, and _edit points to whichever is live.
		if (_isEditRight) {
			_edit = findViewById(R.id.edit2);
			findViewById(R.id.edit).setVisibility(View.GONE);
			findViewById(R.id.edit2).setVisibility(View.VISIBLE);
		} else {
			_edit = findViewById(R.id.edit);
		}

		_container = findViewById(R.id.container);
		containerRL = findViewById(R.id.containerRL);
		_must = findViewById(R.id.must);
		_icon = findViewById(R.id.icon);
		_desc = findViewById(R.id.desc);
		_content = findViewById(R.id.content);
		_extContent = findViewById(R.id.extContent);
		_tag = findViewById(R.id.tag);
		_operationIcon = findViewById(R.id.operationIcon);
		_line = findViewById(R.id.line);
		_lineColor = findViewById(R.id.lineColor);
		// One filter instance is shared by all four text views, so they all get the same emoji
		// rejection and the same _maxSize length cap (index 23, default 100).
		InputFilter[] filters = { new EmojiInputFilter(_maxSize) };
		((EditText) _edit).setFilters(filters);
		((EditText) _edit).setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		((TextView) _desc).setFilters(filters);
		((TextView) _desc).setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		((TextView) _content).setFilters(filters);
		((TextView) _content).setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		((TextView) _extContent).setFilters(filters);
		((TextView) _extContent).setEllipsize(TextUtils.TruncateAt.valueOf("END"));

		_isMust = a.getBoolean(19, false);
		if (!_isMust) {
			_must.setVisibility(View.GONE);
		}
		// A missing resource makes getResourceId return the default -1, which hides the leading
		// icon.
		int iconResource = a.getResourceId(16, -1);
		if (iconResource < 0) {
			_icon.setVisibility(View.GONE);
		} else {
			((ImageView) _icon).setImageResource(iconResource);
		}
		// A deletable row replaces the leading icon with the delete drawable and makes it visible
		// again.
		if (a.getBoolean(5, false)) {
			setDelAble(true);
		}
		String desc = a.getString(6);
		// The description is shown only when it is non-empty and the boolean at index 9 (default
		// true) holds; otherwise it is removed from layout.
		if (TextUtils.isEmpty(desc) == false && a.getBoolean(9, true)) {
			((TextView) _desc).setText(desc);
			// The text appearance is skipped in the layout editor preview, where isInEditMode
			// returns true.
			if (!this.isInEditMode()) {
				((TextView) _desc).setTextAppearance(getContext(), a.getResourceId(8,
						android.R.attr.textAppearanceMedium));
			}
			((TextView) _desc).setTextColor(a.getColor(7,
					this.getResources().getColor(R.color.g3)));
		} else {
			_desc.setVisibility(View.GONE);
		}

		String tag = a.getString(29);
		if (tag == null || tag.isEmpty()) {
			_tag.setVisibility(View.GONE);
		} else {
			((TextView) _tag).setText(tag);
		}

		if (!a.getBoolean(0, true)) {
			_container.setBackgroundColor(this.getResources().getColor(R.color.item_background));
		}

		String extContent = a.getString(12);

		((TextView) _extContent).setText(extContent);
		((TextView) _extContent).setTextColor(a.getColor(13, this.getResources()
				.getColor(R.color.g1)));
		if (a.getBoolean(14, false)) {
			((TextView) _extContent).setAutoLinkMask(Linkify.PHONE_NUMBERS);
			((TextView) _extContent).setMovementMethod(LinkMovementMethod.getInstance());
		}

		_nOperation = a.getInt(24, 0);
		// Edit mode: the edit field takes the content and tag slots, and the input type code at
		// index 11 configures the keyboard.
		if (_nOperation == 1) {
			String hint = a.getString(10);
			((EditText) _edit).setHint(hint);
			((EditText) _edit).setHintTextColor(this.getResources().getColor(R.color.g3));
			_content.setVisibility(View.GONE);
			_tag.setVisibility(View.GONE);
			_editInputType = a.getInt(11, -1);
			switch (_editInputType) {
			case PHONE:
				((EditText) _edit).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_PHONE);
				break;
			case DECIMAL:
				((EditText) _edit).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
				((EditText) _edit).setKeyListener(new DigitsKeyListener(false, true));
				ViewUtils.setDecimalPoint((EditText) _edit, _decimalSize, _integerSize);
				break;
			case NUMBER:
				((EditText) _edit).setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case PASSWORD:
				((EditText) _edit).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
			case MOBILE:
				((EditText) _edit).setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			default:
				break;

			}
		} else {
			// Display mode: the edit field is hidden and the content text, appearance and color
			// come from indices 3, 2 and 1.
			_edit.setVisibility(View.GONE);
			String content = a.getString(3);
			((TextView) _content).setText(content);
			if (!this.isInEditMode()) {
				((TextView) _content).setTextAppearance(getContext(), a.getResourceId(2,
						android.R.attr.textAppearanceMedium));
			}
			((TextView) _content).setTextColor(a.getColor(1, this.getResources()
					.getColor(R.color.g1)));
			// Mode 3 makes a click anywhere on the row toggle its siblings through expansion.
			if (_nOperation == 3) {
				this.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						expansion();
					}

				});
			}
			((ViewGroup) _container).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}

		int resIcon = a.getResourceId(25, -1);
		if (resIcon < 0) {
			_operationIcon.setVisibility(View.GONE);
		} else {
			((ImageView) _operationIcon).setImageResource(resIcon);
			// A positive id at index 27 replaces the icon's view id; after that,
			// findViewById(R.id.operationIcon) no longer finds it, though _operationIcon still
			// refers to it.
			int id = a.getResourceId(27, -1);
			if (id > 0) {
				_operationIcon.setId(id);
			}
			ViewGroup.LayoutParams lp = null;
			// Width and height both read index 28, so a single value sizes both sides; -1 means
			// keep the layout's own value.
			int width = a.getDimensionPixelSize(28, -1);
			int height = a.getDimensionPixelSize(28, -1);

			if ((width != -1) || (height != -1)) {
				lp = _operationIcon.getLayoutParams();
				if (width != -1) {
					lp.width = width;
				}
				if (height != -1) {
					lp.height = height;
				}
				_operationIcon.setLayoutParams(lp);
			}
		}

		// The divider shows by default (index 22); when shown, its color strip takes index 20,
		// falling back to g5.
		if (!a.getBoolean(22, true)) {
			_line.setVisibility(View.GONE);
		} else {
			_lineColor.setBackgroundColor(a.getColor(20, this.getResources().getColor(
					R.color.g5)));
		}

		a.recycle();
	}

	public void hideOperationIcon() {
		_operationIcon.setVisibility(View.GONE);
	}

	public void showOperationIcon() {
		_operationIcon.setVisibility(View.VISIBLE);
	}

	public String getDescText() {
		return ((TextView) _desc).getText().toString();
	}

	public String getContentText() {
		return ((TextView) _content).getText().toString();
	}

	public String getExtContentText() {
		return ((TextView) _extContent).getText().toString();
	}

	public void setDelAble(boolean can) {
		if (can) {
			_icon.setVisibility(View.VISIBLE);
			((ImageView) _icon).setImageResource(R.drawable.btn_del);
		} else {
			_icon.setVisibility(View.GONE);
		}
	}

	public void setLineVisibility(int visibility) {
		_line.setVisibility(visibility);
	}

	public void setMust(boolean must) {
		if (must) {
			_must.setVisibility(View.VISIBLE);
			_isMust = true;
		} else {
			_must.setVisibility(View.GONE);
			_isMust = false;
		}
	}

	public void setEditEnabled(boolean canInput) {
		((EditText) _edit).setEnabled(canInput);
	}

	public void setHintText(String hint) {
		((EditText) _edit).setHint(hint);
	}

	public String getHintText() {
		return ((EditText) _edit).getHint().toString();
	}

	/**
	 * Takes a color resource id, not a color value; the same holds for the desc and content color
	 * setters below, while setDescColor and setExtContentColor take raw color values.
	 */
	public void setHintTextColor(int color) {
		((EditText) _edit).setHintTextColor(getResources().getColor(color));
	}

	public void setDescTextColor(int color) {
		((TextView) _desc).setTextColor(getResources().getColor(color));
	}

	public void setContentTextColor(int color) {
		((TextView) _content).setTextColor(getResources().getColor(color));
	}

	public void setDesc(String desc) {
		((TextView) _desc).setText(desc);
		_desc.setVisibility(View.VISIBLE);
	}

	public void setDescColor(int color) {
		((TextView) _desc).setTextColor(color);
		_desc.setVisibility(View.VISIBLE);
	}

	/**
	 * Edit rows turn the hint and description red, and the typed text too when it is non-empty.
	 * Display rows turn the description red, or the content red if the description is empty.
	 */
	public void showInputWarn() {
		if (isEditOperation()) {
			((EditText) _edit).setHintTextColor(getResources().getColor(R.color.flag_red));
			if (TextUtils.isEmpty(((EditText) _edit).getText()) == false) {
				((EditText) _edit).setTextColor(getResources().getColor(R.color.flag_red));
			}
			setDescTextColor(R.color.flag_red);
		} else {
			if (getDescText().length() > 0) {
				setDescTextColor(R.color.flag_red);
			} else {
				setContentTextColor(R.color.flag_red);
			}
		}
	}

	public EditText getEditText() {
		return (EditText) _edit;
	}

	/**
	 * Reverses showInputWarn using the normal greys. In display rows the content is set to g3, not
	 * the g1 that init applies.
	 */
	public void showInputOK() {
		if (isEditOperation()) {
			((EditText) _edit).setHintTextColor(getResources().getColor(R.color.g3));
			if (TextUtils.isEmpty(((EditText) _edit).getText()) == false) {
				((EditText) _edit).setTextColor(getResources().getColor(R.color.g1));
			}
			setDescTextColor(R.color.g3);
		} else {
			if (getDescText().length() > 0) {
				setDescTextColor(R.color.g3);
			} else {
				setContentTextColor(R.color.g3);
			}
		}

	}

	/**
	 * A null value shows an empty content and reveals the description; any other value hides the
	 * description.
	 */
	public void setContents(String contents) {
		if (contents == null) {
			setContents("", false);
		} else {
			setContents(contents, true);
		}
	}

	/**
	 * Only the description's visibility changes here; the content view keeps whatever visibility
	 * it had.
	 */
	public void setContents(String contents, boolean isShow) {
		((TextView) _content).setText(contents);
		if (isShow) {
			_desc.setVisibility(View.GONE);
		} else {
			_desc.setVisibility(View.VISIBLE);
		}
	}

	public void setExtContent(String content) {
		((TextView) _extContent).setText(content);
	}

	/**
	 * The yuan prefix is added only to non-empty text, so "12.5" becomes "￥12.5"; the money color
	 * is applied either way.
	 */
	public void setExtContentMoney(String content) {
		if (!TextUtils.isEmpty(content)) {
			setExtContent("￥" + content);
		}
		((TextView) _extContent).setTextColor(getResources().getColor(R.color.money));
	}

	public void setExtContentColor(int ContentColor) {
		((TextView) _extContent).setTextColor(ContentColor);
	}

	public void setExtContentPhoneNumber(String phone) {
		setExtContent(phone);
		((TextView) _extContent).setAutoLinkMask(Linkify.PHONE_NUMBERS);
		((TextView) _extContent).setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setIcon(int resourceid) {
		((ImageView) _icon).setImageResource(resourceid);
		_icon.setVisibility(View.VISIBLE);
	}

	public void setIcon(Bitmap bitmap) {
		((ImageView) _icon).setImageBitmap(bitmap);
		_icon.setVisibility(View.VISIBLE);
	}

	public void showIcon() {
		_icon.setVisibility(View.VISIBLE);
	}

	public void setEditContent(String text) {
		((EditText) _edit).setText(text);
	}

	public void setEditContentNoShow(String text) {
		((EditText) _edit).setText(text);
	}

	/**
	 * True only when the edit field is VISIBLE, so it tells edit rows apart from display rows
	 * after init.
	 */
	public boolean isEditOperation() {
		return (_edit.getVisibility() != View.GONE && _edit.getVisibility() != View.INVISIBLE);
	}

	public String getEditContent() {
		// Leading and trailing whitespace is dropped from the returned text.
		return ((EditText) _edit).getText().toString().trim();
	}

	/**
	 * Collapsing hides every child of the parent from index 1 onward, first marking the NiuItem
	 * siblings that were visible. Expanding shows the marked NiuItems and every child that is not
	 * a NiuItem. Example with a header, a visible item A, a hidden item B and a TextView: collapse
	 * hides all three; expand shows A and the TextView while B stays hidden.
	 */
	private void expansion() {
		ViewGroup niuPlanParent = (ViewGroup) this.getParent();
		if (niuPlanParent == null) {
			return;
		}
		int childCount = niuPlanParent.getChildCount();
		// Starts at 1, so the parent's first child is never changed.
		for (int i = 1; i < childCount; i++) {
			View view = niuPlanParent.getChildAt(i);
			if (_isExpansioned) {
				if (view instanceof NiuItem) {
					if (view.getVisibility() == View.VISIBLE) {
						((NiuItem) view).setExpansionByBrother(true);
					}
				}
				view.setVisibility(View.GONE);
			} else {
				if (view instanceof NiuItem) {
					if (((NiuItem) view).getExpansionByBrother()) {
						view.setVisibility(View.VISIBLE);
						((NiuItem) view).setExpansionByBrother(false);
					}
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
		// The flag still holds the state from before this call: when collapsing, the divider is
		// hidden and the down arrow is shown; when expanding, the divider returns with the up
		// arrow.
		if (_isExpansioned) {
			setLineVisible(false);
			setOperationIcon(R.drawable.btn_down);
		} else {
			setLineVisible(true);
			setOperationIcon(R.drawable.btn_up);
		}
		_isExpansioned = !_isExpansioned;
	}

	private void setExpansionByBrother(boolean b) {
		_isExpansionByBrother = b;
	}

	private boolean getExpansionByBrother() {
		return _isExpansionByBrother;
	}

	/**
	 * Seeds the flag so that expansion's toggle lands on the requested state. Example: isCollapsed
	 * true sets the flag to false, expansion runs its show branch, and the flag ends true. Rows
	 * that are not headers, or that are GONE, are left alone.
	 */
	public void extraExpansion(boolean isCollapsed) {
		if (_nOperation == 3) {
			if (getVisibility() != View.GONE) {
				_isExpansioned = !isCollapsed;
				expansion();
			}
		}
	}

	/**
	 * A negative resource id hides the icon; any other value loads the drawable and makes the icon
	 * visible.
	 */
	public void setOperationIcon(int resId) {
		if (resId < 0) {
			_operationIcon.setVisibility(View.GONE);
		} else {
			((ImageView) _operationIcon).setImageDrawable(getResources().getDrawable(resId));
			_operationIcon.setVisibility(View.VISIBLE);
		}
	}

	public void setLineVisible(boolean isExpanison) {
		if (isExpanison) {
			_line.setVisibility(View.VISIBLE);
		} else {
			_line.setVisibility(View.GONE);
		}
	}

	/**
	 * Rejects an entire insertion when the inserted source matches any of the pattern's ranges,
	 * returning an empty result. Insertions without a match fall through to the length cap.
	 */
	public class EmojiInputFilter extends InputFilter.LengthFilter {
		protected Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		public EmojiInputFilter(int max) {
			super(max);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// The matcher scans the whole source sequence, not just the start to end slice being
			// inserted.
			Matcher emojiMatcher = emoji.matcher(source);
			if (emojiMatcher.find()) {
				return "";
			}
			return super.filter(source, start, end, dest, dstart, dend);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
