/*
 * Shows a list of codes handed in by the caller, one per row. onCreate reads the string list from
 * the launching intent under outCodeList, wires the back button to finish, and binds the list view
 * to OutCodeAdapter, which writes each code into a NiuItem's extra content.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuBaseAdapter;
import com.pelvomex.xiaoniuandroid.databridge.ViewHolder;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.List;

public class OutCodeActivity extends NiuBaseActivity {
    private OutCodeAdapter outCodeAdapter;
    private ListView lv_outCode;
    private ArrayList<String> outCodeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_code);
        Intent intent = getIntent();
        outCodeList = new ArrayList<>();
        // The empty list created above is replaced by the intent extra; if the caller sent no
        // outCodeList, the field becomes null.
        outCodeList = (ArrayList<String>) intent.getSerializableExtra("outCodeList");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_outCode = (ListView) findViewById(R.id.list_outCode);
        outCodeAdapter = new OutCodeAdapter(this, R.layout.item_out_code, outCodeList);
        lv_outCode.setAdapter(outCodeAdapter);
    }

    class OutCodeAdapter extends NiuBaseAdapter<String> {
        public OutCodeAdapter(Context context, int layoutId, List<String> data) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, String item) {
            // Called once per row with that row's code, which goes into the NiuItem with id
            // item_outCode inside the row layout.
            NiuItem niuItem = (NiuItem) viewHolder.getView(R.id.item_outCode);
            niuItem.setExtContent(item);
        }
    }

}
