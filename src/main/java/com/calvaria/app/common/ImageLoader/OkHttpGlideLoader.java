/*
 * Plugs OkHttp into Glide as the loader that turns a GlideUrl into an InputStream. Glide builds
 * loaders through the nested factory. Each loader keeps the factory's Call.Factory and passes it,
 * with the requested URL, to an OkHttpStreamFetcher, which does the network work. Every factory
 * made with the no-argument constructor uses one OkHttpClient, created lazily and shared.
 */
package com.calvaria.app.common.ImageLoader;

import com.calvaria.app.common.ImageLoader.OkHttpStreamFetcher;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpGlideLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory callFactory;

    public OkHttpGlideLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }


    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height are ignored; the fetcher gets only the call factory and the URL, so the
        // same request is made for every target size.
        return new OkHttpStreamFetcher(callFactory,model);
    }

    public static class OkHttpGlideLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile makes the fully built client visible to other threads once it is assigned,
         * which the double-checked lookup in getCallFactory relies on.
         */
        private static volatile Call.Factory sharedCallFactory;

        private Call.Factory callFactory;

        public OkHttpGlideLoaderFactory() {
            this(getCallFactory());
        }

        public OkHttpGlideLoaderFactory(Call.Factory client) {
            this.callFactory = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpGlideLoader(callFactory);
        }

        @Override
        public void teardown() {
        }

        /**
         * Double-checked locking: the first null check skips the lock once the client exists, and
         * the second check under the lock stops two threads from both building a client.
         */
        private static Call.Factory getCallFactory() {
            if (sharedCallFactory == null) {
                synchronized (OkHttpGlideLoaderFactory.class) {
                    if (sharedCallFactory == null) {
                        OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder();

                        // Connect, read and write each time out after 120 seconds, and OkHttp
                        // retries a failed connection.
                        sharedCallFactory =mOkHttpClient
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build();
                    }
                }
            }
            return sharedCallFactory;
        }
    }
}
