// Stands in for OkGo 3.x PostRequest: a POST of the given body, run by OkHttp.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        this.url = url;
    }

    /**
     * Ignored here; OkGo uses the cache mode to decide how cached answers are read or stored.
     */
    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    /**
     * Only onSuccess or onError is posted here; OkGo also calls the callback's onStart and
     * onFinish.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<T>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T converted = null;
                boolean ok = response.isSuccessful();
                try {
                    converted = callback.convertResponse(response);
                } catch (Exception e) {
                    ok = false;
                } finally {
                    response.close();
                }
                final Response<T> result = new Response<>(converted);
                if (ok) {
                    main.post(() -> callback.onSuccess(result));
                } else {
                    main.post(() -> callback.onError(result));
                }
            }
        });
    }
}
