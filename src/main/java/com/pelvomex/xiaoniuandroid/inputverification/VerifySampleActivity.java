/*
 * Runs the VerifyUtils checks on fixed sample values. onCreate stores the activity as the Context
 * and calls doVerify. doVerify stops at the first check that fails, so at most one failure toast
 * appears.
 */
package com.pelvomex.xiaoniuandroid.inputverification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class VerifySampleActivity extends Activity {
	private Context mContext;
	
	private Object needVerifyObject;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        doVerify();
    }
    
    private boolean doVerify(){

///***** 必填校验************//    	
    	boolean isRight = VerifyUtils.doVerifyRequired(mContext, "莉诺雅", "^.{1,20}$", "名字不能为空", "名字格式或长度不正确");
    	if (!isRight) return isRight;
    	
///***** 不输入则无需校验的情况***********///
    	isRight = VerifyUtils.doVerifyOptional(mContext, "莉诺雅", "^.{1,20}$", "名字格式或长度不正确");
    	if (!isRight) return isRight;
	
///*******校验对象非空（防止空指针异常)********//
    	isRight = VerifyUtils.doVerify4Object(mContext, needVerifyObject, "needVerifyObject不能为空");
    	if (!isRight) return isRight;

    	return isRight; 
    }
}
