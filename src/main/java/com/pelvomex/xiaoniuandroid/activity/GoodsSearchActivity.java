/*
 * Edits a set of goods search conditions held in a NiuDataParser that arrives as the "CONDITIONS"
 * extra. It returns the same object under the same key with RESULT_OK. onCreate fills each row
 * from the parser. Row clicks open city or dictionary pickers through NiuApplication, each with
 * its own request code. onActivityResult writes the chosen codes and names back into both the
 * parser and the row. Commit settles goodsCondition from the goods-type row before returning, and
 * cancel finishes without setting a result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsSearchActivity extends NiuBaseActivity implements View.OnClickListener {

	/**
	 * These request codes tell onActivityResult which picker answered, so the four values must
	 * stay distinct.
	 */
	final int REQUEST_CODE_CITY_FROM = 0;
	final int REQUEST_CODE_CITY_TO = 1;
	final int REQUEST_CODE_GOODS_STATUS = 2;
	final int REQUEST_CODE_GOODS_TYPE = 3;

	// 字典选择需要的参数
	private String _strHistoryGoodStatus = null;
	private String _strHistoryGoodsType = null;
	private NiuItem niGoodsType;
	// 需要显示历史记录的字典选项的对应ID
	private ArrayList<String> arrHistoryDictIDs = new ArrayList<String>();

	private NiuDataParser _niuDataParser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goods_search);
		((TextView) findViewById(R.id.activity_title))
				.setText(getTitle());

		// The parser is edited in place throughout and handed back on commit.
		_niuDataParser = (NiuDataParser) getIntent().getSerializableExtra("CONDITIONS");

		// 初始化数据；
		((NiuItem) findViewById(R.id.BIZ_EVENT_CITY_FROM))
				.setContents((String) _niuDataParser.getDataByKey("deliveryCity"));

		((NiuItem) findViewById(R.id.BIZ_EVENT_CITY_TO))
				.setContents((String) _niuDataParser.getDataByKey("destinationCity"));

		((NiuItem) findViewById(R.id.BIZ_EVENT_GOODS_STATUS))
				.setContents((String) _niuDataParser.getDataByKey("goodsStatusDesc"));

		niGoodsType = (NiuItem) findViewById(R.id.BIZ_EVENT_GOODS_TYPE);

		// 根据后台提交的数据，给前端赋值
		if(_niuDataParser.getDataByKey("goodsCondition") != null){
			int tag = -1;
			String desc = null;
			switch (((String) _niuDataParser.getDataByKey("goodsCondition")).trim()) {
				case "1":
					tag = 1;
					desc = "全部货源";
					break;
				case "2":
					tag = 2;
					desc = "签约货源";
					break;
				case "3":
					tag = 3;
					desc = "我发布的";
					break;
				case "4":
					tag = 4;
					desc = "我报价的";
					break;
			}
			niGoodsType.setTag("" + tag);
			arrHistoryDictIDs.clear();
			arrHistoryDictIDs.add("" + (tag -1));
			((NiuItem) findViewById(R.id.BIZ_EVENT_GOODS_TYPE))
					.setContents(TextUtils.isEmpty(desc)? "" : desc);
		}

		String companyType = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
		// A company type equal to "2541010" hides the goods-type row. An empty company type clears
		// isMyGoods instead.
		if(!TextUtils.isEmpty(companyType)){
			if (companyType.equalsIgnoreCase("2541010")) {
				// 该公司类别不显示货源类型选项
				niGoodsType.setVisibility(View.GONE);
			}
		}else{
			_niuDataParser.setData("isMyGoods", null);
		}

		findViewById(R.id.BIZ_EVENT_CITY_FROM).setOnClickListener(this);
		findViewById(R.id.BIZ_EVENT_CITY_TO).setOnClickListener(this);
		findViewById(R.id.BIZ_EVENT_GOODS_STATUS).setOnClickListener(this);
		niGoodsType.setOnClickListener(this);
		findViewById(R.id.BIZ_EVENT_RESET).setOnClickListener(this);
		findViewById(R.id.BIZ_EVENT_COMMIT).setOnClickListener(this);
		findViewById(R.id.BIZ_EVENT_CANCEL).setOnClickListener(this);
	}

	/**
	 * 对选择的初始城市和结束城市进行数据设置
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);  

        // A picker closed without returning data leaves the conditions unchanged.
        if (data == null) {
        	return;
        }
        
		switch (requestCode) {
		case REQUEST_CODE_CITY_FROM:
			// Both the city code and the short display name are stored; the row shows the short
			// name.
			_niuDataParser.setData("deliveryCityCode", data.getStringExtra("CITY_CODE") );
			_niuDataParser.setData("deliveryCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));

	        ((NiuItem)findViewById(R.id.BIZ_EVENT_CITY_FROM))
	        	.setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			break;
		case REQUEST_CODE_CITY_TO:
			_niuDataParser.setData("destinationCityCode", data.getStringExtra("CITY_CODE"));
			_niuDataParser.setData("destinationCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));

	        ((NiuItem)findViewById(R.id.BIZ_EVENT_CITY_TO))
	        	.setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
	        
			break;
		case REQUEST_CODE_GOODS_STATUS:
            HashMap<String, String> hmGS = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");

			_niuDataParser.setData("goodsStatus", hmGS.get("dict_id"));
			_niuDataParser.setData("goodsStatusDesc", hmGS.get("dict_name"));

	        ((NiuItem)findViewById(R.id.BIZ_EVENT_GOODS_STATUS))
	        	.setContents(hmGS.get("dict_name"));
	        break;
		case REQUEST_CODE_GOODS_TYPE:
            HashMap<String, String> hmGT = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");

            // Replacing the history makes the next goods-type picker preselect this item. The tag
            // stores dict_code, which commit reads back.
            arrHistoryDictIDs.clear();
            arrHistoryDictIDs.add(hmGT.get("dict_id"));

            _niuDataParser.setData("goodsCondition", hmGT.get("dict_code"));
			niGoodsType.setTag(hmGT.get("dict_code"));
			niGoodsType.setContents(hmGT.get("dict_name"));

			break;
		default:
			break;
		}
	}

	/**
	 * Labels for the goods-type picker. onClick gives them codes by index: 0→"1", 1→"3", 2→"4".
	 * Code "2" is not offered here, although onCreate can still display it.
	 */
	private String[] goodsTypes = new String[]{"全部货源", "我发布的", "我报价的"};
	@Override
	public void onClick(View view) {
		Intent intent = null;

		switch (view.getId()) {
			case R.id.BIZ_EVENT_RESET:
				// Clears the parser data and the four row texts. The goods-type tag and
				// arrHistoryDictIDs keep their old values.
				_niuDataParser.clearAndRebuild();
				//全部清空后，只设置页面；
				((NiuItem)findViewById(R.id.BIZ_EVENT_CITY_FROM)).setContents(null);
				((NiuItem)findViewById(R.id.BIZ_EVENT_CITY_TO)).setContents(null);
				((NiuItem)findViewById(R.id.BIZ_EVENT_GOODS_STATUS)).setContents(null);
				((NiuItem)findViewById(R.id.BIZ_EVENT_GOODS_TYPE)).setContents(null);
				break;
			case R.id.BIZ_EVENT_CITY_FROM:
				((NiuApplication) getApplication()).getCity(this, 2, false, REQUEST_CODE_CITY_FROM);
				break;
			case R.id.BIZ_EVENT_CITY_TO:
				((NiuApplication) getApplication()).getCity(this, 2, false, REQUEST_CODE_CITY_TO);
				break;
			case R.id.BIZ_EVENT_GOODS_STATUS:
				// The current status id is passed so the picker can mark it.
				_strHistoryGoodStatus = (String) _niuDataParser.getDataByKey("goodsStatus");
				((NiuApplication) getApplication()).getDictSelectedItem(this, true, "goods_status",
                        _strHistoryGoodStatus, REQUEST_CODE_GOODS_STATUS);
				break;
			case R.id.BIZ_EVENT_GOODS_TYPE:
				ArrayList<HashMap<String, String>> arrList =new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < goodsTypes.length; i++) {
					HashMap<String, String> tmp =new HashMap<String, String>();
					switch (i) {
						case 0:
							tmp.put("dict_code", "1");
							break;
						case 1:
							tmp.put("dict_code", "3");
							break;
						case 2:
							tmp.put("dict_code", "4");
							break;
					}
					tmp.put("dict_name", goodsTypes[i]);
					arrList.add(tmp);
				}
				((NiuApplication) getApplication()).getDictSelectedItemByData(this, true,
						"goods_condition", arrList, arrHistoryDictIDs,
						REQUEST_CODE_GOODS_TYPE);
				break;
			case R.id.BIZ_EVENT_CANCEL :
				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
				break;
			case R.id.BIZ_EVENT_COMMIT:
				intent = new Intent();

				String companyType = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
				String sGoodsType = niGoodsType.getContentText();
				// When a company type is set, an empty goods-type row commits code "1"; otherwise
				// the row's tag is committed, as set in onCreate or by the picker. When the
				// company type is empty, isMyGoods is cleared.
				if(!TextUtils.isEmpty(companyType)) {
					if (TextUtils.isEmpty(sGoodsType)) {
						_niuDataParser.setData("goodsCondition", "1");
					} else {
						String itemTag = (String) niGoodsType.getTag();
						_niuDataParser.setData("goodsCondition", itemTag);
					}
				}else{
					_niuDataParser.setData("isMyGoods", null);
				}

				// The same parser object goes back to the caller under the key it arrived with.
				intent.putExtra("CONDITIONS", _niuDataParser);
				setResult(RESULT_OK, intent);

				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
				break;
		}
	}
}
