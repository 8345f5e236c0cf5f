// Stand-in for OkGo's CacheMode: NO_CACHE, or answer a failed request from the last good response.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
