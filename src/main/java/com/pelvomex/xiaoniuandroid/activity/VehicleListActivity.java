/*
 * Shows the vehicle list from service 403 through NiuListActivity, which takes its layout and list
 * ids from the Bundle built in onCreate. A row tap either opens VehicleDetailActivity or, when
 * started with type "choose", returns the tapped VehicleAbstractInfo2 to the caller. The top bar
 * opens the add and search screens, both carrying the current query parser as "CONDITIONS".
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;

public class VehicleListActivity extends NiuListActivity implements View.OnClickListener{
    
    String type = null;

    // 重写Activity的onCreate方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh Bundle carries the service id and view ids to NiuListActivity;
        // savedInstanceState itself is not passed on.
        Bundle newBundle = new Bundle();
        newBundle.putInt("SERVICE", 403);
        newBundle.putInt("FRAGMENT_RESOURCE_ID", R.layout.fragment_vehicle);
        newBundle.putInt("LIST_VIEW_ID", R.id.vehicle_list);
        super.onCreate(newBundle);
        
        type = getIntent().getStringExtra("type");
        
    }
    
    // 事件监听
    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reduces to "type is not 'choose'", so a missing, empty or other type opens the detail
        // screen.
        if (TextUtils.isEmpty(type)||!(type!=null&&type.equals("choose"))) {
            Intent it = new Intent(this, VehicleDetailActivity.class);
            // Row positions run one past the data index, so the first vehicle sits at position 1
            // and is read as _listData.get(0).
            it.putExtra("vehicleID", ((VehicleAbstractInfo2)_listData.get(position - 1)).getVehicleID());
            it.putExtra("vehicleMode", ((VehicleAbstractInfo2)_listData.get(position - 1)).getVehicleMode());
            // Request code 33; onActivityResult below does nothing beyond the superclass.
            startActivityForResult(it, 33);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else{
            Intent intent = new Intent();
            // Picker mode: the tapped item goes back whole in the "VehicleAbstractInfo2" extra and
            // this screen closes.
            intent.putExtra("VehicleAbstractInfo2", ((VehicleAbstractInfo2)_listData.get(position - 1)));
            setResult(RESULT_OK, intent);
            this.finish();
            overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
        }
        

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
       
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
    }

    @Override
    public void onPause() {
        super.onPause();
        
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }

    @Override
    public void onStart() {
        // Title and button listeners are bound again each time the activity starts, after
        // super.onCreate has set up the layout.
        super.onStart();

        ((TextView)findViewById(R.id.activity_title)).setText(getResources().getString(R.string.title_vehicle));
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_add_activity).setOnClickListener(this);
        findViewById(R.id.btn_search_activity).setOnClickListener(this);

    }
    
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back_activity:
                VehicleListActivity.this.finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
                
            case R.id.btn_add_activity:
                Intent it = new Intent(VehicleListActivity.this, VehicleAddActivity.class);
                it.putExtra("CONDITIONS", this.getNiuDataParser());
                startActivity(it);
                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                break;
                
            case R.id.btn_search_activity:
                Intent searchIntent = new Intent(VehicleListActivity.this, VehicleSearchActivity.class);
                searchIntent.putExtra("CONDITIONS", this.getNiuDataParser());
                // Opens the search screen with isMyVehicle set to false, under request code 21.
                searchIntent.putExtra("isMyVehicle", false);
                startActivityForResult(searchIntent, 21);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
                break;
            default:
                break;
        }        
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    

}
