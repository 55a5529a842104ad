/*
 * Validates input strings against regular expressions and reports failures as long Android toasts.
 * The two verify overloads sort a value into BLANK, MATCH, MISMATCH or UNKNOWN_ERROR.
 * doVerifyRequired and doVerifyOptional turn those codes into a boolean plus a toast and differ
 * only in whether an empty string passes. doVerify4Object rejects only null references. Every
 * method is static, and the class keeps no state.
 */
package com.pelvomex.xiaoniuandroid.inputverification;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyUtils {
	/**
	 * 文本校验
	 * 此方法的校验框内容必填（不可为空）
	 * @return true验证通过; false验证不通过
	 */
	public static boolean doVerifyRequired(
			Context mContext, String content, String rgxExpression, String blankContent, String mismatch) {
		boolean isRight = false;
		
    	// verify may run up to three times here, and each run compiles the pattern again; for the
    	// same inputs the results agree. An empty message string skips the toast.
    	if (VerifyUtils.verify(content, rgxExpression)==VerifyResult.MATCH) {
			isRight = true;
		} else if (VerifyUtils.verify(content, rgxExpression)==VerifyResult.BLANK) {
			if (!blankContent.equals("")) {
				Toast.makeText(mContext, blankContent, Toast.LENGTH_LONG).show();
			}
		} else if (VerifyUtils.verify(content, rgxExpression)==VerifyResult.MISMATCH) {
			if (!mismatch.equals("")) {
				Toast.makeText(mContext, mismatch, Toast.LENGTH_LONG).show();
			}
		}else{
			// Reached on UNKNOWN_ERROR, for example null content or an invalid expression; returns
			// false.
			Toast.makeText(mContext, "未知错误", Toast.LENGTH_LONG).show();
		}
		
		return isRight;
	}

	
	/**
	 * 文本校验
	 * 此方法的校验框内容可以为空
	 * @return true验证通过; false验证不通过
	 */
	public static boolean doVerifyOptional(
			Context mContext, String content, String rgxExpression, String mismatch) {
		boolean isRight = false;
	
		if (VerifyUtils.verify(content, rgxExpression)==VerifyResult.MATCH) {
			isRight = true;
		} else if (VerifyUtils.verify(content, rgxExpression)==VerifyResult.BLANK) {
			isRight = true;
		} else if (VerifyUtils.verify(content, rgxExpression)==VerifyResult.MISMATCH) {
			if (!mismatch.equals("")) {
				Toast.makeText(mContext, mismatch, Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(mContext, "未知错误", Toast.LENGTH_LONG).show();
		}
		
		return isRight;
	}
	
	/**
	 * 防止空指针异常
	 * @return true验证通过; false验证不通过
	 */
	public static boolean doVerify4Object(
			Context mContext, Object o, String errMessage) {
		if (o==null) {
			Toast.makeText(mContext, errMessage, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * @return 1 true验证通过; 
     *		   0 内容为空 
     *		  -1 false验证不通过;
     *       -99异常（如参数为null）
	 */
	public static int verify(VerifyPair vp){
    	try {
			// Same classification as the string overload, with content and rule read from the
			// pair; a null pair also ends in UNKNOWN_ERROR.
			if (vp.getContent().equals("")) {
				//内容为空
				return VerifyResult.BLANK;
			}
			
			Pattern pattern = Pattern.compile(vp.getRule());
	    	Matcher matcher = pattern.matcher(vp.getContent());
	    	if(matcher.matches()){
	    		//验证通过 
	        	return VerifyResult.MATCH;
	    	}
	    	//验证不通过 
	    	return VerifyResult.MISMATCH;
		} catch (Exception e) {
			e.printStackTrace();
			//抛出异常说明某些参数必须给定具体值，否则将运行错误！
		}
		
		return VerifyResult.UNKNOWN_ERROR;
	}

	/**
	 * @return 1 true验证通过; 
     *		   0 内容为空 
     *		  -1 false验证不通过;
     *       -99异常（如参数为null）
	 */
	public static int verify(String content, String rgxExpression){
    	try {
			// Only the exact empty string counts as blank. Null content throws here and a
			// malformed expression throws from compile, and both are caught as UNKNOWN_ERROR.
			if (content.equals("")) {
				//内容为空
				return VerifyResult.BLANK;
			}
			
			Pattern pattern = Pattern.compile(rgxExpression);
	    	Matcher matcher = pattern.matcher(content);
	    	// matches() needs the whole string to fit: with "^.{1,20}$", the 3-character "莉诺雅"
	    	// gives MATCH and a 21-character name gives MISMATCH.
	    	if(matcher.matches()){
	    		//验证通过 
	        	return VerifyResult.MATCH;
	    	}
	    	//验证不通过 
	    	return VerifyResult.MISMATCH;
		} catch (Exception e) {
			e.printStackTrace();
			//抛出异常说明某些参数必须给定具体值，否则将运行错误！
		}
		
		return VerifyResult.UNKNOWN_ERROR;
	}
}
