/*
 * Callback contract for being told that stored database data has changed.
 */
package com.elvitro.earthquake.Listener;

public interface DBObserverListener {

    /**
     * 数据库发生变化时调用
     */
    void onDBDataChanged();
}
