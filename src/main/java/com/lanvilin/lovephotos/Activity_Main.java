/*
 * Builds the start screen. It loads interstitial and native ads, wires the start, share, rate and
 * privacy tiles and the side drawer's entries, and shows a three-column grid of cross-promoted
 * items when the device is online and the shared extra list has entries. The AppliNam singleton
 * supplies both item lists, and the AppPrefrence ads switch decides what the gift button opens.
 * Back presses close the drawer first, then open Activity_Exit when the main list has entries, or
 * otherwise an in-place exit dialog. drawerLayout is only assigned in initViews, so onCreate must
 * run it before any listener or back press uses it.
 */
package com.lanvilin.lovephotos;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.SDK.Activity_Exit;
import com.lanvilin.lovephotos.SDK.Activity_More;
import com.lanvilin.lovephotos.SDK.Activity_ThankYou;
import com.lanvilin.lovephotos.SDK.Adepter_Skip;
import com.lanvilin.lovephotos.SDK.Common;
import com.lanvilin.lovephotos.SDK.SingleClickListener;
import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Activity_Main extends AppCompatActivity implements View.OnClickListener {
    /**
     * nativeContainer takes the top native ad, and BannerContainer takes the lower product ad
     * chosen in initViews.
     */
    FrameLayout nativeContainer, BannerContainer;
    private DrawerLayout drawerLayout;
    private AppPrefrence appPrefrence;
    /**
     * Holds one string, "3" or "4", per entry of crossPlatformDatumList, and is handed to
     * Adepter_Skip with the extra list.
     */
    List<String> colors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_);
        appPrefrence = new AppPrefrence(Activity_Main.this);
        BannerContainer = findViewById(R.id.BannerContainer);
        // Interstitial loading starts here, before the optional immediate show below.
        AllAdsKeyPlace.LoadInterstitialAds(Activity_Main.this);
        nativeContainer = findViewById(R.id.nativeContainer);
        ViewGroup rlBanner = findViewById(R.id.rlBanner);
        AllCommonAds.NativeAdd(Activity_Main.this, nativeContainer, rlBanner);
        // The launching intent must carry extras, because the getExtras() result is used directly.
        // A true "my_boolean_key" shows an interstitial at once.
        if (getIntent().getExtras().getBoolean("my_boolean_key")) {
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(Activity_Main.this);
        }

        initViews();
    }

    private void initViews() {

        FrameLayout rlStart = findViewById(R.id.rlStart);
        FrameLayout rlShare = findViewById(R.id.rlShare);
        FrameLayout rlPrivacy = findViewById(R.id.rlPrivacy);
        FrameLayout rlRate = findViewById(R.id.rlRate);
        ImageView rlMenu = findViewById(R.id.rlMenu);
        LinearLayout llBottom = findViewById(R.id.llBottom);
        LinearLayout llShare = findViewById(R.id.llShare);
        LinearLayout llRate = findViewById(R.id.llRate);
        LinearLayout llMore = findViewById(R.id.llMore);
        LinearLayout llHome = findViewById(R.id.llHome);
        drawerLayout = findViewById(R.id.drawerLayout);
        LinearLayout llPrivacy = findViewById(R.id.llPrivacy);
        rlStart.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlRate.setOnClickListener(this);
        rlPrivacy.setOnClickListener(this);


        // Clearing keeps a repeated initViews call from appending a second set of values.
        colors.clear();


        for (int i = 0; i < AppliNam.getInstance().crossPlatformDatumList.size(); i++) {
            Random random = new Random();
            // nextInt(2) yields 0 or 1, so index is 3 or 4. With 5 list entries, colors ends up
            // holding 5 such strings.
            int index = random.nextInt(2) + 3;
            colors.add(index + "");
        }

        // The grid needs both a network connection and a non-null, non-empty extra list. Every
        // other case hides llBottom.
        if (Common.isNetworkConnected(this)) {
            if (AppliNam.getInstance().crossPlatformDatumListExtra != null && !AppliNam.getInstance().crossPlatformDatumListExtra.isEmpty()) {
                llBottom.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = findViewById(R.id.recyclerView_Trending);
                // Items are laid out in three columns.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(Activity_Main.this, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                Adepter_Skip categoryListAdepter = new Adepter_Skip(Activity_Main.this, AppliNam.getInstance().crossPlatformDatumListExtra, colors);
                recyclerView.setAdapter(categoryListAdepter);
            } else {
                llBottom.setVisibility(View.GONE);
            }
        } else {
            llBottom.setVisibility(View.GONE);
        }
        // More than 12 extra entries selects the combined native and product ad in rlBanner1. With
        // 13 entries this branch runs, and with 12 the product-only ad runs.
        if (AppliNam.getInstance().crossPlatformDatumListExtra != null && AppliNam.getInstance().crossPlatformDatumListExtra.size() > 12) {
            AllCommonAds.NativeAddWithProductNative(this, BannerContainer, findViewById(R.id.rlBanner1));
        } else {
            AllCommonAds.OnlySdkProductNativeAds(this, BannerContainer);
        }


        RelativeLayout imgGift = findViewById(R.id.img_gift);

        // INVISIBLE keeps the gift button's space in the layout when offline, and its click
        // listener is still attached.
        if (!Common.isNetworkConnected(Activity_Main.this)) {
            imgGift.setVisibility(View.INVISIBLE);
        } else {
            imgGift.setVisibility(View.VISIBLE);
        }
        imgGift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {

                // The check ignores case, so "OFF" also opens Activity_More. Any other value,
                // including null-free "on", shows the dialog ad with the promo drawable.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {

                    Intent intent = new Intent(Activity_Main.this, Activity_More.class);
                    startActivity(intent);

                } else {
                    AllCommonAds.SdkDialogAds(Activity_Main.this, R.drawable.promo);
                }
            }
        });
        // Each drawer entry closes the open drawer first, so the dialog or screen it opens is not
        // covered by it.
        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.showPrivacyDialog(Activity_Main.this);
            }
        });
        // Home only closes the drawer, because this screen is already the home screen.
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });
        // The menu icon toggles the drawer: it opens when closed and closes when open.
        rlMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);

                } else {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.shareApp(Activity_Main.this);
            }
        });
        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.rateApp(Activity_Main.this);
            }
        });
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Intent i = new Intent(Activity_Main.this, Activity_More.class);
                startActivity(i);
            }
        });

    }

    /**
     * Handles the four tiles registered in initViews. The branches are separate ifs, but view ids
     * are distinct, so at most one runs per click.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.rlStart) {
            startActivity(new Intent(Activity_Main.this, HomeActivity.class));
        }
        if (id == R.id.rlPrivacy) {
            Common.showPrivacyDialog(Activity_Main.this);
        }
        if (id == R.id.rlRate) {
            Common.rateApp(Activity_Main.this);
        }
        if (id == R.id.rlShare) {
            Common.shareApp(Activity_Main.this);
        }

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, so leaving the screen needs a second one.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);

        } else {
            // A null or empty cross-platform list falls back to the local exit dialog.
            if (AppliNam.getInstance().crossPlatformDatumList != null && !AppliNam.getInstance().crossPlatformDatumList.isEmpty()) {
                startActivity(new Intent(Activity_Main.this, Activity_Exit.class));

            } else {
                showExitDialog();
            }
        }
    }

    /**
     * Shows a full-screen, cancelable exit dialog with its own native ad. "No" only dismisses it,
     * and "Yes" dismisses it and then opens Activity_ThankYou.
     */
    public void showExitDialog() {

        // custom dialog
        final Dialog dialog = new Dialog(Activity_Main.this, R.style.fulldialog);
        dialog.setContentView(R.layout.layout_exit_dialog_);
        dialog.setCancelable(true);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        FrameLayout frameLayout = dialog.findViewById(R.id.nativeContainer);
        ViewGroup rlBanner = dialog.findViewById(R.id.rlBanner);
        AllCommonAds.NativeAdd(this, frameLayout, rlBanner);
        LinearLayout llNo = dialog.findViewById(R.id.llNo);
        LinearLayout llYes = dialog.findViewById(R.id.llYes);
        LinearLayout llHome = dialog.findViewById(R.id.llHome);
        // The home button is hidden but keeps its space, so the Yes and No buttons stay in place.
        llHome.setVisibility(View.INVISIBLE);
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the next screen starts, so it does not stay
                // attached to this activity behind it.
                dialog.dismiss();
                Intent i = new Intent(Activity_Main.this, Activity_ThankYou.class);
                startActivity(i);
            }
        });


        dialog.show();

        // The window is sized after show() so that the match-parent size applies to the visible
        // dialog.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Only request code 1 is handled, and other codes do nothing beyond the super call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first result is checked. An empty array, as when the request is
                // cancelled, falls through to the denial toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    AllAdsKeyPlace.LoadSDKInterstitialAds(Activity_Main.this);
                } else {
                    Toast.makeText(AppliNam.getInstance(), "Permission is denied !", Toast.LENGTH_SHORT).show();
                }
        }
    }


}
