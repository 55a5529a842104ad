/*
 * Backs a paged list view with a data list plus an optional trailing footer row whose look follows
 * a load state. Callers change the list through the set, add, remove and clear methods, each of
 * which calls notifyDataSetChanged, and set the load state with setState. getCount then reserves
 * one extra slot for the footer in the footer states. getView returns the footer for that last
 * slot and otherwise delegates to getRealView, which subclasses override to build data rows. The
 * constructor prepares a shared ImageLoader and display options that subclasses can use for row
 * images.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "hiding", "unchecked" })
public class NiuListBaseAdapter<T> extends BaseAdapter {

	// Load states read by getCount and getView. EMPTY_ITEM, LOAD_MORE, NO_MORE and NETWORK_ERROR
	// reserve a footer slot after the data. NO_DATA yields exactly one row. LESS_ONE_PAGE and
	// OTHER yield only the data rows.
	public static final int STATE_EMPTY_ITEM = 0;
	public static final int STATE_LOAD_MORE = 1;
	public static final int STATE_NO_MORE = 2;
	public static final int STATE_NO_DATA = 3;
	public static final int STATE_LESS_ONE_PAGE = 4;
	public static final int STATE_NETWORK_ERROR = 5;
	public static final int STATE_OTHER = 6;
	// Starts at LESS_ONE_PAGE, so a fresh adapter shows no footer until setState is called.
	protected int state = STATE_LESS_ONE_PAGE;

	protected ImageLoader mImageLoader;
	protected DisplayImageOptions mConfig;
	protected int mScreenWidth;

	// Holds raw Objects rather than T, so getItem returns Object and callers must cast. setData
	// replaces this reference with the caller's list instead of copying it.
	protected ArrayList<Object> mDatas;
	// Replaced on every footer render in getView. The setFooterView methods act on whichever
	// instance was inflated last, so they need getView to have built a footer first.
	private LinearLayout mFooterView;
	private LayoutInflater mInflater;

	// These hold string resource IDs, not text. The defaults can be replaced through the three
	// setters below.
	protected int _loadmoreText = R.string.loading;
	protected int _loadFinishText = R.string.loading_no_more;
	protected int _noDateText = R.string.error_view_no_data;

	public NiuListBaseAdapter() {
		mImageLoader = ImageLoader.getInstance();
		mDatas = new ArrayList<Object>();
		// Rows with an empty URI or a failed load show the iconfont drawable. Images are cached in
		// memory and on disk, and the target view is reset before each load.
		mConfig = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.iconfont)
				.showImageOnFail(R.drawable.iconfont).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.resetViewBeforeLoading(true).build();
	}

	// Caches the inflater from the first context passed in; later calls ignore their context
	// argument.
	protected LayoutInflater getLayoutInflater(Context context) {
		if (mInflater == null) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return mInflater;
	}

	public void setScreenWidth(int width) {
		mScreenWidth = width;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	@Override
	public int getCount() {
		// Example: 10 items in LOAD_MORE give 11 rows, the last one being the footer. In NO_DATA
		// the count is 1 whatever the list holds.
		switch (getState()) {
		case STATE_EMPTY_ITEM:
			return getDataSize() + 1;
		case STATE_LOAD_MORE:
			return getDataSize() + 1;
		case STATE_NO_MORE:
			return getDataSize() + 1;
		case STATE_NO_DATA:
			return 1;
		case STATE_LESS_ONE_PAGE:
			return getDataSize();
		case STATE_NETWORK_ERROR:
			return getDataSize() + 1;
		default:
			break;
		}
		// STATE_OTHER and any unknown value fall through to the plain data size.
		return getDataSize();
	}

	public int getDataSize() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end of the data, such as the footer slot, return null instead
		// of throwing.
		if (mDatas.size() > position) {
			return mDatas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(ArrayList<Object> data) {
		mDatas = data;
		notifyDataSetChanged();
	}

	public ArrayList<Object> getData() {
		if (mDatas == null) {
			mDatas = new ArrayList<Object>();
		}
		return mDatas;
	}

	public void addData(List<Object> data) {
		// A null or empty batch changes nothing but still notifies the list.
		if (mDatas != null && data != null && !data.isEmpty()) {
			mDatas.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addData(List<Object> data, int location) {
		if (mDatas != null && data != null && !data.isEmpty()) {
			// location must lie within 0 and the current size, or ArrayList.addAll throws
			// IndexOutOfBoundsException.
			mDatas.addAll(location, data);
		}
		notifyDataSetChanged();
	}

	public void addItem(T obj) {
		if (mDatas != null) {
			mDatas.add(obj);
		}
		notifyDataSetChanged();
	}

	public void addItem(int location, T obj) {
		if (mDatas != null) {
			mDatas.add(location, obj);
		}
		notifyDataSetChanged();
	}

	public void removeItem(Object obj) {
		mDatas.remove(obj);
		notifyDataSetChanged();
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	public void setLoadmoreText(int strID) {
		_loadmoreText = strID;
	}

	public void setLoadFinishText(int strID) {
		_loadFinishText = strID;
	}

	public void setNoDataText(int strID) {
		_noDateText = strID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The footer branch applies only to the last slot and only in the four states that
		// reserved it in getCount. For example, with 10 items in NETWORK_ERROR, position 10 is the
		// footer.
		if ((position == getCount() - 1)
				&& (getState() == STATE_LOAD_MORE
						|| getState() == STATE_NO_MORE || getState() == STATE_EMPTY_ITEM || getState() == STATE_NETWORK_ERROR)) {
			// A new footer is inflated on every call, ignoring convertView, and stored so the
			// footer setters can reach it.
			mFooterView = (LinearLayout) LayoutInflater.from(
					parent.getContext()).inflate(R.layout.list_cell_footer,
					null);
			if (!loadMoreHasBg()) {
				mFooterView.setBackgroundDrawable(null);
			}
			ProgressBar loadingBar = (ProgressBar) mFooterView
					.findViewById(R.id.progressbar);
			TextView footerTextView = (TextView) mFooterView
					.findViewById(R.id.text);

			switch (getState()) {
			case STATE_NETWORK_ERROR:
				mFooterView.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				footerTextView.setVisibility(View.VISIBLE);
				// Chooses between a load-error text and a no-network text by asking TDevice
				// whether a connection exists.
				if(TDevice.hasInternet()) {
					footerTextView.setText("加载出错了");
				}
				else {
					footerTextView.setText("没有可用的网络");
				}

				break;
			case STATE_EMPTY_ITEM:
				loadingBar.setVisibility(View.GONE);
				mFooterView.setVisibility(View.VISIBLE);
				footerTextView.setText(_noDateText);
				break;
			case STATE_LOAD_MORE:
				setFooterViewLoading();
				break;
			case STATE_NO_MORE:
				mFooterView.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				footerTextView.setVisibility(View.VISIBLE);
				footerTextView.setText(_loadFinishText);
				break;
			default:
				loadingBar.setVisibility(View.GONE);
				mFooterView.setVisibility(View.GONE);
				footerTextView.setVisibility(View.GONE);
			}
			return mFooterView;
		}

		// Negative positions are clamped to 0 before row building is delegated to the subclass.
		return getRealView(position < 0 ? 0 : position, convertView, parent);
	}

	// Subclasses override this to build data rows; the base version returns null.
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public View getFooterView() {
		return mFooterView;
	}

	public void setFooterViewLoading(String title) {
		ProgressBar loadingBar = (ProgressBar) mFooterView
				.findViewById(R.id.progressbar);
		TextView footerTextView = (TextView) mFooterView
				.findViewById(R.id.text);
		mFooterView.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		footerTextView.setVisibility(View.VISIBLE);
		// A null or empty title falls back to the load-more resource text.
		if (TextUtils.isEmpty(title)) {
			footerTextView.setText(_loadmoreText);
		} else {
			footerTextView.setText(title);
		}
	}

	public void setFooterViewLoading() {
		setFooterViewLoading("");
	}

	// Subclasses return false to have getView remove the footer background.
	protected boolean loadMoreHasBg() {
		return true;
	}

	public void setFooterViewText(String title) {
		ProgressBar loadingBar = (ProgressBar) mFooterView
				.findViewById(R.id.progressbar);
		TextView footerTextView = (TextView) mFooterView
				.findViewById(R.id.text);
		mFooterView.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		footerTextView.setVisibility(View.VISIBLE);
			footerTextView.setText(title);
	}

	protected void setText(TextView view, String text, boolean isGone) {
		// Empty text leaves the view's old text in place and hides the view only when isGone is
		// true. Non-empty text is set without touching visibility, so a view hidden earlier stays
		// hidden.
		if (text == null || TextUtils.isEmpty(text)) {
			if (isGone)
				view.setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}

	protected void setText(TextView view, String text) {
		setText(view, text, false);
	}

}
