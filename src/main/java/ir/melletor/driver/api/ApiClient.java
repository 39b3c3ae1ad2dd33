/*
 * Lazily builds one Retrofit instance on the first getRetrofit call, pairing a lenient Gson
 * converter with an OkHttp client, and hands back that same cached instance on every later call.
 */
package ir.melletor.driver.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.melletor.driver.G;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;
    /**
     * Copied from G.baseUrl when ApiClient is initialized; assigning a new value after the first
     * getRetrofit call has no effect, because the cached Retrofit keeps the URL it was built with.
     */
    public static String baseUrl = G.baseUrl;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // two 60-second timeouts on the HTTP client
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Retrofit rejects a base URL whose path does not end in "/", and the relative
            // endpoint paths in ApiService resolve against it.
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(baseUrl)
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
