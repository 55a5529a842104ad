/*
 * Shows a paged list of invoices waiting to be issued and lets the user confirm one.
 * getInvoiceList loads page pageIndex into _listData: pull-down resets to page 1, which clears the
 * list before adding, and pull-up appends the next page. Tapping a row makes it the only chosen
 * entry, and confirm passes that entry to doFp. On success doFp reloads from page 1.
 * mErrorLayout's state is switched as a load starts, succeeds, comes back empty or fails.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.model.Invoice;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.InvoiceListAdapter;
import com.pelvomex.xiaoniuandroid.model.InvoiceIncludeChooseInfo;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票模式列表
 * 
 * 
 */
public class InvoiceListActivity extends NiuBaseActivity implements View.OnClickListener {

	private InvoiceListAdapter invoiceListAdapter;
	private Button btnConfirm;
	protected EmptyLayout mErrorLayout = null;

	/**
	 * Backing data of the adapter; each row wraps an Invoice with a chosen flag, and the click
	 * handler keeps at most one flag set.
	 */
	private ArrayList<InvoiceIncludeChooseInfo> _listData = new ArrayList<InvoiceIncludeChooseInfo>();
	private List<String> fqList = new ArrayList<String>();
	private PullToRefreshListView _pullToRefreshListView = null;
	/**
	 * 1-based page number, shared by both pull directions and the success callback, which clears
	 * the list only when it is 1.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_list);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.activity_title);
		
		btnConfirm = (Button)findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(this);

		mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		mErrorLayout.setNoDataContent(getResources().getString(R.string.desc_no_matching_data));
		mErrorLayout.setErrorType(3);
		
		tvTitle.setText(getTitle());
		invoiceListAdapter = new InvoiceListAdapter(this,R.layout.invoice_item, _listData);
		_pullToRefreshListView = (PullToRefreshListView) (findViewById(R.id.driver_list));
		_pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		_pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.g5)));
		_pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 20));
		_pullToRefreshListView.setClickable(false);
		_pullToRefreshListView.getRefreshableView().setCacheColorHint(0);
		_pullToRefreshListView.setAdapter(invoiceListAdapter);
		// Set before the first load; the success callback later switches it to 4, or to 3 when no
		// rows exist, and failure switches it to 1.
		if (mErrorLayout != null) {
			mErrorLayout.setErrorType(2);
		}

		_pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				getInvoiceList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex++;
				getInvoiceList();
			}
		});

		_pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				//取消其他的选中
				if(_listData != null && _listData.size() >0){
					for (InvoiceIncludeChooseInfo info : _listData) {
						info.setChoose(false);
					}
				}
				
				_listData.get(position-1).setChoose(true);
				invoiceListAdapter.notifyDataSetChanged();
			}
		});

		getInvoiceList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			break;
		case R.id.btnConfirm:
			InvoiceIncludeChooseInfo info = new InvoiceIncludeChooseInfo();
			boolean isHasChoose = false;
			if(_listData != null && _listData.size() >0){
				// Finds the chosen row; under the single-selection rule from the click handler at
				// most one matches.
				for (InvoiceIncludeChooseInfo item : _listData) {
					if(item.isChoose()){
						isHasChoose = true;
						info = item;
					}
				}
			}
			
			if(isHasChoose){
				doFp(info);
			}else {
				ToastUtils.showToast("请选择待开票");
			}
			
			break;
		}
	}
	
    /*获取待开票列表*/
	private void getInvoiceList(){
		// Passes type argument 1 and the current pageIndex; the callback appends to whatever
		// _listData already holds unless the page is 1.
		MDPLocationCollectionManager.getInvoices(this, 1, pageIndex, new OnDownloadResultListener() {
			
			@Override
			public void onSuccess(Object msg) {
				// Ends the pull animation first so it stops even when no rows come back.
				_pullToRefreshListView.onRefreshComplete();
				if (pageIndex == 1) {
					_listData.clear();
					invoiceListAdapter.notifyDataSetChanged();
				}
				mErrorLayout.setErrorType(4);
				GetInvoicesResponse res = null;
				if(msg instanceof GetInvoicesResponse){
					res = (GetInvoicesResponse)msg;
				}
				
				List<Invoice> list = res.getDriverInvoices();
				if(list != null && list.size() >0){
					for (int i = 0; i < list.size(); i++) {
						InvoiceIncludeChooseInfo info = new InvoiceIncludeChooseInfo(list.get(i), false);
						_listData.add(info);
					}
					
					invoiceListAdapter.notifyDataSetChanged();
				}
				// Checked after appending, so an empty later page keeps earlier rows visible; only
				// a wholly empty list shows the no-data state.
				if (_listData == null || _listData.size() == 0) {
					mErrorLayout.setErrorType(3);
				}
			}
			
			@Override
			public void onFailure(String errorNo, String errorMsg) {
				_pullToRefreshListView.onRefreshComplete();
				mErrorLayout.setErrorType(1);
				// errorNo and errorMsg are joined with no separator.
				Toast.makeText(InvoiceListActivity.this, errorNo + errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
  //确认开票
	private void doFp(InvoiceIncludeChooseInfo info){

		// The chosen invoice is identified to the service by its driver invoice code.
		MDPLocationCollectionManager.confirmInvoice(this,info.getInvoiceInfo().getDriverInvoiceCode(), new OnResultListener() {
			
			@Override
			public void onSuccess() {
                //开票成功后刷新列表
				ToastUtils.showToast("开票成功");
				mErrorLayout.setErrorType(2);
				// Reloading from page 1 replaces the whole list, so the selection made before
				// confirming is dropped.
				pageIndex = 1;
				getInvoiceList();
			}
			
			@Override
			public void onFailure(String errorNo, String errorMsg) {
			     //开票失败提示信息
				Toast.makeText(InvoiceListActivity.this, errorNo + errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
}
