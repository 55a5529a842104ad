// Stands in for OkGo 3.x CacheMode (no response cache is kept here).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
