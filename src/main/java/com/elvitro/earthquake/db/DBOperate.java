/*
 * Lazily created singleton that loads and stores the IntelligentNavigation settings row through
 * LitePal.
 */
package com.elvitro.earthquake.db;

import com.elvitro.earthquake.bean.IntelligentNavigation;
import com.elvitro.earthquake.http.DataUtils;

import org.litepal.LitePal;

import java.util.List;

/**
 * 地图设置的存取
 */
public class DBOperate {

    private static DBOperate instance;

    public static synchronized DBOperate getInstance() {
        if (instance == null) {
            instance = new DBOperate();
        }
        return instance;
    }

    /**
     * Returns the first stored row, or a new unsaved object with default flags when the table is
     * empty.
     */
    public IntelligentNavigation getIN() {
        List<IntelligentNavigation> list = LitePal.findAll(IntelligentNavigation.class);
        if (DataUtils.isListEmpty(list)) {
            return new IntelligentNavigation();
        }
        return list.get(0);
    }

    public void saveIN(IntelligentNavigation navigation) {
        // Updates the rows with the same id, or inserts one when none match.
        navigation.saveOrUpdate("id = ?", navigation.getId() + "");
    }
}
