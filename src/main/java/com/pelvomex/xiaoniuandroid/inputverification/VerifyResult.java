package com.pelvomex.xiaoniuandroid.inputverification;

/**
 * Result codes from VerifyUtils.verify. Only MATCH passes a required check; BLANK also passes an
 * optional one.
 */
public class VerifyResult {
    /**
     * 任意字符
     * .		任意字符
     * 量词
     * *    	零次或多次
     * +    	一次或多次
     * ?    	零次或一次
     * {n}  	n 次
     * {n,} 	n 次或多次
     * {n,m}	n到m次
     *字符区间
     *[0-9]		数字
     *[A-Za-z]	大写或小写字母
     *[A-Z]		大写字母
     *[a-z]		小写字母
     *\d 		数字，相当于[0-9]
     *\s 		空白字符
     * 
     * 例如^\s*|\s*$可过滤掉空格
     */
    
	public static final int MATCH = 1;
    public static final int MISMATCH = -1;
    public static final int BLANK = 0;//空字符串
    public static final int UNKNOWN_ERROR = -99;
}
