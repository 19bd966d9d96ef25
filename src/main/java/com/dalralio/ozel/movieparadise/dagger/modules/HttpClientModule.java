/*
 * Builds the networking chain. A Moshi converter and an OkHttpClient with an on-disk response
 * cache feed one singleton Retrofit, which resolves paths against Config.baseUrl() and lets API
 * methods return RxJava 1 types. RapPhimAPI is created from that Retrofit.
 */
package com.dalralio.ozel.movieparadise.dagger.modules;

import android.app.Application;

import com.dalralio.ozel.movieparadise.Config;
import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@Module
public class HttpClientModule {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the cache under getCacheDir() may hold.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Provides
    @Singleton
    MoshiConverterFactory provideMoshiConverterFactory() {
        return MoshiConverterFactory.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Application application) {
        return new OkHttpClient.Builder()
                .cache(new Cache(application.getCacheDir(), CACHE_SIZE))
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(MoshiConverterFactory factory, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(Config.baseUrl())
                .client(client)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Not scoped, so each injection gets a new proxy, though all of them share the singleton
     * Retrofit and client.
     */
    @Provides
    RapPhimAPI provideRapPhimApi(Retrofit retrofit) {
        return retrofit.create(RapPhimAPI.class);
    }
}
