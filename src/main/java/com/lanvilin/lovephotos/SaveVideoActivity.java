/*
 * Shows the files saved under Constant.MyCreation as a three-column grid, newest first, and
 * deletes a file when its grid item reports a click. When nothing is left it switches to an
 * empty-state text. onCreate binds the views, starts the ad calls, builds the grid through
 * GetCreateVieo and then wires a side drawer. Each drawer entry closes the drawer before sharing,
 * rating, or opening the privacy, home or more screens. The path list built in GetCreateVieo is
 * shared by the adapter and the click handler, so removals must go through it. The back key closes
 * an open drawer first and otherwise goes to the back interstitial call.
 */
package com.lanvilin.lovephotos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.Adpter.UsrVidAdpter;
import com.lanvilin.lovephotos.SDK.Activity_More;
import com.lanvilin.lovephotos.SDK.Common;
import com.lanvilin.lovephotos.SDK.SingleClickListener;
import com.lanvilin.lovephotos.other.Constant;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class SaveVideoActivity extends AppCompatActivity {

    /**
     * Grid of saved files, hidden whenever TV_NoVideo is shown; every branch of GetCreateVieo
     * makes exactly one of the two visible.
     */
    RecyclerView RV_Mycreation;
    AppCompatTextView TV_NoVideo;

    private DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        RV_Mycreation = findViewById(R.id.RV_Mycreation);
        TV_NoVideo = findViewById(R.id.TV_NoVideo);

        // The interstitial load is requested before the on-create show call, and the native banner
        // goes into nativeBannerContainer from this layout.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBannerAds(this, (ViewGroup) findViewById(R.id.nativeBannerContainer));

        // Three items per row; setHasFixedSize tells the RecyclerView that item inserts and
        // removals do not change its own size, so it need not re-measure itself on each deletion.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        RV_Mycreation.setHasFixedSize(true);
        RV_Mycreation.setLayoutManager(gridLayoutManager);

        // Must run after RV_Mycreation and TV_NoVideo are found above, since it sets their adapter
        // and visibility.
        GetCreateVieo();

        LinearLayout llShare = (LinearLayout) findViewById(R.id.llShare);
        LinearLayout llRate = (LinearLayout) findViewById(R.id.llRate);
        LinearLayout llMore = (LinearLayout) findViewById(R.id.llMore);
        LinearLayout llHome = (LinearLayout) findViewById(R.id.llHome);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        LinearLayout llPrivacy = (LinearLayout) findViewById(R.id.llPrivacy);
        ImageView img = (ImageView) findViewById(R.id.img);
        RelativeLayout img_gift = (RelativeLayout) findViewById(R.id.img_gift);

        // Offline, the gift entry is made INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        if (!Common.isNetworkConnected(this)) {
            img_gift.setVisibility(View.INVISIBLE);
        } else {
            img_gift.setVisibility(View.VISIBLE);
        }

        AppPrefrence appPrefrence= new AppPrefrence(this);
        // With the ads preference equal to "off" in any letter case, the gift opens Activity_More;
        // any other value shows the SDK promo dialog with the promo drawable.
        img_gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")){
                    Intent intent = new Intent(SaveVideoActivity.this, Activity_More.class);
                    startActivity(intent);
                }else {
                    AllCommonAds.SdkDialogAds(SaveVideoActivity.this, R.drawable.promo);
                }
            }
        });

        // Each drawer entry below first closes the drawer if it is open at the start edge, so the
        // drawer is not left open behind the next dialog or screen.
        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                Common.showPrivacyDialog(SaveVideoActivity.this);
            }
        });

        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                // Opens Activity_Main with "my_boolean_key" set to true; this activity is not
                // finished, so it stays on the back stack.
                Intent intent = new Intent(SaveVideoActivity.this, Activity_Main.class).putExtra("my_boolean_key", true);
                startActivity(intent);
            }
        });

        // The menu icon toggles the drawer, opening it when closed and closing it when open.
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

                Common.shareApp(SaveVideoActivity.this);
            }
        });

        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                Common.rateApp(SaveVideoActivity.this);
            }
        });

        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                Intent intent = new Intent(SaveVideoActivity.this, Activity_More.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the grid from Constant.MyCreation, or shows the empty-state text when DCIMFolder or
     * MyCreation does not exist, or MyCreation cannot be listed or holds no entries. Every entry
     * listed there, not only videos, becomes an item.
     */
    private void GetCreateVieo() {
        if (!Constant.DCIMFolder.exists()) {
            TV_NoVideo.setVisibility(View.VISIBLE);
            RV_Mycreation.setVisibility(View.GONE);
        } else {
            final File[] listFile;
            if (Constant.MyCreation.exists()) {
                listFile = Constant.MyCreation.listFiles();
                if (listFile != null && listFile.length > 0) {
                    // LASTMODIFIED_REVERSE puts the newest file first: files last modified at
                    // times 100, 300 and 200 end up ordered 300, 200, 100, so position 0 is the
                    // latest save.
                    Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

                    ArrayList<String> MyCreationPath = new ArrayList<>();
                    for (File file : listFile) {
                        MyCreationPath.add(file.getAbsolutePath());
                    }

                    // This list is handed to the adapter and read by position in the click
                    // handler, so grid positions and list indexes stay aligned only while removals
                    // go through it followed by notifyItemRemoved.
                    final ArrayList<String> paths = new ArrayList<>();
                    paths.addAll(MyCreationPath);

                    final UsrVidAdpter adapter = new UsrVidAdpter(this, paths);
                    RV_Mycreation.setAdapter(adapter);

                    adapter.setOnItemClickListener(new UsrVidAdpter.setOnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position indexes the current list, which already reflects
                            // earlier deletions: after deleting position 0 of [a, b, c], a click
                            // at position 0 refers to b.
                            String vPath = paths.get(position);
                            // Wrapping the path in a file Uri and taking its path back yields the
                            // same location for an absolute path.
                            File videoFile = new File(Uri.fromFile(new File(vPath)).getPath());

                            if (videoFile.exists()) {
                                // When delete returns false nothing changes and no message is
                                // shown; the item stays in the grid.
                                if (videoFile.delete()) {
                                    paths.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    RV_Mycreation.smoothScrollToPosition(position);
                                    Toast.makeText(SaveVideoActivity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                                    // Deleting the last remaining item swaps the grid for the
                                    // empty-state text without re-reading the folder.
                                    if (paths.size() > 0) {
                                        TV_NoVideo.setVisibility(View.GONE);
                                        RV_Mycreation.setVisibility(View.VISIBLE);
                                    } else {
                                        TV_NoVideo.setVisibility(View.VISIBLE);
                                        RV_Mycreation.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                    // Reached only when at least one entry was listed, so the grid is shown and
                    // the empty text hidden.
                    TV_NoVideo.setVisibility(View.GONE);
                    RV_Mycreation.setVisibility(View.VISIBLE);
                } else {
                    TV_NoVideo.setVisibility(View.VISIBLE);
                    RV_Mycreation.setVisibility(View.GONE);
                }
            } else {
                TV_NoVideo.setVisibility(View.VISIBLE);
                RV_Mycreation.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }
}
