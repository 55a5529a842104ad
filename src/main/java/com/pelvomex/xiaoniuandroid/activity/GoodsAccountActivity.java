/*
 * Shows a list of goods-account records handed over in the launching Intent under the key
 * "GoodsAccounts". The boolean extra "isDropAndPull" decides which record type that list holds:
 * DropGoodsAccount when true, GoodsAccount otherwise. The same flag adds a suffix to the title and
 * is passed to the adapter, which can then lay out either kind.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.GoodsAccountListAdapter;
import com.pelvomex.xiaoniuandroid.model.DropGoodsAccount;
import com.pelvomex.xiaoniuandroid.model.GoodsAccount;

import java.util.ArrayList;

/*
 * 客户账面
 */
public class GoodsAccountActivity extends NiuBaseActivity {
	private ListView goods_account_list;
	private GoodsAccountListAdapter adapter;
	private ArrayList<GoodsAccount> goodsAccounts;
	private ArrayList<DropGoodsAccount> dropGoodsAccounts;
	
	private boolean isDropAndPull=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_account);
		// Read before the title is set and before initView, since both branch on it; a missing
		// extra falls back to the plain GoodsAccount mode.
		isDropAndPull = getIntent().getBooleanExtra("isDropAndPull", false);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle()+(isDropAndPull?"（集装箱）":""));
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsAccountActivity.this.finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		initView();
	}

	private void initView(){
		goods_account_list = (ListView) findViewById(R.id.goods_account_list);
		if(isDropAndPull){
			dropGoodsAccounts= (ArrayList<DropGoodsAccount>) getIntent().getSerializableExtra("GoodsAccounts");
			// An empty list returns early, so no adapter is attached and the ListView stays blank.
			if (dropGoodsAccounts.size() == 0) return;
			adapter = new GoodsAccountListAdapter(GoodsAccountActivity.this, dropGoodsAccounts,isDropAndPull);
		}else{
			goodsAccounts= (ArrayList<GoodsAccount>) getIntent().getSerializableExtra("GoodsAccounts");
			if (goodsAccounts.size() == 0) return;
			adapter = new GoodsAccountListAdapter(GoodsAccountActivity.this, goodsAccounts,isDropAndPull);
		}
		goods_account_list.setAdapter(adapter);
	}
}
