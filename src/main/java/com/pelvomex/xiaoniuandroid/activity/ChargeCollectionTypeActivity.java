/*
 * Lets the driver view and change how freight charges are collected. Creation requests the
 * driver's details (request 803), and setResultJsonData stores the returned chargeCollectionType
 * in chargeCollectinTypeId. setChargeCollectionDate then redraws both rows from that id. Tapping
 * the type row opens a dictionary picker whose choice comes back through onActivityResult, which
 * updates the id, redraws the rows and sends update request 7098. The back button and back key
 * both return the current id with ACTIVITY_RESULT_TYPE_CHANGE, while the description row either
 * opens the owner or vehicle list or, for order-based collection, finishes with RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.DriverChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.DriverInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.HashMap;

//费用代收设置
public class ChargeCollectionTypeActivity extends NiuBaseActivity implements View.OnClickListener{

    NiuItem charge_collection_type, charge_collection_type_desc;
    
    /**
     * Matches the 1 passed to getDictSelectedItem in onClick, so the picker's result is handled in
     * onActivityResult.
     */
    private final int REQUEST_CODE_CHARGE_COLLECTION_TYPE = 1;
    /**
     * Request code for the collection list screen; onActivityResult handles no case for it.
     */
    private final int ACTIVITY_RESULT_CODE = 2;
    /**
     * Result code callers receive when this screen closes by back button or back key, with the
     * selected id in the chargeCollectinTypeId extra.
     */
    public static final int ACTIVITY_RESULT_TYPE_CHANGE = 100;
    
    /**
     * Current collection type id. It is null until the driver-detail response arrives, or after a
     * null type comes back, and setChargeCollectionDate shows null the same as no collection.
     */
    String chargeCollectinTypeId = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_collection_type);
        initView();
    }

    private void initView() {
        
        this.charge_collection_type = (NiuItem) this.findViewById(R.id.charge_collection_type);
        this.charge_collection_type_desc = (NiuItem) this.findViewById(R.id.charge_collection_type_desc);
        
        ((TextView)this.findViewById(R.id.activity_title)).setText(this.getTitle());
        
        final TextView back_text = (TextView) findViewById(R.id.tv_edit);
        back_text.setText("保存");
        this.findViewById(R.id.back_text).setVisibility(View.GONE);

        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        
        charge_collection_type.setOnClickListener(this);
        charge_collection_type_desc.setOnClickListener(this);
        
        findViewById(R.id.btn_edit_activity).setVisibility(View.GONE);
        
        // Loads the saved type asynchronously; the rows stay as laid out until the 803 response
        // reaches setResultJsonData.
        driverDetail();
    }
    
    @Override
    public void onClick(View view) {
        switch(view.getId()){
        case R.id.btn_back_activity://返回按钮
            // Reuses the launching intent, so any extras it came with are returned along with the
            // id.
            Intent intent = getIntent();
            intent.putExtra("chargeCollectinTypeId", this.chargeCollectinTypeId);
            this.setResult(ACTIVITY_RESULT_TYPE_CHANGE, intent);
            finish();
            break;
        case R.id.charge_collection_type:
            NiuApplication.getInstance().getDictSelectedItem(this, true, "charge_collection_type", "", 1);
            break;
        case R.id.charge_collection_type_desc:
        	// Owner- and vehicle-based types have their own settings list, so those open it.
        	// Order-based collection is set on orders instead, so the screen just closes with
        	// RESULT_OK. For the no-collection id neither branch runs.
        	if(chargeCollectinTypeId.equals(DriverChargeCollectionInfo.ower_charge_collectioninfo) || chargeCollectinTypeId.equals(DriverChargeCollectionInfo.car_charge_collectioninfo)){
        		Intent in = new Intent(this, ChargeCollectionListActivity.class);
        		in.putExtra("chargeCollectionType", chargeCollectinTypeId);
        		startActivityForResult(in, ACTIVITY_RESULT_CODE);
        		this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        	}else if(chargeCollectinTypeId.equals(DriverChargeCollectionInfo.order_charge_collectioninfo)){
        		Intent inL = new Intent();
        		this.setResult(RESULT_OK, inL);
        		finish();
        	}
        	break;
        }
    }

    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("chargeCollectinTypeId", this.chargeCollectinTypeId);
            this.setResult(ACTIVITY_RESULT_TYPE_CHANGE, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK){
            return;
        }
        switch(requestCode){
        case REQUEST_CODE_CHARGE_COLLECTION_TYPE:
            // The picker returns a map: dict_name is the label shown, and dict_id becomes the new
            // type id.
            HashMap<String, String> item = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");
            charge_collection_type.setExtContent(item.get("dict_name"));
            chargeCollectinTypeId = item.get("dict_id");
            setChargeCollectionDate();
            // Saved to the server right after each pick, before the driver leaves the screen.
            driverChargeCollectionTypeUpd();
            break;
        }
    }
    
	private void setChargeCollectionDate() {
		// Null and the no-collection id both hide the description row and label the type as none.
		if(chargeCollectinTypeId == null || chargeCollectinTypeId.equals(DriverChargeCollectionInfo.no_charge_collectioninfo)){
			charge_collection_type_desc.setVisibility(View.GONE);
			charge_collection_type.setExtContent("无");
		}else {
			if(chargeCollectinTypeId.equals(DriverChargeCollectionInfo.ower_charge_collectioninfo)){
				charge_collection_type_desc.setDesc("根据货主设定运费代收");
				charge_collection_type_desc.setVisibility(View.VISIBLE);
				charge_collection_type.setExtContent("货主代收");
				charge_collection_type_desc.setExtContent("货主代收");
			}else if(chargeCollectinTypeId.equals(DriverChargeCollectionInfo.car_charge_collectioninfo)){
				charge_collection_type_desc.setDesc("根据车辆设定运费代收");
				charge_collection_type_desc.setVisibility(View.VISIBLE);
				charge_collection_type.setExtContent("车辆代收");
				charge_collection_type_desc.setExtContent("车辆代收");
			}else if(chargeCollectinTypeId.equals(DriverChargeCollectionInfo.order_charge_collectioninfo)){
				charge_collection_type_desc.setDesc("订单代收");
				charge_collection_type_desc.setExtContent("前往订单/运单设定");
				charge_collection_type_desc.setVisibility(View.VISIBLE);
				charge_collection_type.setExtContent("订单代收");
			}
		}
		
	}
    /**
     * 修改司机代收方式接口
     */
    private void driverChargeCollectionTypeUpd() {
        NiuDataParser ndp = new NiuDataParser(7098);
        ndp.setData("driverID", NiuApplication.getInstance().getUserInfo().getDriverID());
        // No collection is sent as a null chargeCollectionType rather than as its id.
        if(chargeCollectinTypeId.equals(DriverChargeCollectionInfo.no_charge_collectioninfo)){
        	ndp.setData("chargeCollectionType", null);
        }else{
        	ndp.setData("chargeCollectionType", chargeCollectinTypeId);
        }
        NiuAsyncHttp nah = new NiuAsyncHttp(7098, this);
        nah.doCommunicate(ndp.getData());
    }
    
    /**
     * 司机详情
     */
    private void driverDetail() {
		NiuDataParser ndp = new NiuDataParser(803);
        ndp.setData("driverID", NiuApplication.getInstance().getUserInfo().getDriverID());
        NiuAsyncHttp nah = new NiuAsyncHttp(803, this);
        nah.doCommunicate(ndp.getData());
	}

    /**
     * Shared callback for both the 803 and 7098 requests, told apart by requestCode.
     */
    public void setResultJsonData(JsonObject root, int requestCode) {
        JsonObject body = null;
        if(root != null){
            body = (JsonObject)root.get("body");
        }
        // A missing body or a negative code shows an alert with the body; otherwise the response
        // counts as success.
        if(body == null || body.get("code").getAsInt() < 0){
            ViewUtils.alertMessage(this, body);
        } else {
        	JsonObject content = null;
        	// A JSON null content is left as null, so the 803 branch below is skipped.
        	if(!(body.get("content") instanceof JsonNull)){
        		content = (JsonObject) body.get("content");
        	}
        	// Only the detail response changes the screen. A successful 7098 update needs no
        	// redraw, because the rows were already set when the type was picked.
        	if (requestCode == 803 && content != null) {
        		DriverInfo driverInfo = Utils.getObjectFromJson((JsonObject) content.get("driverInfo"), DriverInfo.class);
        		chargeCollectinTypeId = driverInfo.getChargeCollectionType();
        		setChargeCollectionDate();
        	}
        }
    }

}
