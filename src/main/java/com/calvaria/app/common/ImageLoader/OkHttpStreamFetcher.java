/*
 * Loads one image for Glide through OkHttp. loadData builds a request from the GlideUrl's address
 * and headers, runs it on the calling thread and returns the body stream. Glide then calls cleanup
 * to close the stream and body, and may call cancel from another thread to stop a call that is
 * still running. getId uses the GlideUrl's cache key.
 */
package com.calvaria.app.common.ImageLoader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one image for Glide through OkHttp: the GlideUrl's address and headers make the request,
 * and the response body is the stream Glide decodes.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final Call.Factory client;
    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * Volatile, so cancel on another thread sees the call that loadData stored.
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder builder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        call = client.newCall(builder.build());
        Response response = call.execute();
        responseBody = response.body();
        // A non-2xx response or a missing body fails with the status code, for example "Request
        // failed with code: 404". The body is stored before this check, so cleanup still closes
        // it.
        if (!response.isSuccessful() || responseBody == null) {
            throw new IOException("Request failed with code: " + response.code());
        }
        stream = responseBody.byteStream();
        return stream;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) stream.close();
        } catch (IOException ignored) {
        }
        if (responseBody != null) responseBody.close();
    }

    @Override
    public String getId() {
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
        // The field is read once into a local, so the null check and the cancel act on the same
        // call.
        Call local = call;
        if (local != null) local.cancel();
    }
}
