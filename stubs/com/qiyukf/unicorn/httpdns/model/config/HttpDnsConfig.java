// Stands in for the Qiyu HTTP-DNS settings.
package com.qiyukf.unicorn.httpdns.model.config;

public class HttpDnsConfig {
    private boolean enabled;
    private long expireTime;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public HttpDnsConfig build() {
        return this;
    }
}
