/*
 * Binds invoice entries to rows of the layout given at construction. Each row gets its amount,
 * receiver, tax and code fields from the nested invoice data, and a marker shows when the entry is
 * chosen. The argument order here differs from the base constructor's, which takes the layout
 * last.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.View;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.InvoiceIncludeChooseInfo;

import java.util.List;

public class InvoiceListAdapter extends NiuBaseAdapter<InvoiceIncludeChooseInfo> {


    public InvoiceListAdapter(Context mContext, int res, List<InvoiceIncludeChooseInfo> mDatas) {
        super(mContext, mDatas, res);
    }

    @Override
    public void convert(ViewHolder viewHolder, InvoiceIncludeChooseInfo item) {
        // Without nested invoice data, none of the text fields are written for this row.
        if(item.getInvoiceInfo()!=null){
            viewHolder.setText(R.id.total, "总金额(元): "+item.getInvoiceInfo().getTotalAmount());
            viewHolder.setText(R.id.spf, "受票方："+item.getInvoiceInfo().getInvoiceReceiverName());
            viewHolder.setText(R.id.sl, "税率："+item.getInvoiceInfo().getTaxRate());
            viewHolder.setText(R.id.se, "税额(元)："+item.getInvoiceInfo().getTaxAmount());
            viewHolder.setText(R.id.totalPrice, "金额(元)："+item.getInvoiceInfo().getTotalAmountIncludeTax());
            viewHolder.setText(R.id.je, "总金额(元)："+item.getInvoiceInfo().getTotalAmount());
            viewHolder.setText(R.id.orderCode, "发票编号："+item.getInvoiceInfo().getDriverInvoiceCode());
        }

        // GONE rather than INVISIBLE, so an unchosen row also gives up the marker's space.
        if (item.isChoose()) {
            viewHolder.getView(R.id.choose).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.choose).setVisibility(View.GONE);
        }
    }


}
