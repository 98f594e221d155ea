// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: how a request uses the answer cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only; nothing is stored. */
    NO_CACHE,
    /** Network; on failure the stored answer for the same key is delivered through onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE,
    /** The stored answer for the same key goes to onCacheSuccess first, then the request runs. */
    FIRST_CACHE_THEN_REQUEST
}
