/*
 * Lists cross-promoted apps in a three-column vertical grid, with an interstitial ad and a native
 * banner ad on open. If the device is offline, or the shared app list is empty, a message view
 * takes the grid's place. Back is handed to the ad helper.
 */
package com.lanvilin.lovephotos.SDK;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Activity_More extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app_);
        // One random entry per app, passed to the adapter as its second list.
        List<String> list = new ArrayList<>();
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBannerAds(this, (ViewGroup) findViewById(R.id.nativeBannerContainer));
        TextView MNet = findViewById(R.id.mNet);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        list.clear();
        Random generator = new Random();
        // Each entry is "3" or "4", since nextInt(2) returns 0 or 1.
        for (int i = 0; i < AppliNam.getInstance().crossPlatformDatumList.size(); i++) {
            int x = generator.nextInt(2) + 3;
            list.add("" + x);
        }

        // The network check comes first, so an offline device shows the message even when app data
        // is already loaded.
        if (!Common.isNetworkConnected(this)) {
            MNet.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (AppliNam.getInstance().crossPlatformDatumList != null && !AppliNam.getInstance().crossPlatformDatumList.isEmpty()) {
                MNet.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Adepter_Skip appAdapter = new Adepter_Skip(this, AppliNam.getInstance().crossPlatformDatumList, list);
                recyclerView.setAdapter(appAdapter);
            } else {
                MNet.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen rests only on
        // ShowInterstitialAdsOnBack.
        AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
    }


}
