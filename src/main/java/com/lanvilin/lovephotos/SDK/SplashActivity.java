/*
 * Shows a full-screen splash and, when the device is online, fetches ad and cross-promotion
 * settings through Retrofit before moving on; when offline it moves on without a request. A
 * successful response refills the shared cross-platform lists on the AppliNam singleton and writes
 * the ad unit keys for five AM slots and one FB slot into AppPrefrence. It then passes the ads
 * data to SDKInitForServerData and preloads interstitials. A failed request, an exception while
 * reading the response, or a CF flag other than "true" all end in MoveToNext, which waits and then
 * opens Activity_Skip or Activity_Main depending on whether that list has entries. When CF is
 * "true", a maintenance dialog is shown and this class does not navigate.
 */
package com.lanvilin.lovephotos.SDK;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilin.lovephotos.Activity_Main;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.AppliNam;
import com.lanvilin.lovephotos.sdkData.APIClient;
import com.lanvilin.lovephotos.sdkData.APIInterface;
import com.sdk.ads.SDKInitForServerData;
import com.sdk.ads.Shared;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.sdkData.AppPrefrence;
import com.sdk.ads.sdkData.JsonData;
import com.sdk.ads.sdkData.SdkMainModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the connectivity check, because the request URL reads the install
     * count from it and the response callback writes every ad key through it.
     */
    AppPrefrence appPrefrence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls have to stay
        // ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_);
        appPrefrence = new AppPrefrence(this);
        if (!Common.isNetworkConnected(SplashActivity.this)) {
            MoveToNext();
            return;
        }
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The query carries the package name, a fixed DAId, the release flag and the install count
        // read from AppPrefrence.
        Call<SdkMainModel> call = apiInterface.doGetListResources("prelax_sdk/Web-services/Displayrecord.php?PackageName=" + "com.lanvilin.lovephotos" + "&&DAId=178" + "&&DebugF=" + "release" + "&&RCOUNT=" + appPrefrence.getInstallCount());
        // enqueue returns at once, and one of the two callbacks later drives navigation, so
        // onCreate itself never calls MoveToNext when online.
        call.enqueue(new Callback<SdkMainModel>() {
            @Override
            public void onResponse(Call<SdkMainModel> call, Response<SdkMainModel> response) {
                try {

                    // Both Shared values are reset to empty strings before the new response is
                    // applied.
                    new Shared(SplashActivity.this).setDashboardAPIData("");
                    new Shared(SplashActivity.this).setPackageName("");

                    // Cleared first so that later entries are not appended to those from an
                    // earlier response. The order is hotlinks, cross-platform data, then
                    // account-wise apps. A null body throws here and lands in the catch below.
                    AppliNam.getInstance().crossPlatformDatumList.clear();
                    AppliNam.getInstance().crossPlatformDatumList.addAll(response.body().getAllHotlink());
                    AppliNam.getInstance().crossPlatformDatumList.addAll(response.body().getCrossPlatformData());
                    AppliNam.getInstance().crossPlatformDatumList.addAll(response.body().getAccountwiseApp());
                    Log.i("size", "onResponse: " + AppliNam.getInstance().crossPlatformDatumList.size());

                    // The extra list gets hotlinks and cross-platform data only, without
                    // account-wise apps, and it is not padded below.
                    AppliNam.getInstance().crossPlatformDatumListExtra.clear();
                    AppliNam.getInstance().crossPlatformDatumListExtra.addAll(response.body().getAllHotlink());
                    AppliNam.getInstance().crossPlatformDatumListExtra.addAll(response.body().getCrossPlatformData());
                    // Pad short lists by repeatedly appending them to themselves
                    if (AppliNam.getInstance().crossPlatformDatumList.size() != 0 && AppliNam.getInstance().crossPlatformDatumList != null) {
                        // Each pass appends the list to itself, doubling it, and the size is
                        // checked only once: 5 entries become 10, 20, then 40, and 19 entries
                        // become 152.
                        if (AppliNam.getInstance().crossPlatformDatumList.size() < 20) {
                            for (int i = 0; i < 3; i++) {
                                AppliNam.getInstance().crossPlatformDatumList.addAll(AppliNam.getInstance().crossPlatformDatumList);
                            }
                        }
                    }
                    // If the response has no JsonData, the first getter call below throws and the
                    // catch still navigates.
                    JsonData mData = response.body().getJsonData();

                    appPrefrence.setCF(mData.getCf());
                    appPrefrence.setCURL(mData.getCurl());
                    appPrefrence.setAds_On_Off(response.body().getAdsShowFlag());
                    appPrefrence.setAM_FB_Priority(mData.getAMFBPriority());

                    if (!mData.getAm1AppId().equals("")) {
                        appPrefrence.setAM1_AppID(mData.getAm1AppId());
                    }
                    appPrefrence.setAM1_AppID(mData.getAm1AppId());
                    appPrefrence.setAM1_INTERTITIAL(mData.getAm1Interstitial());
                    appPrefrence.setAM1_BETA(mData.getAm1AppOpen());
                    appPrefrence.setAM1_NATIVE_BIG_HOME(mData.getAm1Native());
                    appPrefrence.setAM1_Rewarded_Video1(mData.getAm1RVideo());
                    appPrefrence.setAM1_RECT_BIG_HOME(mData.getAm1Rectangle());
                    appPrefrence.setAM1_NATIVE_BANNER_HOME(mData.getAm1NativeBanner());
                    // An empty adaptive banner key falls back to the plain banner key; for
                    // example, adaptive "" with banner "X" stores "X", while adaptive "Y" stores
                    // "Y".
                    if (mData.getAm1AdaptiveBanner().equals("")) {
                        appPrefrence.setAM1_Adaptive_Banner(mData.getAm1Banner());
                    } else {
                        appPrefrence.setAM1_Adaptive_Banner(mData.getAm1AdaptiveBanner());

                    }

                    // A stored app ID is replaced only by a non-empty one, while the unit keys
                    // that follow are overwritten even with empty values.
                    if (!mData.getAm2AppId().equals("")) {
                        appPrefrence.setAM2_AppID(mData.getAm2AppId());
                    }
                    appPrefrence.setAM2_INTERTITIAL(mData.getAm2Interstitial());
                    appPrefrence.setAM2_BETA(mData.getAm2AppOpen());
                    appPrefrence.setAM2_NATIVE_BIG_HOME(mData.getAm2Native());
                    appPrefrence.setAM2_RECT_BIG_HOME(mData.getAm2Rectangle());
                    appPrefrence.setAM2_Rewarded_Video(mData.getAm2RVideo());
                    appPrefrence.setAM2_NATIVE_BANNER_HOME(mData.getAm2NativeBanner());
                    if (mData.getAm2AdaptiveBanner().equals("")) {
                        appPrefrence.setAM2_Adaptive_Banner(mData.getAm2Banner());
                    } else {
                        appPrefrence.setAM2_Adaptive_Banner(mData.getAm2AdaptiveBanner());

                    }


                    if (!mData.getAm3AppId().equals("")) {
                        appPrefrence.setAM3_AppID(mData.getAm3AppId());
                    }
                    appPrefrence.setAM3_INTERTITIAL(mData.getAm3Interstitial());
                    appPrefrence.setAM3_BETA(mData.getAm3AppOpen());
                    appPrefrence.setAM3_NATIVE_BIG_HOME(mData.getAm3Native());
                    appPrefrence.setAM3_RECT_BIG_HOME(mData.getAm3Rectangle());
                    appPrefrence.setAM3_Rewarded_Video1(mData.getAm3RVideo());
                    appPrefrence.setAM3_NATIVE_BANNER_HOME(mData.getAm3NativeBanner());
                    if (mData.getAm3AdaptiveBanner().equals("")) {
                        appPrefrence.setAM3_Adaptive_Banner(mData.getAm3Banner());
                    } else {
                        appPrefrence.setAM3_Adaptive_Banner(mData.getAm3AdaptiveBanner());

                    }

                    if (!mData.getAm4AppId().equals("")) {

                        appPrefrence.setAM4_AppID(mData.getAm4AppId());
                    }
                    appPrefrence.setAM4_INTERTITIAL(mData.getAm4Interstitial());
                    appPrefrence.setAM4_BETA(mData.getAm4AppOpen());
                    appPrefrence.setAM4_NATIVE_BIG_HOME(mData.getAm4Native());
                    appPrefrence.setAM4_RECT_BIG_HOME(mData.getAm4Rectangle());
                    appPrefrence.setAM4_Rewarded_Video1(mData.getAm4RVideo());
                    appPrefrence.setAM4_NATIVE_BANNER_HOME(mData.getAm4NativeBanner());
                    if (mData.getAm4AdaptiveBanner().equals("")) {
                        appPrefrence.setAM4_Adaptive_Banner(mData.getAm4Banner());
                    } else {
                        appPrefrence.setAM4_Adaptive_Banner(mData.getAm4AdaptiveBanner());

                    }

                    if (!mData.getAm5AppId().equals("")) {
                        appPrefrence.setAM5_AppID(mData.getAm5AppId());
                    }
                    appPrefrence.setAM5_INTERTITIAL(mData.getAm5Interstitial());
                    appPrefrence.setAM5_BETA(mData.getAm5AppOpen());
                    appPrefrence.setAM5_NATIVE_BIG_HOME(mData.getAm5Native());
                    appPrefrence.setAM5_RECT_BIG_HOME(mData.getAm5Rectangle());
                    appPrefrence.setAM5_Rewarded_Video1(mData.getAm5RVideo());
                    Log.e("Key", " ----> " + appPrefrence.getAM5_Rewarded_Video());
                    appPrefrence.setAM5_NATIVE_BANNER_HOME(mData.getAm5NativeBanner());
                    if (mData.getAm5AdaptiveBanner().equals("")) {
                        appPrefrence.setAM5_Adaptive_Banner(mData.getAm5Banner());
                    } else {
                        appPrefrence.setAM5_Adaptive_Banner(mData.getAm5AdaptiveBanner());

                    }

                    // The FB app ID follows the same rule: an empty value leaves the stored one in
                    // place.
                    if (!mData.getFbAppId().equals("")) {
                        appPrefrence.setFB_AppID(mData.getFbAppId());
                    }
                    appPrefrence.setFB_INTERTITIAL(mData.getFbInterstitial());
                    appPrefrence.setFB_NATIVE_BIG_HOME(mData.getFbNative());
                    appPrefrence.setFB_Native_Banner_HOME(mData.getFbNativeBanner());
                    appPrefrence.setFB_RECT_BIG_HOME(mData.getFbMediumRectangle());
                    appPrefrence.setFB_BANNER_HOME(mData.getFbBanner());

                    // Ad SDK setup and interstitial preloading come after all preference writes in
                    // this block.
                    new SDKInitForServerData(SplashActivity.this, response.body().getAds(), "com.lanvilin.lovephotos", 1);
                    AllAdsKeyPlace.LoadInterstitialAds(SplashActivity.this);

                    // matches needs the whole string to be exactly "true", so "True" or "true "
                    // takes the else branch, and a null CF also navigates.
                    if (appPrefrence.getCF() != null && appPrefrence.getCF().matches("true")) {
                        AppliNam.MaintanceDialog(SplashActivity.this);
                    } else {
                        MoveToNext();
                    }
                } catch (Exception e) {
                    // Any exception in the block, such as a null body or missing JsonData, still
                    // leads to navigation, so a bad response does not leave the user on the
                    // splash.
                    e.printStackTrace();
                    MoveToNext();
                }
            }

            @Override
            public void onFailure(Call<SdkMainModel> call, Throwable t) {
                // A network or conversion failure moves on with whatever the lists already held,
                // since they are not cleared on this path.
                MoveToNext();
                t.printStackTrace();
            }

        });

    }


    /**
     * Connectivity is checked again here to pick the delay. Activity_Skip opens only if the
     * cross-platform list is non-empty. finish() removes the splash so Back does not return to it.
     * A splash already left with Back opens nothing.
     */
    private void MoveToNext() {
        // The no-argument Handler posts to the Looper of the calling thread. The delay is 4000 ms
        // when online and 2000 ms when offline, with connectivity checked again at call time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                if (AppliNam.getInstance().crossPlatformDatumList != null && 0 != AppliNam.getInstance().crossPlatformDatumList.size()) {
                    startActivity(new Intent(SplashActivity.this, Activity_Skip.class));
                } else {
                    // The boolean extra is always false on this path.
                    startActivity(new Intent(SplashActivity.this, Activity_Main.class).putExtra("my_boolean_key", false));
                }
                finish();
            }
        }, Common.isNetworkConnected(SplashActivity.this) ? 4000 : 2000);
    }

}
