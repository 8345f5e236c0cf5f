package com.elvitro.earthquake.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {

    /**
     * The value rounded half up to the given number of decimals.
     */
    public static String saveDecimal(float value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }
}
