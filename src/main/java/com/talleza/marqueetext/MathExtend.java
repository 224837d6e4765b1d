package com.talleza.marqueetext;

import java.math.BigDecimal;

/**
 * Decimal arithmetic on doubles and numeric strings. Double arguments go through Double.toString,
 * so add(0.1, 0.2) returns 0.3 rather than 0.30000000000000004. NaN or infinite arguments throw
 * NumberFormatException.
 */
public class MathExtend {
	// 除法默认精确位数
	private static final int DEFAULT_DIV_SCALE = 10;
	
	/**
	 * 相加(double型) 
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static double add(double value1, double value2) {
        // new BigDecimal(0.1) would keep the exact binary value
        // 0.1000000000000000055511151231257827..., which the string form avoids.
        BigDecimal ber1 = new BigDecimal(Double.toString(value1));	//注意这里，不要直接用bd1 = new BigDecimal(value1)
        BigDecimal ber2 = new BigDecimal(Double.toString(value2));
        
        return ber1.add(ber2).doubleValue();
	}

	/**
	 * 相加(String型) 
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static String add(String value1, String value2) {
        // Text that is not a decimal number throws NumberFormatException.
        BigDecimal ber1 = new BigDecimal(value1);
        BigDecimal ber2 = new BigDecimal(value2);
        
        return ber1.add(ber2).toString();
	}
	
	/**
	 * 相减（double型）
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static double subtract(double value1, double value2) {
        BigDecimal ber1 = new BigDecimal(Double.toString(value1));
        BigDecimal ber2 = new BigDecimal(Double.toString(value2));
        
        return ber1.subtract(ber2).doubleValue();
	}
	
	/**
	 * 相减（String型）
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static String subtract(String value1, String value2) {
        BigDecimal ber1 = new BigDecimal(value1);
        BigDecimal ber2 = new BigDecimal(value2);
        
        return ber1.subtract(ber2).toString();
	}
	
	/**
	 * 相乘(double型)
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static double multiply(double value1, double value2) {
        BigDecimal ber1 = new BigDecimal(Double.toString(value1));
        BigDecimal ber2 = new BigDecimal(Double.toString(value2));
        
        return ber1.multiply(ber2).doubleValue();
	}
	
	/**
	 * 相乘(String型)
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static String multiply(String value1, String value2) {
        BigDecimal ber1 = new BigDecimal(value1);
        BigDecimal ber2 = new BigDecimal(value2);
        
        return ber1.multiply(ber2).toString();
	}
	
	/**
	 * 相除(double型)
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static double divide(double value1, double value2) {
		// Uses ten decimal places with half-even rounding, e.g. divide(1, 3) returns 0.3333333333.
		return divide(value1, value2, DEFAULT_DIV_SCALE);
	}
	public static double divide(double value1, double value2, int scale) {
		return divide(value1, value2, scale, BigDecimal.ROUND_HALF_EVEN);
	}
	/**
	 * 相除(double型)
	 * {@link java.math.BigDecimal}
	 * @param value1	被除数
	 * @param value2	除数
	 * @param scale		保留的小数位数
	 * @param round_mode	保留方式,例{@link java.math.BigDecimal#ROUND_HALF_EVEN}
	 * @return
	 */
	public static double divide(double value1, double value2, int scale, int round_mode) {
        // Negative scales are rejected here even though BigDecimal accepts them. A zero divisor
        // throws ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal ber1 = new BigDecimal(Double.toString(value1));
        BigDecimal ber2 = new BigDecimal(Double.toString(value2));
        
        return ber1.divide(ber2, scale, round_mode).doubleValue();
	}
	
	/**
	 * 相除(String型)
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static String divide(String value1, String value2) {
		return divide(value1, value2, DEFAULT_DIV_SCALE);
	}
	public static String divide(String value1, String value2, int scale) {
		return divide(value1, value2, scale, BigDecimal.ROUND_HALF_EVEN);
	}
	/**
	 * 相除(String型)
	 * {@link java.math.BigDecimal}
	 * @param value1		被除数
	 * @param value2		除数
	 * @param scale			保留的小数位数
	 * @param round_mode	保留模式
	 * @return
	 */
	public static String divide(String value1, String value2, int scale, int round_mode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal ber1 = new BigDecimal(value1);
        BigDecimal ber2 = new BigDecimal(value2);
        
        // toString may use exponent form, e.g. divide("1", "10000000") gives "1.000E-7".
        return ber1.divide(ber2, scale, round_mode).toString();
	}
	
	/**
	 * 保留小数（double型）
	 * @param value
	 * @param scale
	 * @return
	 */
	public static double round(double value, int scale) {
		// Half-even rounds ties to the even digit: round(2.5, 0) is 2.0 and round(3.5, 0) is 4.0.
		return round(value, scale, BigDecimal.ROUND_HALF_EVEN);
	}
	/**
	 * 保留小数（double型）
	 * @param value		被操作数
	 * @param scale		精度
	 * @param round_mode	精度模式
	 * @return
	 */
	public static double round(double value, int scale, int round_mode) {
		if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
		BigDecimal bdValue = new BigDecimal(Double.toString(value));
		return bdValue.setScale(scale, round_mode).doubleValue();
	}
	
	
	/**
	 * 保留小数（String型）
	 * @param value
	 * @param scale
	 * @return
	 */
	public static String round(String value, int scale) {
		return round(value, scale, BigDecimal.ROUND_HALF_EVEN);
	}
	/**
	 * 保留小数（String型）
	 * @param value		待操作的数
	 * @param scale		精度
	 * @param round_mode 精度模式
	 * @return
	 */
	public static String round(String value, int scale, int round_mode) {
		if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
		BigDecimal bdValue = new BigDecimal(value);
		
		return bdValue.setScale(scale, round_mode).toString();
	}		
}
