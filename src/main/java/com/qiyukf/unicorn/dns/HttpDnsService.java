/*
 * Lazily created singleton that starts HTTP DNS and resolves host names asynchronously. start
 * calls init, which turns on the shared static config, sets its expiry to one day, and passes the
 * built config and the context to HttpDnsManager. getSingleIpByAsync asks HttpDnsManager to
 * resolve a host and reports only the single-IP result: a non-empty IP goes to onSuccess, and a
 * null or empty one goes to onException.
 */
package com.qiyukf.unicorn.dns;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.nimlib.config.NimConfig;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.httpdns.HttpDnsManager;
import com.qiyukf.unicorn.httpdns.callback.DnsResultCallback;
import com.qiyukf.unicorn.httpdns.model.config.HttpDnsConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpDnsService {

    /**
     * Created on the first getInstance call; the synchronized accessor makes concurrent first
     * calls share one instance.
     */
    private static HttpDnsService instance;

    /**
     * Static and public, so other code can change it, but init overwrites its enabled flag and
     * expiry before building it.
     */
    public static HttpDnsConfig config = new HttpDnsConfig();
    private final Logger logger = LoggerFactory.getLogger(HttpDnsService.class);

    private HttpDnsService() {
    }

    public void start(Context context) {
        init(context);
    }

    public static synchronized HttpDnsService getInstance() {
        if (instance == null) {
            instance = new HttpDnsService();
        }
        return instance;
    }

    private void init(Context context) {
        config.setEnabled(true);
        // 一天，单位毫秒
        config.setExpireTime(86400000L);
        final HttpDnsManager httpDnsManager = HttpDnsManager.getInstance();
        httpDnsManager.init(context, config.build());

        logger.info("HttpDnsService is start");

    }

    // 异步根据域名解析Ip，结果通过 callback 返回
    public void getSingleIpByAsync(final String host, final RequestCallback<String> callback) {

        HttpDnsManager.getInstance().resolveHostAsync(host, new DnsResultCallback() {
            @Override
            public void onIpListResolved(List<String> ipList) {
            }

            @Override
            public void onIpResolved(String ip) {
                // TextUtils.isEmpty is true for both null and "".
                if (!TextUtils.isEmpty(ip)) {
                    String ipUrl;
                    if (NimConfig.getProtocolType() == 0) {
                        ipUrl = ip.startsWith("https://") ? ip : "https://" + ip;
                    } else {
                        ipUrl = ip.startsWith("http://") ? ip : "http://" + ip;
                    }
                    callback.onSuccess(ip);
                    logger.info("getSingleIpByAsync host success ipUrl={}", ipUrl);
                    logger.info("getSingleIpByAsync host success host={}", host);
                } else {
                    callback.onException(new NullPointerException("ip is null"));
                }
            }
        });
    }

}
