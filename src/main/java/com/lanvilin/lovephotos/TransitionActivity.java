/*
 * Runs the photo-movie editor screen: the selected pictures from Constant.USerSelImage go to a
 * DemoPresenter, which renders the movie onto a GLTextureView, while an overlay ImageView cycles
 * through the frame images of one effect folder on a Handler timer. Bottom tabs switch between
 * transition, filter, effect, frame, sticker, text and music panels, and each panel edits either
 * the presenter or the sticker layer above the video. Text controls act on the static
 * video_textsticker_update, which the sticker listener sets whenever a sticker is added, clicked
 * or double-tapped. onResume starts the effect list, the overlay loop, the presenter and the GL
 * view, and onPause stops them. Saving sets isStop, so later resumes leave playback stopped.
 */
package com.lanvilin.lovephotos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.Adpter.AdpEffectOverly;
import com.lanvilin.lovephotos.Adpter.FreamAdpter;
import com.lanvilin.lovephotos.Adpter.MovieFilterAdp;
import com.lanvilin.lovephotos.Adpter.MovieTransitionAdp;
import com.lanvilin.lovephotos.Adpter.StickerAdpter;
import com.lanvilin.lovephotos.Adpter.TvClrAdpter;
import com.lanvilin.lovephotos.Adpter.TvFontAdpter;
import com.lanvilin.lovephotos.PhotoMovie.DemoPresenter;
import com.lanvilin.lovephotos.PhotoMovie.IDemoView;
import com.lanvilin.lovephotos.PhotoMovie.widget.FilterItem;
import com.lanvilin.lovephotos.PhotoMovie.widget.SpaceItemDecoration;
import com.lanvilin.lovephotos.PhotoMovie.widget.TransferItem;
import com.lanvilin.lovephotos.SDK.Activity_More;
import com.lanvilin.lovephotos.SDK.Common;
import com.lanvilin.lovephotos.SDK.SingleClickListener;
import com.lanvilin.lovephotos.StickerView.DrawableSticker;
import com.lanvilin.lovephotos.StickerView.Sticker;
import com.lanvilin.lovephotos.StickerView.StickerView;
import com.lanvilin.lovephotos.StickerView.TextSticker;
import com.lanvilin.lovephotos.other.AppliNam;
import com.lanvilin.lovephotos.other.Constant;
import com.lanvilin.lovephotos.other.MethodClass;
import com.lanvilin.lovephotos.other.RecyclerItemClickListener;
import com.hw.photomovie.render.GLTextureView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TransitionActivity extends AppCompatActivity implements IDemoView, View.OnClickListener {
    /**
     * Index into the effect folder list. It is static, so on a normal resume finaload reopens the
     * effect picked last; it goes back to 0 only after a download flag.
     */
    public static int clickPositionEffect;
    /**
     * Sticker the text controls act on (color, shadow, font, opacity, text edit). It is static, so
     * it is shared with other code and outlives this activity instance; every use checks for
     * TextSticker first.
     */
    public static Sticker video_textsticker_update;
    /**
     * Set true by Save and reset to false in onCreate; while true, onResume skips rebuilding
     * effects and restarting playback.
     */
    public static boolean isStop;
    /**
     * Position in fontColorArray of the current shadow color, shared by the shadow color list and
     * the shadow seek bar so each one reapplies the other's value.
     */
    public static int vidshadowcolorpos;
    /**
     * Folder whose files finaload loads into EffectArryLst, built as effect folder + "/" + its own
     * name + AppliNam.EffectNo.
     */
    public static String effectpath;
    public static String imgeffctname;
    public static String imgPath;
    /**
     * Colors read from R.array.textcolorarray; the same array backs both the text color list and
     * the shadow color list, so list positions index straight into it.
     */
    public static int[] fontColorArray;

    ConstraintLayout Constnt_TransImgMn;
    AppCompatImageView ImgM_frame, ImgM_ovrlayTran, Img_Play;
    RelativeLayout Rel_Pause, RL_TransRootMn;
    FrameLayout LLM_bitmapSS;

    /**
     * Sorted absolute paths of the overlay frames for the current effect; nextImage steps through
     * them by currentIndex.
     */
    public ArrayList<String> EffectArryLst = new ArrayList<>();
    LinearLayout LLM_effect_item, LL_Addmusic, LL_Editor, LL_Effect, LL_Textvideo, LL_Transition, LL_filter, LL_frame, LL_sticker, LL_text;
    RecyclerView Overly_RV;
    /**
     * True while the movie and overlay loop run; the play/pause handler flips it and finaload
     * resets it to true.
     */
    private boolean isPlayPause = true;

    private String[] Lst_picFrame;
    private String[] Lst_picSticker;
    private int currentIndex = 0;
    private DrawerLayout drawerLayout;
    String[] listfont;
    AdpEffectOverly adpEffectOverly;
    LinearLayout VidLL_txtsel;
    AppCompatTextView Vidtx_addtxt, Vidtx_clor, Vidtx_font, Vidtx_opact, Vidtx_shdow;
    AppCompatSeekBar Vidtxt_Opacity, Vidtxt_sek_shadow;
    /**
     * Delay between overlay frames in milliseconds, recomputed on each nextImage call as speed *
     * 10, so 90 with the default speed of 9.
     */
    private long WAIT_TIME;
    RecyclerView VidRVtxt_Color, VidRVtxt_font, VidRVtxt_shadowColor;
    RecyclerView effctvide_RV, framevide_RV, stickervide_RV, transition_RV;
    FreamAdpter freamAdpter;
    StickerAdpter stickerAdpter;
    StickerView stickrview_tra;
    TextView Movie_Save;
    MovieFilterAdp movieFilterAdp;
    MovieTransitionAdp movieTransitionAdp;
    private List<FilterItem> mFilters;
    private List<TransferItem> mTransfers;
    /**
     * Texture view the presenter draws the movie on; it is handed over through getGLView and
     * paused and resumed alongside the presenter.
     */
    private GLTextureView mGLTextureView;
    private int endIndex;
    private DemoPresenter mDemoPresenter = new DemoPresenter();
    /**
     * Runs the overlay frame loop on the main thread; myRunnable holds the last callback posted so
     * that pause, save and onPause can remove it.
     */
    public Handler myHandler = new Handler();
    private Runnable myRunnable;
    private static final int REQUEST_MUSIC = 234;
    private int speed = 9;

    static {
        // Lets vector drawables from resources be used in compat views across the app; it runs
        // once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);

        isStop = false;
        AllAdsKeyPlace.LoadInterstitialAds(TransitionActivity.this);
        // Interstitial loading and showing are both started here, before any view is looked up.
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(TransitionActivity.this);


        final LinearLayout llShare = findViewById(R.id.llShare);

        //get the rate button
        final LinearLayout llRate = findViewById(R.id.llRate);

        //get the More button
        final LinearLayout llMore = findViewById(R.id.llMore);

        final LinearLayout llHome = findViewById(R.id.llHome);

        drawerLayout = findViewById(R.id.drawerLayout);

        final LinearLayout llPrivacy = findViewById(R.id.llPrivacy);

        //get the menu button
        final ImageView img = findViewById(R.id.img);

        //get the gift button
        RelativeLayout imgGift = findViewById(R.id.img_gift);

        // Network state is checked only once here; the gift button does not change if connectivity
        // changes while the screen is open.
        if (!Common.isNetworkConnected(TransitionActivity.this)) {
            imgGift.setVisibility(View.INVISIBLE);
        } else {
            imgGift.setVisibility(View.VISIBLE);
        }

        AppPrefrence appPrefrence = new AppPrefrence(TransitionActivity.this);
        //set the listener
        imgGift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // With the ads preference set to "off" the gift opens the more-apps screen; any
                // other value shows the promo dialog.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(TransitionActivity.this, Activity_More.class));
                } else {
                    AllCommonAds.SdkDialogAds(TransitionActivity.this, R.drawable.promo);
                }
            }
        });

        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                Common.showPrivacyDialog(TransitionActivity.this);
            }
        });

        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                // Goes back to the main screen with "my_boolean_key" set to true; this screen is
                // not finished here.
                startActivity(new Intent(TransitionActivity.this, Activity_Main.class).putExtra("my_boolean_key", true));
            }
        });


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });

        //set the listener
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.shareApp(TransitionActivity.this);

            }
        });

        //set the listener
        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.rateApp(TransitionActivity.this);
            }
        });

        //set the listener
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                startActivity(new Intent(TransitionActivity.this, Activity_More.class));

            }
        });

        Constnt_TransImgMn = findViewById(R.id.Constnt_TransImgMn);
        ImgM_frame = findViewById(R.id.ImgM_frame);
        ImgM_ovrlayTran = findViewById(R.id.ImgM_ovrlayTran);
        Img_Play = findViewById(R.id.Img_Play);
        Rel_Pause = findViewById(R.id.Rel_Pause);
        LLM_bitmapSS = findViewById(R.id.LLM_bitmapSS);
        LLM_effect_item = findViewById(R.id.LLM_effect_item);
        LL_Addmusic = findViewById(R.id.LL_Addmusic);
        LL_Editor = findViewById(R.id.LL_Editor);
        LL_Effect = findViewById(R.id.LL_Effect);
        LL_Textvideo = findViewById(R.id.LL_Textvideo);
        LL_Transition = findViewById(R.id.LL_Transition);
        LL_filter = findViewById(R.id.LL_filter);
        LL_frame = findViewById(R.id.LL_frame);
        LL_sticker = findViewById(R.id.LL_sticker);
        LL_text = findViewById(R.id.LL_text);
        Overly_RV = findViewById(R.id.Overly_RV);
        RL_TransRootMn = findViewById(R.id.RL_TransRootMn);
        VidLL_txtsel = findViewById(R.id.VidLL_txtsel);
        VidRVtxt_Color = findViewById(R.id.VidRVtxt_Color);
        VidRVtxt_font = findViewById(R.id.VidRVtxt_font);
        VidRVtxt_shadowColor = findViewById(R.id.VidRVtxt_shadowColor);
        Vidtx_clor = findViewById(R.id.Vidtx_clor);
        Vidtx_font = findViewById(R.id.Vidtx_font);
        Vidtx_opact = findViewById(R.id.Vidtx_opact);
        Vidtx_shdow = findViewById(R.id.Vidtx_shdow);
        Vidtxt_Opacity = findViewById(R.id.Vidtxt_Opacity);
        Vidtxt_sek_shadow = findViewById(R.id.Vidtxt_sek_shadow);
        effctvide_RV = findViewById(R.id.effctvide_RV);
        framevide_RV = findViewById(R.id.framevide_RV);
        stickervide_RV = findViewById(R.id.stickervide_RV);
        stickrview_tra = findViewById(R.id.stickrview_tra);
        transition_RV = findViewById(R.id.transition_RV);
        Vidtx_addtxt = findViewById(R.id.Vidtx_addtxt);
        Movie_Save = findViewById(R.id.Movie_Save);

        // All these views send their clicks to onClick below, which switches on the view id.
        Vidtx_addtxt.setOnClickListener(this);
        Vidtx_font.setOnClickListener(this);
        Vidtx_clor.setOnClickListener(this);
        Vidtx_shdow.setOnClickListener(this);
        Vidtx_opact.setOnClickListener(this);
        Movie_Save.setOnClickListener(this);
        LL_filter.setOnClickListener(this);
        LL_Transition.setOnClickListener(this);
        LL_Effect.setOnClickListener(this);
        LL_Addmusic.setOnClickListener(this);
        LL_frame.setOnClickListener(this);
        LL_text.setOnClickListener(this);
        LL_sticker.setOnClickListener(this);
        Rel_Pause.setOnClickListener(this);
        Img_Play.setOnClickListener(this);


        // Sets the preview container to a square when AppliNam.INSTA_WHTS is true and to portrait
        // 9:16 otherwise; the sticker and frame layers inside it take that shape.
        if (AppliNam.INSTA_WHTS) {
            ConstraintSet set = new ConstraintSet();
            set.clone(Constnt_TransImgMn);
            set.setDimensionRatio(RL_TransRootMn.getId(), "1:1");
            set.applyTo(Constnt_TransImgMn);
        } else {
            ConstraintSet set = new ConstraintSet();
            set.clone(Constnt_TransImgMn);
            set.setDimensionRatio(RL_TransRootMn.getId(), "9:16");
            set.applyTo(Constnt_TransImgMn);
        }

        mGLTextureView = findViewById(R.id.gl_texture);

        // The view has to be attached before GetCreateVieo passes photos to the presenter and
        // before MenuRecycle_Data reads mFilters and mTransfers, which only the presenter's
        // setFilters and setTransfers calls fill in.
        mDemoPresenter.attachView(this);
        GetCreateVieo();

        stickrview_tra.setBackgroundColor(Color.TRANSPARENT);
        // Unlocked and constrained here; Save locks the sticker view before the screenshot is
        // taken.
        stickrview_tra.setLocked(false);
        stickrview_tra.setConstrained(true);
        stickrview_tra.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                // Adding or clicking a sticker makes it the target of the text panel controls;
                // delete, drag, zoom and flip only log.
                video_textsticker_update = sticker;
                Log.d("stiker", "onStickerAdded");

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                video_textsticker_update = sticker;
                Log.d("stiker", "onStickerClicked");


            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d("stiker", "onStickerDeleted");

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d("stiker", "onStickerDragFinished");

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d("stiker", "onStickerTouchedDown");

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d("stiker", "onStickerZoomFinished");

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d("stiker", "onStickerFlipped");

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                video_textsticker_update = sticker;

                // Only text stickers open the edit dialog; drawable stickers still become the
                // current sticker but nothing else happens.
                if (video_textsticker_update instanceof TextSticker) {
                    final Dialog dialog = new Dialog(TransitionActivity.this);
                    try {
                        dialog.setContentView(R.layout.edittext_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The dialog cannot be dismissed by back or an outside touch, so it closes
                        // only through Cancel or Done.
                        dialog.setCancelable(false);
                        dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        final AppCompatEditText textEdt = dialog.findViewById(R.id.Text_edtD);
                        AppCompatButton CancelEdt = dialog.findViewById(R.id.CnclEdt_D);
                        AppCompatButton DoneEdt = dialog.findViewById(R.id.DnEdt_D);

                        CancelEdt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        DoneEdt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((TextSticker) video_textsticker_update).setText(textEdt.getText().toString());
                                ((TextSticker) video_textsticker_update).resizeText();
                                // After setText, resizeText fits the sticker bounds to the new
                                // text, and replace puts the changed sticker back into the view
                                // before the redraw.
                                stickrview_tra.replace(video_textsticker_update);
                                stickrview_tra.invalidate();
                                dialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("stiker", "onDoubleTapped: double tap will be with two click");
                }

            }
        });

        // Opens the transition panel first, then builds every panel's adapter and sets the default
        // music file.
        SelectMenu(LL_Transition);
        MenuRecycle_Data();
        getMedia();

    }

    private void setFrame(Bitmap bitmap) {
        // A null bitmap clears the frame overlay; any other bitmap is stretched to the movie size
        // first.
        if (bitmap == null) {
            ImgM_frame.setImageBitmap(null);
        } else {
            setbitmap_method(bitmap);
        }
    }

    private void setbitmap_method(Bitmap b) {
        if (b != null) {
            // Scales to AppliNam.NeWidth x NeHeight without filtering, ignoring the source aspect
            // ratio, so the frame matches the movie size.
            Bitmap bi = Bitmap.createScaledBitmap(b, AppliNam.NeWidth, AppliNam.NeHeight, false);
            ImgM_frame.setImageBitmap(bi);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Rel_Pause:
            case R.id.Img_Play:
                // Pause stops the presenter, the GL view and the pending overlay tick and shows
                // the play icon; resume first starts the overlay loop again with nextImage, then
                // resumes rendering.
                if (isPlayPause) {
                    mDemoPresenter.onPause();
                    mGLTextureView.onPause();
                    myHandler.removeCallbacks(myRunnable);
                    Img_Play.setVisibility(View.VISIBLE);
                    isPlayPause = false;
                } else {
                    nextImage();
                    Img_Play.setVisibility(View.GONE);
                    mDemoPresenter.onResume();
                    mGLTextureView.onResume();
                    isPlayPause = true;
                }
                break;
            case R.id.LL_Addmusic:
                SelectMenu(LL_Addmusic);
                // Opens any audio picker; the chosen Uri comes back in onActivityResult under
                // REQUEST_MUSIC and replaces the default music.
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_MUSIC);
                break;
            case R.id.LL_Effect:
                SelectMenu(LL_Effect);
                break;
            case R.id.LL_Transition:
                SelectMenu(LL_Transition);
                break;
            case R.id.LL_filter:
                SelectMenu(LL_filter);
                break;
            case R.id.LL_frame:
                SelectMenu(LL_frame);
                break;
            case R.id.LL_sticker:
                SelectMenu(LL_sticker);
                break;
            case R.id.LL_text:
                SelectMenu(LL_text);
                break;
            case R.id.Movie_Save:
                // Stops the overlay loop and the HomeActivity timer, locks stickers, starts the
                // presenter's video save, then captures LLM_bitmapSS (frame, overlay and stickers)
                // to a file whose path goes into the static imgPath. isStop keeps a later onResume
                // from restarting playback.
                isStop = true;
                myHandler.removeCallbacks(myRunnable);
                if (HomeActivity.timer != null) {
                    HomeActivity.timer.cancel();
                }

                HomeActivity.isAdDisplay = true;
                stickrview_tra.setLocked(true);
                mDemoPresenter.saveVideo();
                imgPath = MethodClass.saveImage(LLM_bitmapSS, this);
                break;
            case R.id.Vidtx_addtxt:
                testAdd();
                break;
            case R.id.Vidtx_clor:
                SelectText_Menu(Vidtx_clor);
                break;
            case R.id.Vidtx_font:
                SelectText_Menu(Vidtx_font);
                break;
            case R.id.Vidtx_opact:
                SelectText_Menu(Vidtx_opact);
                break;
            case R.id.Vidtx_shdow:
                SelectText_Menu(Vidtx_shdow);
                break;
        }
    }

    public void testAdd() {
        // New text stickers start black and centred with placeholder text; it becomes the edited
        // sticker through the onStickerAdded callback, and a double tap opens the edit dialog.
        final TextSticker textSticker = new TextSticker(this);
        textSticker.setText("Double Tap to Edit text");
        textSticker.setTextColor(Color.BLACK);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();

        stickrview_tra.addSticker(textSticker);
    }

    private void SelectText_Menu(View view) {
        // Hides every text sub-panel and deactivates every text tab, then activates the clicked
        // tab and shows only its controls; the shadow tab shows both its color list and its seek
        // bar.
        VidRVtxt_font.setVisibility(View.GONE);
        VidRVtxt_Color.setVisibility(View.GONE);
        Vidtxt_Opacity.setVisibility(View.GONE);
        Vidtxt_sek_shadow.setVisibility(View.GONE);
        VidRVtxt_shadowColor.setVisibility(View.GONE);
        // getChildAt(indexOfChild(x)) resolves to x itself, so each tab has to be a direct child
        // of VidLL_txtsel; otherwise indexOfChild gives -1, getChildAt returns null and
        // setActivated throws.
        VidLL_txtsel.getChildAt(VidLL_txtsel.indexOfChild(Vidtx_font)).setActivated(false);
        VidLL_txtsel.getChildAt(VidLL_txtsel.indexOfChild(Vidtx_clor)).setActivated(false);
        VidLL_txtsel.getChildAt(VidLL_txtsel.indexOfChild(Vidtx_shdow)).setActivated(false);
        VidLL_txtsel.getChildAt(VidLL_txtsel.indexOfChild(Vidtx_opact)).setActivated(false);
        VidLL_txtsel.getChildAt(VidLL_txtsel.indexOfChild(view)).setActivated(true);

        if (view == findViewById(R.id.Vidtx_font)) {
            VidRVtxt_font.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.Vidtx_clor)) {
            VidRVtxt_Color.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.Vidtx_shdow)) {
            VidRVtxt_shadowColor.setVisibility(View.VISIBLE);
            Vidtxt_sek_shadow.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.Vidtx_opact)) {
            Vidtxt_Opacity.setVisibility(View.VISIBLE);
        }
    }

    public void MenuRecycle_Data() {
        // The filter and transition adapters take whatever lists setFilters and setTransfers have
        // stored by now, and pass selections straight to the presenter through their callbacks.
        movieFilterAdp = new MovieFilterAdp(mFilters);
        movieFilterAdp.setFilterCallback(mDemoPresenter);
        effctvide_RV.setAdapter(movieFilterAdp);
        effctvide_RV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effctvide_RV.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.demo_menu_item_space)));

        movieTransitionAdp = new MovieTransitionAdp(mTransfers);
        movieTransitionAdp.setTransferCallback(mDemoPresenter);
        transition_RV.setAdapter(movieTransitionAdp);
        transition_RV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        transition_RV.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.demo_menu_item_space)));

        //====Frame
        Lst_picFrame = MethodClass.AssetFrameLoad(TransitionActivity.this);
        freamAdpter = new FreamAdpter(Lst_picFrame, this);
        framevide_RV.setHasFixedSize(true);
        framevide_RV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        framevide_RV.setAdapter(freamAdpter);
        freamAdpter.setSelected(0);

        framevide_RV.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View fview, int fposition) {
                Bitmap frmmap;
                try {
                    freamAdpter.setSelected(fposition);
                    frmmap = MethodClass.getImageFromAssetsFile(TransitionActivity.this, Lst_picFrame[fposition]);
                    // Position 0 clears the frame even though its asset was already decoded; any
                    // failure while loading is printed and leaves the current frame in place.
                    if (fposition == 0) {
                        setFrame(null);
                    } else setFrame(frmmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        //===Sticker
        Lst_picSticker = MethodClass.AssetImageLoad(this, "strickers11");
        stickerAdpter = new StickerAdpter(Lst_picSticker, this);
        stickervide_RV.setHasFixedSize(true);
        stickervide_RV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickervide_RV.setAdapter(stickerAdpter);

        stickervide_RV.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bitmap bm = MethodClass.getImageFromAssetsFile(TransitionActivity.this, Lst_picSticker[position]);
                // Each tap decodes the sticker asset and adds a new drawable sticker; it only
                // becomes the edited sticker if the sticker view reports it through onStickerAdded
                // or a click.
                stickrview_tra.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bm)), 1);
            }
        }));

        //===FontAryy
        VidRVtxt_font.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VidRVtxt_Color.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VidRVtxt_shadowColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The font list is loaded from the "fonts" asset folder, and the same strings are later
        // passed to Typeface.createFromAsset, so they have to be asset-relative paths.
        listfont = MethodClass.AssetImageLoad(this, "fonts");
        TvFontAdpter fontAdpter = new TvFontAdpter(listfont, this);
        VidRVtxt_font.setAdapter(fontAdpter);

        TypedArray colorArray = getResources().obtainTypedArray(R.array.textcolorarray);
        fontColorArray = new int[colorArray.length()];
        for (int i = 0; i < colorArray.length(); i++) {
            // Entries that cannot be read as a color fall back to 0; the TypedArray is recycled
            // only after every color has been copied out.
            fontColorArray[i] = colorArray.getColor(i, 0);
        }
        colorArray.recycle();

        if (fontColorArray != null) {
            TvClrAdpter colorAdpter = new TvClrAdpter(fontColorArray, this);
            VidRVtxt_Color.setAdapter(colorAdpter);

            TvClrAdpter shadowColorAdpter = new TvClrAdpter(fontColorArray, this);
            VidRVtxt_shadowColor.setAdapter(shadowColorAdpter);
        }

        VidRVtxt_Color.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (video_textsticker_update instanceof TextSticker) {
                    ((TextSticker) video_textsticker_update).setTextColor(fontColorArray[position]);
                    stickrview_tra.replace(video_textsticker_update);
                    stickrview_tra.invalidate();
                }
            }
        }));
        VidRVtxt_shadowColor.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (video_textsticker_update instanceof TextSticker) {
                    // Stores the color position first so the shadow seek bar reuses it; the shadow
                    // is applied with the seek bar's current progress, two zero arguments and the
                    // chosen color.
                    vidshadowcolorpos = position;
                    ((TextSticker) video_textsticker_update).set3d(Vidtxt_sek_shadow.getProgress(), 0, 0, fontColorArray[vidshadowcolorpos]);
                    stickrview_tra.replace(video_textsticker_update);
                    stickrview_tra.invalidate();
                }
            }
        }));

        VidRVtxt_font.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (video_textsticker_update instanceof TextSticker) {
                    ((TextSticker) video_textsticker_update).setTypeface(Typeface.createFromAsset(getAssets(), listfont[position]));
                    stickrview_tra.replace(video_textsticker_update);
                    stickrview_tra.invalidate();

                }
            }
        }));

        // Opacity starts at 255, and each progress value goes straight to setalph; the shadow bar
        // starts at 25 and uses color position 0 until a shadow color is picked.
        Vidtxt_Opacity.setProgress(255);
        Vidtxt_Opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (video_textsticker_update instanceof TextSticker) {
                    ((TextSticker) video_textsticker_update).setalph(i);
                    stickrview_tra.replace(video_textsticker_update);
                    stickrview_tra.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Vidtxt_sek_shadow.setProgress(25);
        Vidtxt_sek_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (video_textsticker_update instanceof TextSticker) {
                    ((TextSticker) video_textsticker_update).set3d(i, 0, 0, fontColorArray[vidshadowcolorpos]);
                    stickrview_tra.replace(video_textsticker_update);
                    stickrview_tra.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void nextImage() {
        try {
            // With three frames endIndex is 2, and at 90 ms per tick one full pass over the frames
            // takes about 270 ms.
            endIndex = EffectArryLst.size() - 1;
            WAIT_TIME = speed * 10;
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An empty list makes get(0) throw, and the catch below then ends the loop without
            // scheduling a follow-up. A file that fails to decode gives null, which clears the
            // overlay for that tick.
            // Wraps after the last frame, also when a resume calls this directly. With three frames
            // endIndex is 2, so indices 0, 1 and 2 are shown and then 0 again.
            if (currentIndex > endIndex) {
                currentIndex = 0;
            }
            bitmap = BitmapFactory.decodeFile(EffectArryLst.get(currentIndex), options);
            ImgM_ovrlayTran.setImageBitmap(bitmap);
            // Points at the next frame before scheduling, so each tick shows one frame and the
            // tick after it the following frame.
            currentIndex++;

            // Each call posts the next one and records it in myRunnable, which is the only handle
            // removeCallbacks has to stop the loop.
            myHandler.postDelayed(myRunnable = new Runnable() {
                public void run() {
                    nextImage();
                }
            }, WAIT_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finaload(ArrayList<String> listArray) {
        // Marks playback as running, rescales the current frame bitmap, then rebuilds
        // EffectArryLst from the effect at clickPositionEffect and restarts at frame 0.
        isPlayPause = true;
        framimgchng(ImgM_frame);
        String ManPath = listArray.get(clickPositionEffect);
        // For a path "/root/Effects/Hearts" the name is "Hearts" and effectpath is
        // "/root/Effects/Hearts/Hearts" followed by AppliNam.EffectNo.
        String prtefil = ManPath.substring(ManPath.lastIndexOf('/') + 1, ManPath.length());
        imgeffctname = prtefil;
        effectpath = listArray.get(clickPositionEffect) + "/" + prtefil + AppliNam.EffectNo;
        EffectArryLst.clear();
        EffectArryLst = new ArrayList<>();
        File directory = new File(effectpath);
        for (File file : directory.listFiles()) {
            EffectArryLst.add(file.getAbsolutePath());
        }
        // Sorts the paths as plain strings, so "frame10" comes before "frame2".
        Collections.sort(EffectArryLst);
        currentIndex = 0;
    }

    public void framimgchng(ImageView imageView) {
        // An empty frame view is only logged; otherwise its drawable is cast to BitmapDrawable and
        // scaled to the movie size like setbitmap_method.
        boolean drawableEmpty = imageView.getDrawable() == null;
        if (drawableEmpty) {
            Log.e("frmimg", "=====null====");
        } else {
            Log.e("frmimg", "===notnull===");
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, AppliNam.NeWidth, AppliNam.NeHeight, false));
        }
    }


    public void TranstionEffectList() {
        // Creates the main folder and the overlay effect folder when they are missing, then lists
        // the effect folders for the effect panel.
        File folder = new File(Constant.MainFileFolder.getAbsolutePath());
        if (!folder.exists()) folder.mkdirs();
        File effectFolder = new File(Constant.Overly_Effect_Folder.getAbsolutePath());
        if (!effectFolder.exists()) effectFolder.mkdirs();

        if (effectFolder.exists()) {
            File list[] = effectFolder.listFiles();
            // An empty or unlistable effect folder leaves Overly_RV without an adapter and leaves
            // EffectArryLst unchanged.
            if (list != null && list.length > 0) {
                ArrayList<String> ListArray = MethodClass.OvertlyEffectListLoad(list);
                adpEffectOverly = new AdpEffectOverly(ListArray, TransitionActivity.this);
                // One span in a horizontal GridLayoutManager lays the effect thumbnails out in a
                // single scrolling row.
                Overly_RV.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
                Overly_RV.setItemAnimator(new DefaultItemAnimator());
                Overly_RV.setAdapter(adpEffectOverly);
                // When AppliNam.isDownloadEffect is set, the selection jumps to the first effect
                // and the flag is cleared, so later resumes reopen the effect the user picked
                // last. If loading throws, the flag stays set.
                if (AppliNam.isDownloadEffect) {
                    try {
                        clickPositionEffect = 0;
                        finaload(ListArray);
                        AppliNam.isDownloadEffect = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finaload(ListArray);
                }
                adpEffectOverly.setOnItemClickListener(new AdpEffectOverly.setOnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Picking an effect only swaps EffectArryLst and resets currentIndex; the
                        // loop already running shows the new frames on its next tick.
                        clickPositionEffect = position;
                        finaload(ListArray);
                    }
                });
                Log.w("log", "log 2");
            } else {
                Log.w("log", "log 4");
            }
        } else {
            Log.w("log", "log 5");

        }
    }

    private void getMedia() {
        // Sets the app's default audio file as the movie music; a track picked in onActivityResult
        // replaces it.
        File file = Constant.AppAudioFile;
        Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
        mDemoPresenter.setMusic(uri);
    }

    private void SelectMenu(View view) {
        // Hides every panel and deactivates every tab, then shows the panel of the chosen tab.
        // Music has no panel, so choosing it leaves all panels hidden.
        effctvide_RV.setVisibility(View.GONE);
        transition_RV.setVisibility(View.GONE);
        LLM_effect_item.setVisibility(View.GONE);
        framevide_RV.setVisibility(View.GONE);
        stickervide_RV.setVisibility(View.GONE);
        LL_Textvideo.setVisibility(View.GONE);

        // As in SelectText_Menu, each tab has to be a direct child of LL_Editor, because the
        // lookup goes through indexOfChild and getChildAt.
        LL_Editor.getChildAt(LL_Editor.indexOfChild(LL_Transition)).setActivated(false);
        LL_Editor.getChildAt(LL_Editor.indexOfChild(LL_filter)).setActivated(false);
        LL_Editor.getChildAt(LL_Editor.indexOfChild(LL_Effect)).setActivated(false);
        LL_Editor.getChildAt(LL_Editor.indexOfChild(LL_Addmusic)).setActivated(false);
        LL_Editor.getChildAt(LL_Editor.indexOfChild(LL_frame)).setActivated(false);
        LL_Editor.getChildAt(LL_Editor.indexOfChild(LL_text)).setActivated(false);
        LL_Editor.getChildAt(LL_Editor.indexOfChild(LL_sticker)).setActivated(false);
        LL_Editor.getChildAt(LL_Editor.indexOfChild(view)).setActivated(true);


        if (view == findViewById(R.id.LL_Transition)) {
            transition_RV.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_filter)) {
            effctvide_RV.setVisibility(View.VISIBLE);

        } else if (view == findViewById(R.id.LL_Effect)) {
            LLM_effect_item.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_frame)) {
            framevide_RV.setVisibility(View.VISIBLE);

        } else if (view == findViewById(R.id.LL_sticker)) {
            stickervide_RV.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_text)) {
            LL_Textvideo.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Hands every file in Constant.USerSelImage to the presenter in the editor's order
     * (testimage0, testimage1, ... testimage10). A missing, unlistable or empty folder passes
     * nothing to the presenter.
     */
    private void GetCreateVieo() {
        if (Constant.USerSelImage.exists()) {
            File list[] = Constant.USerSelImage.listFiles();
            if (list != null && list.length > 0) {
                Arrays.sort(list, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Shorter names sort first and names of equal length are compared as text,
                        // so "img9" comes before "img10", which plain string order would put
                        // first.
                        int d = a.getName().length() - b.getName().length();
                        return d != 0 ? d : a.getName().compareTo(b.getName());
                    }
                });
                ArrayList<String> ListArray = new ArrayList<>();
                for (File file : list) {
                    ListArray.add(file.getAbsolutePath());
                }
                // The presenter receives a fresh copy of the sorted path list.
                ArrayList<String> selected = new ArrayList<>();
                selected.addAll(ListArray);
                mDemoPresenter.onPhotoPick(selected);
            }
        }
    }

    @Override
    public GLTextureView getGLView() {
        // IDemoView hook through which the presenter obtains the surface it renders on.
        return mGLTextureView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter only after the activity is torn down, which ends the link made by
        // attachView in onCreate.
        mDemoPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer; otherwise it goes to the interstitial handler, and
        // super.onBackPressed is not called here.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else AllAdsKeyPlace.ShowInterstitialAdsOnBack(TransitionActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Music is replaced only on RESULT_OK for REQUEST_MUSIC; a cancelled pick keeps the
        // current music.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MUSIC) {
                mDemoPresenter.setMusic(data.getData());
            }
        }
    }

    @Override
    public void setFilters(List<FilterItem> filters) {
        // Only stored here; the filter adapter is built from it in MenuRecycle_Data, so a later
        // call does not change an adapter that already exists.
        mFilters = filters;
    }

    @Override
    public void setTransfers(List<TransferItem> transfers) {
        mTransfers = transfers;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the overlay tick before pausing the presenter and GL view, so no frame change is
        // posted while the screen is in the background.
        myHandler.removeCallbacks(myRunnable);
        mDemoPresenter.onPause();
        mGLTextureView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After Save nothing is restarted. Otherwise each resume rebuilds the effect panel,
        // reloads the effect frames and starts the overlay loop, the presenter and the GL view.
        if (!isStop) {
            TranstionEffectList();
            nextImage();
            Img_Play.setVisibility(View.GONE);
            mDemoPresenter.onResume();
            mGLTextureView.onResume();
        }
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter this activity as its Activity through the IDemoView interface.
        return this;
    }
}
