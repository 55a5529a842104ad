// Stands in for the Qiyu HTTP-DNS client: there is no HTTP-DNS server here, so no host is resolved.
package com.qiyukf.unicorn.httpdns;

import android.content.Context;

import com.qiyukf.unicorn.httpdns.callback.DnsResultCallback;
import com.qiyukf.unicorn.httpdns.model.config.HttpDnsConfig;

public class HttpDnsManager {
    private static final HttpDnsManager instance = new HttpDnsManager();
    private HttpDnsConfig config;

    public static HttpDnsManager getInstance() {
        return instance;
    }

    public void init(Context context, HttpDnsConfig config) {
        this.config = config;
    }

    public void resolveHostAsync(String host, DnsResultCallback callback) {
        callback.onIpResolved(null);
    }
}
