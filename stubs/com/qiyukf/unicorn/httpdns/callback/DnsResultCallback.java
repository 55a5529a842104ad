// Stands in for the Qiyu HTTP-DNS result callback.
package com.qiyukf.unicorn.httpdns.callback;

import java.util.List;

public interface DnsResultCallback {
    void onIpListResolved(List<String> ipList);

    void onIpResolved(String ip);
}
