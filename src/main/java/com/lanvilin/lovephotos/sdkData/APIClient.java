package com.lanvilin.lovephotos.sdkData;

import android.os.Handler;
import android.os.Looper;

import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.AppliNam;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the ad/promo config server. The base URL is the setting api_base_url (a string
 * resource). Callbacks run on the main thread, as Retrofit does on a device.
 */
public class APIClient {

    public static Retrofit getClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(AppliNam.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
