/*
 * Shows a modal, non-cancelable dialog offering three choices: shipper, driver and logistics
 * company. The Builder constructor inflates the layout and finds the three views, and setButton
 * stores one listener for all of them. create wires each view to dismiss the dialog and then pass
 * the tapped view to that listener, so callers tell the choices apart by view id. setButton must
 * be called before a choice is tapped, because the listener is only read inside the click
 * handlers.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

public class ChooseCompanyTypeDialog extends Dialog{

	/**
	 * Private, so instances come only from Builder.
	 */
	private ChooseCompanyTypeDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder {

		private View.OnClickListener mButtonClickListener;
		
        private View mLayout;

        private ChooseCompanyTypeDialog mDialog;
        
        private TextView tvShipper,tvDriver,tvLogisticsComapny;

	    public Builder(Context context) {
            mDialog = new ChooseCompanyTypeDialog(context, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.choose_company_type_lin, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            
            this.tvShipper = (TextView)mLayout.findViewById(R.id.tvShipper);
            this.tvDriver = (TextView)mLayout.findViewById(R.id.tvDriver);
            this.tvLogisticsComapny = (TextView)mLayout.findViewById(R.id.tvLogisticsComapny);
        }
	    
	    public Builder setButton(View.OnClickListener listener) {
	    	this.mButtonClickListener = listener;
            return this;
        }
	    
	    public ChooseCompanyTypeDialog create() {
	    	this.tvShipper.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses before notifying, so the dialog is closed whatever the listener
					// goes on to do.
					mDialog.dismiss();
					mButtonClickListener.onClick(v);
				}
			});
	    	this.tvDriver.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					mButtonClickListener.onClick(v);
				}
			});
	    	this.tvLogisticsComapny.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					mDialog.dismiss();
					mButtonClickListener.onClick(v);
				}
			});	    	
	    	mDialog.setContentView(mLayout);
	    	mDialog.setCancelable(false); //返回键不关闭弹框
	    	mDialog.setCanceledOnTouchOutside(false);  //点击弹框外部不关闭弹框
            return mDialog;
	    }
	}
}
