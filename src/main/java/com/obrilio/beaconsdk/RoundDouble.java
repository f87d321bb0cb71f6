package com.obrilio.beaconsdk;

import java.math.BigDecimal;

public class RoundDouble {
	/**
	 * @param num
	 *            保留位数
	 * @param value
	 *            double类型 
	 * @return 保留num位后的double
	 */
	public static double round(int num, double value) {
		// The exact binary value is rounded, so round(2, 2.675) gives 2.67.
		BigDecimal bigDecimal = new BigDecimal(value);
		return bigDecimal.setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
