/*
 * Plays a saved video in a loop and offers to send it to WhatsApp, Facebook, Instagram or any app
 * that accepts video through ACTION_SEND. The video path and a back flag arrive in a serializable
 * IntentData extra named "mIntentData". initializePlayer reads them into yourRealPath and onBack,
 * then builds an ExoPlayer over a local FileDataSource. Every share button uses yourRealPath, so
 * each depends on initializePlayer having run in onCreate first. The player is released in onPause
 * and rebuilt in onResume, and a side drawer offers share, rate, privacy, home and more entries.
 */
package com.lanvilin.lovephotos;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanvilin.lovephotos.GS_Data.IntentData;
import com.lanvilin.lovephotos.SDK.Activity_More;
import com.lanvilin.lovephotos.SDK.Common;
import com.lanvilin.lovephotos.SDK.SingleClickListener;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.io.File;

public class ShareActivity extends AppCompatActivity {

    /**
     * Path of the video, set from IntentData in initializePlayer and read by every share button.
     */
    private String yourRealPath;
    SimpleExoPlayerView ShrExoPlay;
    /**
     * Player owned by this activity; it is null between onPause and the next onResume, which is
     * how onResume knows to rebuild it.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Built from yourRealPath and opened through the FileDataSource in initializePlayer.
     */
    DataSpec dataSpec;

    /**
     * Back flag taken from IntentData.isDataBoln; onBackPressed branches on it.
     */
    private boolean onBack;

    private DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBannerAds(this, (ViewGroup) findViewById(R.id.nativeBannerContainer));

        ShrExoPlay = (SimpleExoPlayerView) findViewById(R.id.ShrExoPlay);
        // Runs before the share buttons are wired, so yourRealPath is set before any click can
        // read it; the following onResume finds exoPlayer non-null and does not build a second
        // player.
        initializePlayer();

        findViewById(R.id.ImgShr_WS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each package name pins the button to one app; ShareVideo checks that the file
                // exists and the app is installed before sending.
                ShareVideo("WhatsApp", "com.whatsapp", yourRealPath);
            }
        });

        findViewById(R.id.ImgShr_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareVideo("Facebook", "com.facebook.katana", yourRealPath);
            }
        });

        findViewById(R.id.ImgShr_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareVideo("Instagram", "com.instagram.android", yourRealPath);
            }
        });

        findViewById(R.id.ImgShr_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_TEXT reads "Download ", then the app name, then " : ", then the Play Store
                // details page for this package name.
                final String SubjectDT = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                File file = new File(yourRealPath);
                Uri videoURI = Uri.fromFile(file);
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("video/*");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, SubjectDT);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                startActivity(sharingIntent);
            }
        });

        LinearLayout llShare = (LinearLayout) findViewById(R.id.llShare);
        LinearLayout llRate = (LinearLayout) findViewById(R.id.llRate);
        LinearLayout llMore = (LinearLayout) findViewById(R.id.llMore);
        LinearLayout llHome = (LinearLayout) findViewById(R.id.llHome);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        LinearLayout llPrivacy = (LinearLayout) findViewById(R.id.llPrivacy);
        ImageView img = (ImageView) findViewById(R.id.img);
        RelativeLayout img_gift = (RelativeLayout) findViewById(R.id.img_gift);

        // Offline, the gift entry is made INVISIBLE but keeps its space in the layout.
        if (!Common.isNetworkConnected(this)) {
            img_gift.setVisibility(View.INVISIBLE);
        } else {
            img_gift.setVisibility(View.VISIBLE);
        }

        AppPrefrence appPrefrence= new AppPrefrence(this);
        // With the ads preference equal to "off" in any letter case, this opens Activity_More;
        // otherwise it shows the SDK promo dialog.
        img_gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")){
                    Intent intent = new Intent(ShareActivity.this, Activity_More.class);
                    startActivity(intent);
                }else {
                    AllCommonAds.SdkDialogAds(ShareActivity.this, R.drawable.promo);
                }
            }
        });

        // Each drawer entry below closes an open drawer before acting, so it is not left open
        // behind the next screen or dialog.
        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                Common.showPrivacyDialog(ShareActivity.this);
            }
        });

        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                // Opens Activity_Main with "my_boolean_key" set to true, leaving this activity on
                // the back stack.
                Intent intent = new Intent(ShareActivity.this, Activity_Main.class).putExtra("my_boolean_key", true);
                startActivity(intent);
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                Common.shareApp(ShareActivity.this);
            }
        });

        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                Common.rateApp(ShareActivity.this);
            }
        });

        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                Intent intent = new Intent(ShareActivity.this, Activity_More.class);
                startActivity(intent);
            }
        });
    }

    private void initializePlayer() {
        // The IntentData extra is fetched and cast twice, once for the path and once for the back
        // flag. If the extra is absent, getSerializableExtra returns null and the call on it
        // throws before the try block below is reached.
        yourRealPath = ((IntentData) getIntent().getSerializableExtra("mIntentData")).getDataStr();
        onBack = ((IntentData) getIntent().getSerializableExtra("mIntentData")).isDataBoln();
        try {
            // Uri.parse on a plain path with no scheme gives a Uri whose path is that file path,
            // which FileDataSource opens as a local file.
            dataSpec = new DataSpec(Uri.parse(yourRealPath));
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            // The source is opened here, once; if opening fails, the exception is only printed and
            // setup continues.
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            // The factory returns this same already opened FileDataSource on every call instead of
            // creating a new one.
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            // fileDataSource.getUri() reports the Uri the source was opened with; the null handler
            // and listener mean no media source events are delivered.
            MediaSource videoSource = new ExtractorMediaSource(fileDataSource.getUri(), factory,
                    new DefaultExtractorsFactory(), (Handler) null, (ExtractorMediaSource.EventListener) null);
            // LoopingMediaSource repeats the clip without end, and REPEAT_MODE_ALL below also
            // loops, so playback restarts at the end either way.
            exoPlayer.prepare(new LoopingMediaSource(videoSource));

            // Playback starts as soon as the player is ready; the view is made visible only after
            // the player is attached.
            exoPlayer.setPlayWhenReady(true);
            ShrExoPlay.setPlayer(exoPlayer);
            ShrExoPlay.setVisibility(View.VISIBLE);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AppName is used only in the not-installed message, Appnm is the target package and Preview
     * is the video path. A missing file shows a generic error toast, a missing app shows a toast
     * naming it, and the send intent starts only when both checks pass.
     */
    public void ShareVideo(String AppName, String Appnm, String Preview) {
        File videoFile = new File(Preview);
        if (!videoFile.exists()) {
            Toast.makeText(ShareActivity.this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
        } else {
            if (! isPackageInstalled(Appnm, getPackageManager())) {
                Toast.makeText(ShareActivity.this, AppName + " is not Installed.", Toast.LENGTH_SHORT).show();
            }else{
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                final String SubjectDT = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri = Uri.fromFile(videoFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // setPackage restricts the ACTION_SEND intent to that one app, so no other app is
                // offered.
                if (Appnm != null) {
                    shareIntent.setPackage(Appnm);
                }
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, SubjectDT);
                startActivity(shareIntent);
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has the given name, which is
     * turned into false; flags 0 requests no extra package details.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches take the same steps: close an open drawer, otherwise call the back
        // interstitial. super.onBackPressed is not called.
        if (onBack) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
            }
        } else {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing while paused frees the player and its file source; setting exoPlayer to null
        // is what makes onResume rebuild it.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start onCreate has already built the player, so this rebuilds only after a
        // pause, and initializePlayer re-reads the intent extras each time.
        if (exoPlayer == null) {
            initializePlayer();
        }
    }
}
