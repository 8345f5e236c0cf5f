/*
 * Callback invoked when a screen or view becomes visible to the user.
 */
package com.elvitro.earthquake.Listener;

public interface OnVisibleListener {

    /**
     * 界面可见时调用
     */
    void onVisible();

}
