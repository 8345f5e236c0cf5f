/*
 * Single no-argument callback signalling that something the caller watches has changed.
 */
package com.elvitro.earthquake.Listener;

public interface NotifyListener {
    void onChanged();
}
