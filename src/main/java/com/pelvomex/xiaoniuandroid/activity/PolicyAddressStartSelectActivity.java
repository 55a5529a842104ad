/*
 * Shows a list handed in by the caller and returns the tapped item as the activity result. The
 * TYPE extra picks one of four adapter classes and the class the tapped item is cast to, but the
 * list always comes from the "ADDRESS" extra and the result goes back under "ADDRESS" as well. A
 * missing or empty list shows the no-data layout instead of the list.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.PolictAddressAdapter;
import com.pelvomex.xiaoniuandroid.databridge.PolicyGoodsHcAdapter;
import com.pelvomex.xiaoniuandroid.databridge.PolicyGoodsHcLimitAdapter;
import com.pelvomex.xiaoniuandroid.databridge.PolicyGoodsHwAdapter;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInsuranceRateInfo;
import com.pelvomex.xiaoniuandroid.model.VoyagesInsuranceCargoTypeInfo;
import com.pelvomex.xiaoniuandroid.model.VoyagesInsuranceRateInfo;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;

public class PolicyAddressStartSelectActivity extends NiuBaseActivity{
    ArrayList addressInfoArrayList;
    PolictAddressAdapter polictAddressAdapter;
    String type ;
    private RecyclerView recyclerView;
    private EmptyLayout error_layout;

    PolicyGoodsHwAdapter policyGoodsHwAdapter;
    PolicyGoodsHcAdapter policyGoodsHcAdapter;
    PolicyGoodsHcLimitAdapter policyGoodsHcLimitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_selector);
        // TYPE must be present. Any value other than the four handled below leaves the list null,
        // so the no-data layout shows and no adapter is set.
        type = (String) getIntent().getSerializableExtra("TYPE");
        // All four branches read the same "ADDRESS" extra and differ only in the type the adapter
        // and listener expect.
        if(type.equals("ADDRESS")) {
            addressInfoArrayList = (ArrayList)getIntent().getSerializableExtra("ADDRESS");
        }else if(type.equals("cargoInsuranceRateInfo")) {
            addressInfoArrayList = (ArrayList)getIntent().getSerializableExtra("ADDRESS");
        }else if(type.equals("voyagesInsuranceCargoTypeQry")){
            addressInfoArrayList = (ArrayList)getIntent().getSerializableExtra("ADDRESS");
        }else if(type.equals("voyagesInsuranceRateQryList")){
            addressInfoArrayList = (ArrayList)getIntent().getSerializableExtra("ADDRESS");
        }
        error_layout = findViewById(R.id.error_layout);
        error_layout.setNoDataContent(getResources().getString(R.string.desc_no_data));
        error_layout.setErrorType(7);
        recyclerView = findViewById(R.id.rv_form);
        // A null list and an empty list are treated alike: only the empty layout is shown.
        if(addressInfoArrayList==null||addressInfoArrayList.size()==0) {
            error_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            error_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager ms = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(ms);
        // Each type gets its own adapter over the same list and row layout, and every adapter gets
        // a new MOnItemClickListener.
        if(type.equals("ADDRESS")) {
            polictAddressAdapter = new PolictAddressAdapter(R.layout.policy_address_item,
                    addressInfoArrayList, new MOnItemClickListener());
            recyclerView.setAdapter(polictAddressAdapter);
        }else if(type.equals("cargoInsuranceRateInfo")){
            policyGoodsHwAdapter = new PolicyGoodsHwAdapter(R.layout.policy_address_item,
                    addressInfoArrayList, new MOnItemClickListener());
            recyclerView.setAdapter(policyGoodsHwAdapter);
        }
        else if(type.equals("voyagesInsuranceCargoTypeQry")){
            policyGoodsHcAdapter = new PolicyGoodsHcAdapter(R.layout.policy_address_item,
                    addressInfoArrayList, new MOnItemClickListener());
            recyclerView.setAdapter(policyGoodsHcAdapter);
        }
        else if(type.equals("voyagesInsuranceRateQryList")){
            policyGoodsHcLimitAdapter = new PolicyGoodsHcLimitAdapter(R.layout.policy_address_item,
                    addressInfoArrayList, new MOnItemClickListener());
            recyclerView.setAdapter(policyGoodsHcLimitAdapter);
        }

    }



    /**
     * Depends on the clicked view's tag holding an item of the class that matches TYPE; a tag of
     * another class throws ClassCastException at the cast.
     */
    private class MOnItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Reuses the launching intent, so the caller gets its original extras back with the
            // chosen item written over "ADDRESS".
            Intent intent = PolicyAddressStartSelectActivity.this.getIntent();
            if(type.equals("ADDRESS")) {
                intent.putExtra("ADDRESS", (AddressInfo) view.getTag());
            }else if(type.equals("cargoInsuranceRateInfo")){
                intent.putExtra("ADDRESS", (CargoInsuranceRateInfo) view.getTag());
            }else if(type.equals("voyagesInsuranceCargoTypeQry")){
                intent.putExtra("ADDRESS", (VoyagesInsuranceCargoTypeInfo) view.getTag());
            }else if(type.equals("voyagesInsuranceRateQryList")){
                intent.putExtra("ADDRESS", (VoyagesInsuranceRateInfo) view.getTag());
            }
            // The result is set before finish() so the caller receives RESULT_OK with the chosen
            // item; the back button finishes without a result.
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }
}
