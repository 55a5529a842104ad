// Stands in for the Qiyu HTTP-DNS settings; serverUrl is the HTTP-DNS server to ask (a setting, on this machine).
package com.qiyukf.unicorn.httpdns.model.config;

public class HttpDnsConfig {
    private boolean enabled;
    private long expireTime;
    private String serverUrl;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public HttpDnsConfig build() {
        return this;
    }
}
