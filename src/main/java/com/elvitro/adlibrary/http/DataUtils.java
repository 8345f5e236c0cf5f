/*
 * Passes the list-emptiness check on to the earthquake module's DataUtils.
 */
package com.elvitro.adlibrary.http;

import java.util.List;

public class DataUtils {

    public static boolean isListEmpty(List<?> list) {
        return com.elvitro.earthquake.http.DataUtils.isListEmpty(list);
    }
}
