/*
 * Lets the user change location by picking a city and entering a street. Tapping the city item
 * calls the application's getCity with request code 2001. onActivityResult shows the picked city's
 * short name on that item and keeps its city code as the item's tag. The OK button runs
 * ViewUtils.doVerify first and reads the street entry only when that check passes.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

/**
 * 更改城市
 */

public class ChangeCityActivity extends NiuBaseActivity {

    private NiuItem NiuItemCity;// 县市区
    private NiuItem NiuItemStreet;// 街道
    private Button btnOK;
    /**
     * Passed to getCity and checked in onActivityResult, so only results for this pick update the
     * city item.
     */
    private final int REQUEST_CODE_CITY_CHANGE = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_city);

        ((TextView) findViewById(R.id.activity_title)).setText("更换地");
        NiuItemCity = (NiuItem) findViewById(R.id.city);
        NiuItemCity._operationIcon.setVisibility(View.VISIBLE);
        NiuItemStreet = (NiuItem) findViewById(R.id.street);
        btnOK = (Button) findViewById(R.id.btnOK);

        this.findViewById(R.id.btn_back_activity).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_right_out);

                    }
                });

        NiuItemCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((NiuApplication) getApplication()).getCity(
                        ChangeCityActivity.this, 3, true, REQUEST_CODE_CITY_CHANGE);

            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If verification fails, the click stops here and the street is not read.
                if (!ViewUtils.doVerify(ChangeCityActivity.this)) {
                    return;
                }
                NiuItemStreet.getEditContent();


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A picker that returns no intent leaves the city unchanged; resultCode itself is not
        // checked.
        if (null == intent) {
            return;
        }
        if (requestCode == REQUEST_CODE_CITY_CHANGE) {
            NiuItemCity.setContents(DisplayUtils.getCityShortName(
                    intent.getStringExtra("CITES_NAME")));
            // The city code is kept on the view's tag, not in its text, so later code must read it
            // back with getTag.
            NiuItemCity.setTag(intent.getStringExtra("CITY_CODE"));

        }
    }

}
