// Stands in for the Qiyu HTTP-DNS client: asks the config's server (GET <serverUrl>?host=<host>, answered with
// the host's IPs separated by commas) and keeps each answer for the config's expire time.
package com.qiyukf.unicorn.httpdns;

import android.content.Context;

import com.qiyukf.unicorn.dns.HttpUtils;
import com.qiyukf.unicorn.httpdns.callback.DnsResultCallback;
import com.qiyukf.unicorn.httpdns.model.config.HttpDnsConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpDnsManager {
    private static final HttpDnsManager instance = new HttpDnsManager();
    private final Map<String, List<String>> ips = new HashMap<>();
    private final Map<String, Long> expiry = new HashMap<>();
    private HttpDnsConfig config;

    public static HttpDnsManager getInstance() {
        return instance;
    }

    public void init(Context context, HttpDnsConfig config) {
        this.config = config;
    }

    public void resolveHostAsync(final String host, final DnsResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> list = resolve(host);
                callback.onIpListResolved(list);
                callback.onIpResolved(list.isEmpty() ? null : list.get(0));
            }
        }).start();
    }

    private synchronized List<String> resolve(String host) {
        List<String> list = new ArrayList<>();
        if (config == null || !config.isEnabled() || config.getServerUrl() == null) {
            return list;
        }
        Long until = expiry.get(host);
        if (until != null && until > System.currentTimeMillis()) {
            return ips.get(host);
        }
        try {
            String body = HttpUtils.get(config.getServerUrl() + "?host=" + URLEncoder.encode(host, "UTF-8"), "GET", "httpdns");
            for (String ip : body.split(",")) {
                if (!ip.trim().isEmpty()) {
                    list.add(ip.trim());
                }
            }
        } catch (IOException e) {
            return list;
        }
        ips.put(host, list);
        expiry.put(host, System.currentTimeMillis() + config.getExpireTime());
        return list;
    }
}
