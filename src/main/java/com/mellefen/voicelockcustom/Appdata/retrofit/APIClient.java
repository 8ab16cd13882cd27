package com.mellefen.voicelockcustom.Appdata.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The theme server's client. Its address is the setting "theme.server.url" (a system property),
 * by default the theme server on this machine. Callbacks run on the main thread.
 */
public class APIClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("theme.server.url", "http://127.0.0.1:8765/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }

    public interface ApiInterface {
        @GET("themes")
        Call<JsonObject> getSubFrameList(@Query("category_id") String categoryId, @Query("page") String page);
    }
}
