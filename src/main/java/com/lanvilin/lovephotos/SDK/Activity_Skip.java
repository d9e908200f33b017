/*
 * Shows the cross-promoted app grid with interstitial and native banner ads, and lets the user go
 * on to the main screen. Both the continue control and back start Activity_Main and then finish
 * this activity. Continue passes true for my_boolean_key and back passes false. It also handles
 * the result of permission request code 1: ads load on a grant and a toast shows on a denial.
 */
package com.lanvilin.lovephotos.SDK;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.Activity_Main;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Activity_Skip extends AppCompatActivity {

    private RecyclerView rv;
    private TextView llSkip;
    private Adepter_Skip adp;
    /**
     * One entry per app, each "3" or "4", rebuilt in initView and handed to the adapter.
     */
    List<String> colors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skip_);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBannerAds(this, (ViewGroup) findViewById(R.id.nativeBannerContainer));
        initView();
    }

    private void initView() {
        rv = findViewById(R.id.rv);
        llSkip = findViewById(R.id.llSkip);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        colors.clear();
        Random generator = new Random();
        for (int i = 0; i < AppliNam.getInstance().crossPlatformDatumList.size(); i++) {
            int randomIndex = generator.nextInt(2) + 3;
            colors.add("" + randomIndex);
        }
        // The adapter is set only for a non-empty list; an empty list leaves the grid blank.
        if (AppliNam.getInstance().crossPlatformDatumList != null && !AppliNam.getInstance().crossPlatformDatumList.isEmpty()) {
            adp = new Adepter_Skip(this, AppliNam.getInstance().crossPlatformDatumList, colors);
            rv.setAdapter(adp);
        }

        llSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Activity_Skip.this, Activity_Main.class).putExtra("my_boolean_key", true));
                // Finishing removes this screen, so back from the main screen does not return
                // here.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // false tells the two exits apart for Activity_Main; the skip button sends true.
        startActivity(new Intent(this, Activity_Main.class).putExtra("my_boolean_key", false));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is acted on; any other code gets nothing beyond the super call.
        switch (requestCode) {
            case 1:
                // grantResults is empty when the request is cancelled, so the length is checked
                // before index 0. Only the first permission's result decides the branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AllAdsKeyPlace.LoadSDKInterstitialAds(this);
                } else {
                    // The toast uses the application context from AppliNam rather than this
                    // activity.
                    Toast.makeText(AppliNam.getInstance(), "Permission is denied !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
