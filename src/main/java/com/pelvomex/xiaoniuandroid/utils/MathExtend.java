/*
 * Decimal arithmetic helpers that pass double or String operands through BigDecimal so that sums,
 * differences, products, quotients and roundings avoid binary floating-point error. The double
 * overloads convert through Double.toString and return a double, while the String overloads parse
 * the text directly and return BigDecimal's string form. Division and rounding take a scale
 * (default 10) and a rounding mode (default half-even), and the forms that take an explicit scale
 * reject negative values.
 */
package com.pelvomex.xiaoniuandroid.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class MathExtend{
	// 默认除法运算精度
	private static final int DEFAULT_DIV_SCALE = 10;

	/**
	 * 提供精确的加法运算。
	 *
	 * @param v1被加数
	 * @param v2加数
	 * @return 两个参数的和
	 */
	public static double add(double v1, double v2) {
		// Double.toString yields the short decimal form, so 0.1 becomes exactly 0.1 and add(0.1,
		// 0.2) returns 0.3 rather than 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static String add(String v1, String v2) {
		// Non-numeric text throws NumberFormatException, and the result keeps the larger scale of
		// the two inputs, e.g. "1.10" + "2.2" gives "3.30".
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.add(b2).toString();
	}

	/**
	 * 提供精确的减法运算。
	 *
	 * @param v1被减数
	 * @param v2减数
	 * @return 两个参数的差
	 */
	public static double subtract(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public static String subtract(String v1, String v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.subtract(b2).toString();
	}

	/**
	 * 提供精确的乘法运算。
	 *
	 * @param v1被乘数
	 * @param v2乘数
	 * @return 两个参数的积
	 */
	public static double multiply(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	public static String multiply(String v1, String v2) {
		// The product's scale is the sum of the input scales, so "1.5" × "2.0" gives "3.00".
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.multiply(b2).toString();
	}

	/**
	 * 提供(相对)精确的除法运算，当发生除不尽的情况时，按ROUND_HALF_EVEN模式舍入。
	 * 使用默认运算位数DEFAULT_DIV_SCALE
	 *
	 * @param v1被除数
	 * @param v2除数
	 * @return 两个参数的商
	 */
	public static double divide(double v1, double v2) {
		return divide(v1, v2, DEFAULT_DIV_SCALE);
	}

	/**
	 * 提供(相对)精确的除法运算。
	 * 返回除的结果是否有小数部分，如果存在小数部分则返回其整数部分+1;否则返回整数部分
	 *
	 * @param v1被除数
	 * @param v2除数
	 * @return 向上取整后的商
	 */
	public static int divideGetIntMore(double v1, double v2) {
		int result = 0;
		// Rounds the quotient up toward positive infinity: 7/2 = 3.5 gives 4, but -7/2 = -3.5
		// gives -3.
		result = (int) Math.ceil(divide(v1, v2));
		return result;
	}
	/**
	 * 提供(相对)精确的除法运算。
	 * 只返回除的结果的整数部分
	 *
	 * @param v1被除数
	 * @param v2除数
	 * @return 商的整数部分
	 */
	public static int divideGetIntLess(double v1, double v2) {
		int result = 0;
		// The int cast truncates toward zero: 7/2 = 3.5 gives 3, and -7/2 gives -3.
		result = (int) divide(v1, v2);// 截取小数点前的整数部分
		return result;
	}

	/**
	 * 提供(相对)精确的除法运算。
	 * 当发生除不尽的情况时，由scale参数指定精度，以后的数字按ROUND_HALF_EVEN模式舍入。
	 *
	 * @param v1被除数
	 * @param v2除数
	 * @param scale 表示表示需要精确到小数点以后几位
	 * @return 两个参数的商
	 */
	public static double divide(double v1, double v2, int scale) {
		return divide(v1, v2, scale, BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * 提供(相对)精确的除法运算。
	 * 当发生除不尽的情况时，由scale参数指定精度，以后的数字按round_mode舍入。
	 *
	 * @param v1被除数
	 * @param v2除数
	 * @param scale 表示表示需要精确到小数点以后几位
	 * @param round_mode 指 定表示表示数字的精度取值方式
	 * @return 两个参数的商
	 */
	public static double divide(double v1, double v2, int scale, int round_mode) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// A zero divisor throws ArithmeticException; 1/3 at scale 10 with half-even gives
		// 0.3333333333.
		return b1.divide(b2, scale, round_mode).doubleValue();
	}

	public static String divide(String v1, String v2) {
		return divide(v1, v2, DEFAULT_DIV_SCALE);
	}

	public static String divide(String v1, String v2, int scale) {
		// Unlike the four-argument form, a negative scale here falls back to 10 instead of
		// throwing.
		return divide(v1, v2, scale < 0 ? DEFAULT_DIV_SCALE : scale, BigDecimal.ROUND_HALF_EVEN);
	}

	public static String divide(String v1, String v2, int scale, int round_mode) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		// BigDecimal.toString can switch to exponent form for very small results, e.g. a quotient
		// of 0.0000000001 at scale 10 prints as "1E-10".
		return b1.divide(b2, scale, round_mode).toString();
	}

	/**
	 * 提供精确的小数位舍入处理(ROUND_HALF_EVEN)。
	 *
	 * @param v 需要舍入的数字
	 * @param scale 小数点后保留几位
	 * @return 舍入后的结果
	 */
	public static double round(double v, int scale) {
		return round(v, scale, BigDecimal.ROUND_HALF_EVEN);
	}

	public static double round(double v, int scale, int round_mode) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		// Half-even rounds a trailing 5 toward the even neighbour: round(2.345, 2) gives 2.34 and
		// round(2.355, 2) gives 2.36.
		return b.setScale(scale, round_mode).doubleValue();
	}

	public static String round(String v, int scale) {
		return round(v, scale, BigDecimal.ROUND_HALF_EVEN);
	}

	public static String round(String v, int scale, int round_mode) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		// When StringUtils.isEmptyOrNullOrNullStr reports true for v, zero is rounded instead, so
		// scale 2 yields "0.00".
		BigDecimal b = new BigDecimal(StringUtils.isEmptyOrNullOrNullStr(v) ? "0" : v);
		return b.setScale(scale, round_mode).toString();
	}
	
	public static boolean isNumberic(String str){
	    // matches() requires the whole string to be digits, so "123" passes, "-1" and "1.5" fail,
	    // and the empty string passes because of the * quantifier.
	    Pattern pattern = Pattern.compile("[0-9]*");
	    return pattern.matcher(str).matches();
	 }

}
