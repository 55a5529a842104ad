/*
 * Computes a contract amount as unit price times the billing quantity passed in the
 * "weightOrVolume" extra, then returns it to the caller. onCreate parses and shows the quantity.
 * It also recomputes the total through totalPrice() on every edit of the price field. onClick uses
 * the same method on confirm and returns the amount as the plain string extra "totalPrice" with
 * RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * 合同金额：单价 × 计费数量（重量/体积/数量）
 */
public class OrderContractActivity extends NiuBaseActivity implements View.OnClickListener {
    private BigDecimal weightOrVolume;
    private EditText etUnitPrice;
    private TextView tvTotalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_contract);
        ((TextView) findViewById(R.id.activity_title)).setText("合同金额");
        // The extra must be a decimal string: a missing or non-numeric value makes the constructor
        // throw before the rest of the screen is set up.
        weightOrVolume = new BigDecimal(getIntent().getStringExtra("weightOrVolume"));
        ((TextView) findViewById(R.id.tv_weight_or_volume)).setText(weightOrVolume.toPlainString());
        etUnitPrice = (EditText) findViewById(R.id.et_unit_price);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        etUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BigDecimal total = totalPrice();
                tvTotalPrice.setText(total == null ? "" : total.toPlainString());
            }
        });
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Returns null for an empty or non-numeric price, so callers can tell "no amount" apart from
     * zero. The product is cut to two decimals rather than rounded: price 3.5 times quantity 2.333
     * is 8.1655, which gives 8.16.
     */
    private BigDecimal totalPrice() {
        String price = etUnitPrice.getText().toString().trim();
        try {
            return TextUtils.isEmpty(price) ? null : new BigDecimal(price).multiply(weightOrVolume).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Any other click, including back, finishes without a result. Confirming with no valid
        // price shows a toast and keeps the screen open.
        if (v.getId() == R.id.btn_ok) {
            BigDecimal total = totalPrice();
            if (total == null) {
                ToastUtils.showToast("请填写单价");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("totalPrice", total.toPlainString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
