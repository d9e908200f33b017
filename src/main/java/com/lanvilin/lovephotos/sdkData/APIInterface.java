package com.lanvilin.lovephotos.sdkData;

import com.sdk.ads.sdkData.SdkMainModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The config server's request. The caller passes the path with its query, relative to the base URL.
 */
public interface APIInterface {
    @GET
    Call<SdkMainModel> doGetListResources(@Url String url);
}
