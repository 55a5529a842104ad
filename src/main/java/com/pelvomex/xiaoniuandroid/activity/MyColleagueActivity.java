/*
 * Shows the company's colleague list, lets admins mark every colleague for editing, and opens a
 * detail screen or the contacts picker. initView builds the screen and sends service request 1202
 * through NiuAsyncHttp. setResultJsonData handles a reply for 1202 or 1203 and refills _listData,
 * which is the same list object the adapter was built with. The edit toggle writes true or false
 * for every listed user into editDelSelected and hands that map to the adapter. Returning from any
 * started screen with RESULT_OK sends the list request again, and search text goes to the
 * adapter's filter.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.MyColleagueListViewAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的同事页面
 */
public class MyColleagueActivity extends NiuBaseActivity implements
		View.OnClickListener, SearchView.OnQueryTextListener {
	/**
	 * Request code for the detail screen; onActivityResult does not check request codes, so it
	 * only labels the call.
	 */
	public static final int ACTIVITY_RESULT_CODE = 1;
	/**
	 * Request code for the contacts screen; unlike the one above it is an instance field, not
	 * static.
	 */
	public final int REQUEST_CODE_LINKMAN = 0;
	/**
	 * Replaced with a fresh 1202 parser before each list request.
	 */
	private NiuDataParser _niuDataParser;
	private boolean isCompanyAdmin;
	private ListView _listview = null;
	private MyColleagueListViewAdapter adapter;
	private SearchView _searchView = null;
	/**
	 * The adapter holds this exact list, so it is changed in place with clear and addAll rather
	 * than reassigned, otherwise the adapter would keep showing stale rows.
	 */
	private ArrayList<UserInfo> _listData = new ArrayList<UserInfo>();
	/**
	 * True after EditAllColleague and false after FinishEditAllColleague; the edit button label
	 * follows it.
	 */
	private boolean isAllEdit = false;
	/**
	 * Per-user edit flag shared with the adapter; entries are overwritten on each toggle and never
	 * removed here.
	 */
	private HashMap<UserInfo, Boolean> editDelSelected = new HashMap<UserInfo, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_colleague);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports RESULT_OK to the caller even though nothing is passed back.
						setResult(RESULT_OK);
						MyColleagueActivity.this.finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});
		((TextView) findViewById(R.id.tv_edit)).setText("编辑");
		View editBtn = findViewById(R.id.btn_edit_activity);
		// Defaults to false, so without the extra the edit button and the contacts row are hidden.
		isCompanyAdmin = getIntent().getBooleanExtra("isCompanyAdmin", false);
		findViewById(R.id.search_bar_container).setVisibility(View.VISIBLE);
		if (isCompanyAdmin) {
			findViewById(R.id.toContactsLayout).setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.toContactsLayout).setVisibility(View.GONE);
			editBtn.setVisibility(View.GONE);
		}
		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggling needs at least one colleague; with an empty list the user is told to
				// add colleagues from contacts instead.
				if (_listData != null && _listData.size() > 0) {
					if (!isAllEdit) {
						((TextView) findViewById(R.id.tv_edit)).setText("完成");
						EditAllColleague();
					} else {
						((TextView) findViewById(R.id.tv_edit)).setText("编辑");
						FinishEditAllColleague();
					}
				} else {
					ViewUtils.alertMessage(MyColleagueActivity.this,
							"您还未添加同事,点击从通讯录添加吧!");
				}

			}

		});

		// Initial list load; setResultJsonData case 1202 fills the list from the reply.
		_niuDataParser = new NiuDataParser(1202);
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
				1202, this);
		niuAsyncHttp.doCommunicate(this._niuDataParser.getData());
		_listview = (ListView) findViewById(R.id.listView);
		_listview.setDivider(new ColorDrawable(getResources().getColor(
				R.color.g5)));
		// The 20 dp divider gap is converted to pixels for the current screen density.
		_listview.setDividerHeight(ViewUtils.dip2px(MyColleagueActivity.this,
				20));
		adapter = new MyColleagueListViewAdapter(MyColleagueActivity.this,
				_listData);
		_listview.setAdapter(adapter);
		_listview.setTextFilterEnabled(true);
		_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyColleagueActivity.this,
						MyColleagueDetailActivity.class);
				// Indexes _listData directly by row position; the detail screen reads this extra
				// back with getSerializableExtra.
				intent.putExtra("UserInfo", _listData.get(position));
				startActivityForResult(intent, ACTIVITY_RESULT_CODE);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
		_searchView = (SearchView) findViewById(R.id.search_view);
		// Looks up the platform's internal id for the SearchView text field by name so its text
		// and hint colors can be set.
		int searchSrcTextId = _searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		TextView searchText = (TextView) _searchView
				.findViewById(searchSrcTextId);
		searchText.setTextColor(getResources().getColor(R.color.g1));
		searchText.setHintTextColor(this.getResources()
				.getColor(R.color.g3));
		// Keeps the search field expanded instead of collapsed to an icon.
		_searchView.setIconifiedByDefault(false);
		_searchView.setOnQueryTextListener(this);
		_searchView.setSubmitButtonEnabled(false);

		findViewById(R.id.toContactsLayout).setOnClickListener(this);// 去通讯录添加同事

	}

	/** 编辑全部同事 */
	public void EditAllColleague() {
		// Marks every current colleague as in edit mode, e.g. three colleagues give three true
		// entries.
		for (int i = 0; i < _listData.size(); i++) {
			UserInfo userInfo = _listData.get(i);
			editDelSelected.put(userInfo, true);
		}
		isAllEdit = true;
		adapter.setIsDelEdit(editDelSelected);
		adapter.notifyDataSetChanged();
	}

	/** 完成编辑全部同事 */
	public void FinishEditAllColleague() {
		for (int i = 0; i < _listData.size(); i++) {
			UserInfo userInfo = _listData.get(i);
			editDelSelected.put(userInfo, false);
		}
		isAllEdit = false;
		adapter.setIsDelEdit(editDelSelected);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any screen returning RESULT_OK, detail or contacts, triggers a fresh list request.
		if (resultCode == RESULT_OK) {
			_niuDataParser = new NiuDataParser(1202);
			NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
					1202, MyColleagueActivity.this);
			niuAsyncHttp.doCommunicate(_niuDataParser.getData());
		}
	}

	@SuppressWarnings("unchecked")
	public void setResultJsonData(JsonObject result, int nService) {
		JsonObject body = null;
		if (result != null) {
			body = (JsonObject) result.get("body");
		}
		// A missing body or a negative code shows an alert and stops; when body is null the alert
		// is given null.
		if (body != null) {
			if (body.get("code").getAsInt() < 0) {
				ViewUtils.alertMessage(MyColleagueActivity.this, body);
				return;
			}
		} else {
			ViewUtils.alertMessage(MyColleagueActivity.this, body);
			return;
		}
		try {
			JsonObject jContent = null;
			// A JSON null content leaves jContent null; case 1202 then skips the refresh and keeps
			// the old list.
			if (body.get("content") instanceof JsonNull) {
				jContent = null;
			} else {
				jContent = (JsonObject) body.get("content");
			}

			switch (nService) {

			case 1202:
				if (!(body.get("content") instanceof JsonNull)) {
					// Clearing first makes the reply replace the list instead of appending to it.
					_listData.clear();
					JsonArray arrUserInfo = (JsonArray) jContent.get("arrUserInfo");
					Type type = new TypeToken<ArrayList<UserInfo>>() {
					}.getType();
					ArrayList<UserInfo> list = (ArrayList<UserInfo>) Utils
							.getListFromJson(arrUserInfo, type);
					if (list.size() > 0) {
						_listData.addAll(list);
					}
					findViewById(R.id.search_bar_container).setVisibility(
							View.VISIBLE);
					adapter.notifyDataSetChanged();
				}
				break;

			// Stores the returned company info on the application's current user, then requests
			// the colleague list again.
			case 1203:
				((NiuApplication) getApplication())
						.getUserInfo()
						.setCompanyInfo(
								Utils.getObjectFromJson(
										jContent.get("companyInfo"),
										CompanyInfo.class));
				_niuDataParser = new NiuDataParser(1202);
				NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(
						1202, this);
				niuAsyncHttp.doCommunicate(this._niuDataParser.getData());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toContactsLayout) {
			Intent i = new Intent(MyColleagueActivity.this,
					Linkman2Activity.class);
			i.putExtra("FromActivity", "MyColleagueActivity");
			// Reads the extra as CompanyID but forwards it under companyID.
			i.putExtra("companyID", getIntent().getStringExtra("CompanyID"));
			startActivityForResult(i, REQUEST_CODE_LINKMAN);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// With no colleagues nothing is filtered; both branches pass the text unchanged to the
		// adapter's filter.
		if (_listData == null || _listData.size() <= 0) {
			return false;
		} else {
			if (TextUtils.isEmpty(newText)) {
				adapter.getFilter().filter(newText);
			} else {
				adapter.getFilter().filter(newText);
			}
			return false;
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// Returning false leaves submit handling to the SearchView default.
		return false;
	}

}
