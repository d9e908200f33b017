/*
 * Shows a full-screen grid of cross-promoted apps with a native banner ad, and a skip control that
 * opens the main screen. The apps come from the list shared through AppliNam. Each app is given a
 * random value that is handed to Adepter_Skip alongside the list. Back does not leave the screen;
 * it opens a confirm dialog whose buttons go home, close the dialog, or open the thank-you screen.
 */
package com.lanvilin.lovephotos.SDK;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.Activity_Main;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.adsCode.AllCommonAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Activity_Exit extends AppCompatActivity {

    List<String> colors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit_);
        AllCommonAds.NativeBannerAds(this, (ViewGroup) findViewById(R.id.nativeBannerContainer));
        initView();
    }

    private void initView() {
        RecyclerView rv = findViewById(R.id.rv);
        RelativeLayout llSkip = findViewById(R.id.llSkip);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        // Clearing first keeps repeated calls from piling up entries. The list ends with one entry
        // per app, each "3" or "4", because nextInt(2) gives 0 or 1 and 3 is added.
        colors.clear();
        Random generator = new Random();
        for (int i = 0; i < AppliNam.getInstance().crossPlatformDatumList.size(); i++) {
            int randomIndex = generator.nextInt(2) + 3;
            colors.add("" + randomIndex);
        }
        // The adapter is attached only when there is at least one app; otherwise the grid stays
        // empty.
        if (AppliNam.getInstance().crossPlatformDatumList != null && !AppliNam.getInstance().crossPlatformDatumList.isEmpty()) {
            Adepter_Skip adp = new Adepter_Skip(this, AppliNam.getInstance().crossPlatformDatumList, colors);
            rv.setAdapter(adp);
        }

        llSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes true for my_boolean_key and does not finish this activity.
                startActivity(new Intent(Activity_Exit.this, Activity_Main.class).putExtra("my_boolean_key", true));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only opens the dialog and never closes this screen by
        // itself.
        showExitDialog();
    }

    /**
     * Builds the exit dialog from layout_exit_dialog_ with a transparent window background, so
     * only the layout's own drawing shows. It loads a native ad into the dialog's containers and
     * makes the home button visible before wiring it. Because the dialog is cancelable, back or an
     * outside touch also dismisses it.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.fulldialog);
        dialog.setContentView(R.layout.layout_exit_dialog_);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frameLayout = dialog.findViewById(R.id.nativeContainer);
        ViewGroup rlBanner = (ViewGroup) dialog.findViewById(R.id.rlBanner);
        AllCommonAds.NativeAdd(this, frameLayout, rlBanner);
        LinearLayout llNo = (LinearLayout) dialog.findViewById(R.id.llNo);
        LinearLayout llYes = (LinearLayout) dialog.findViewById(R.id.llYes);
        LinearLayout llHome = (LinearLayout) dialog.findViewById(R.id.llHome);
        llHome.setVisibility(View.VISIBLE);
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Exit.this, Activity_Main.class).putExtra("my_boolean_key", true));
            }
        });

        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the thank-you screen starts, so it is not left
                // attached to this activity's window.
                startActivity(new Intent(Activity_Exit.this, Activity_ThankYou.class));
            }
        });

        dialog.show();
        // getWindow here is this activity's window, not the dialog's, so the resize applies to the
        // activity.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
