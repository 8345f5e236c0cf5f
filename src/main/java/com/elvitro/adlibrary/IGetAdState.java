package com.elvitro.adlibrary;

/**
 * Told by an ad network when its load fails, so the caller can try the other network.
 */
public interface IGetAdState {
    void onError(String msg);
}
