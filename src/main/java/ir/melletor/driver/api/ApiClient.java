package ir.melletor.driver.api;

import e.a.c.Gson;
import e.a.c.GsonBuilder;

import ir.melletor.driver.G;

import j.OkHttpClient;

import java.util.concurrent.TimeUnit;

import m.Retrofit;
import m.p.a.GsonConverterFactory;

/**
 * Holds a single Retrofit built on the first getRetrofit call and hands that same instance to
 * every later caller.
 */
public class ApiClient {
    private static Retrofit retrofit = null;
    /**
     * Copied from G.baseUrl when this class loads. The Retrofit keeps whatever value this field
     * held at its first build, so later changes to either value are ignored.
     */
    public static String baseUrl = G.baseUrl;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .c()
                    .create();

            // two 60-second timeouts on the HTTP client
            OkHttpClient client = new OkHttpClient.Builder()
                    .f(60, TimeUnit.SECONDS)
                    .c(60, TimeUnit.SECONDS)
                    .build();

            // Every ApiService path is relative, so baseUrl must end in '/'. Retrofit rejects a
            // base URL without it.
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(baseUrl)
                    .f(client)
                    .build();
        }
        return retrofit;
    }
}
