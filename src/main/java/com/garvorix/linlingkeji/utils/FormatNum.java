package com.garvorix.linlingkeji.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Counts as the lists show them: up to 9999 as they are, from 10000 on in 万 with one decimal. */
public class FormatNum {

    /**
     * @param num  the count as text; blank or not a number is shown as it is
     * @param flag true writes the ten-thousands as "w" instead of "万"
     */
    public static String formatNum(String num, boolean flag) {
        BigDecimal n;
        try {
            n = new BigDecimal(num.trim());
        } catch (RuntimeException e) {
            return num;
        }
        if (n.compareTo(BigDecimal.valueOf(10000)) < 0) {
            return n.toPlainString();
        }
        BigDecimal wan = n.divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).stripTrailingZeros();
        return wan.toPlainString() + (flag ? "w" : "万");
    }
}
