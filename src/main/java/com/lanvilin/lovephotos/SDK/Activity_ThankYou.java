/*
 * Final screen after the user confirms exit. It shows ads and offers rate, share, more apps, back
 * to main, or quit. Views are found in initialization and wired in listeners, so that call order
 * must hold. A gift button is hidden while offline. When tapped, it opens the more-apps screen if
 * the stored ad setting is "off", and shows a promo ad dialog otherwise. The yes button and back
 * both end the task with finishAffinity.
 */
package com.lanvilin.lovephotos.SDK;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilin.lovephotos.Activity_Main;
import com.lanvilin.lovephotos.R;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

public class Activity_ThankYou extends AppCompatActivity {

    LinearLayout llYes;
    LinearLayout llNo;
    FrameLayout nativeContainer;
    /**
     * Created in onCreate before any listener that reads it is attached.
     */
    private AppPrefrence appPrefrence;
    RelativeLayout rlRate;
    RelativeLayout rlShare;
    RelativeLayout rlMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_thank_you_);
        appPrefrence = new AppPrefrence(this);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        nativeContainer = findViewById(R.id.nativeContainer);
        AllCommonAds.NativeAdd(this, nativeContainer, (ViewGroup) findViewById(R.id.rlBanner));
        // initialization must run before listeners, which call setOnClickListener on the views it
        // looks up; in the other order those fields would still be null.
        initialization();
        listeners();
       RelativeLayout ivGift = findViewById(R.id.ivGift);
        if (!Common.isNetworkConnected(this)) {
            // INVISIBLE keeps the gift's layout space, so the other views do not shift when
            // offline.
            ivGift.setVisibility(View.INVISIBLE);
        } else {
            ivGift.setVisibility(View.VISIBLE);
        }
        ivGift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // equalsIgnoreCase matches "off" in any letter case; any other value, including
                // "on", shows the promo dialog instead.
                if(appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(Activity_ThankYou.this, Activity_More.class));
                }
                else {
                    AllCommonAds.SdkDialogAds(Activity_ThankYou.this, R.drawable.promo);
                }
            }
        });
    }

    private void initialization()
    {
        rlRate = findViewById(R.id.rlRate);
        llNo = (LinearLayout) findViewById(R.id.llNo);
        llYes = (LinearLayout) findViewById(R.id.llYes);
        rlMore = findViewById(R.id.rlMore);
        rlShare = findViewById(R.id.rlShare);
    }

    private void listeners() {
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the main screen with true and leaves this activity running.
                startActivity(new Intent(Activity_ThankYou.this, Activity_Main.class).putExtra("my_boolean_key", true));
            }
        });

        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so the app exits.
                finishAffinity();
            }
        });

        rlRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.rateApp(Activity_ThankYou.this);
            }
        });

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.shareApp(Activity_ThankYou.this);
            }
        });

        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_ThankYou.this,Activity_More.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back quits the same way as the yes button, rather than returning to the exit screen.
        finishAffinity();
    }
}
