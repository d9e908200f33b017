/*
 * Steps through the photos held in AppliNam.mReadyImgBitmaps one at a time and lets the user crop,
 * blend an overlay, add a frame, place stickers and text, and tune brightness, contrast and hue
 * before saving each one. The static mPosition selects the photo being edited and mCurrentBitmap
 * holds its unadjusted pixels, which every tool reads. The bottom menu picks one tool panel
 * through SelectMenu, and the text panel picks one sub-tool through SelecttxtMenu. Text controls
 * act on the static txtupdatesticker, which the sticker listener sets. The done button captures
 * the composed RL_RootMn view, stores and saves it, and moves on, starting TransitionActivity
 * after the last photo.
 */
package com.lanvilin.lovephotos;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.Adpter.FreamAdpter;
import com.lanvilin.lovephotos.Adpter.StickerAdpter;
import com.lanvilin.lovephotos.Adpter.TvClrAdpter;
import com.lanvilin.lovephotos.Adpter.TvFontAdpter;
import com.lanvilin.lovephotos.ImageCrop.CropImage;
import com.lanvilin.lovephotos.ImageCrop.CropImageView;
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
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditImageActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "EditImageActivity";

    LinearLayout LL_EditCrop, LL_EditFilter, LL_EditText, LL_Editfrem , LL_EditSticker, LL_EditAdjustment;
    LinearLayout LL_mainEdit, LL_txtsel;
    LinearLayout LL_Adjustment, LL_Text, Img_editdn;

    RecyclerView RVEdit_filters, RVEdit_fream, RVEdit_sticker;

    Bitmap mCurrentBitmap;
    /**
     * Zero-based index into AppliNam.mReadyImgBitmaps of the photo being edited. It is static, so
     * it is shared by every instance, and onCreate resets it to 0.
     */
    private static int mPosition;
    FreamAdpter freamAdpter, ovrlyAdpter;
    /**
     * Asset path lists: overlays for the filter strip, frames for the frame strip, and font files
     * for the text font strip. Index 0 of the overlay and frame lists is treated as "none".
     */
    String[] Lst_picovrl, Lst_picFrame , listfont;

    AppCompatImageView Img_filteredit, Img_fremedit , Img_ovrlyedit;
    RecyclerView RVtxt_Color , RVtxt_font , RVtxt_shadowColor;
    AppCompatSeekBar SB_Brightness, SB_Contrast, SB_Saturation,  txt_Opacity , txt_sek_shadow;

    ProgressBar pro_edit;
    AppCompatTextView TV_nxtCount;
    ConstraintLayout Constnt_ImgMn;
    RelativeLayout RL_RootMn;

    /**
     * Theme color used to tint the progress spinner.
     */
    int color;
    /**
     * One-based counter shown as "txtpost/size", always mPosition + 1 after a step.
     */
    int txtpost;

    StickerView stickerView;
    /**
     * The sticker that the text controls and the edit dialog act on. It is set when a sticker is
     * added, clicked or double-tapped, and the controls change it only when it is a TextSticker.
     */
    public static Sticker txtupdatesticker;
    /**
     * Colors read from R.array.textcolorarray, shared by the text color and shadow color strips so
     * that both index the same list.
     */
    public static int[] fontColorArray;
    /**
     * Index into fontColorArray of the last picked shadow color. It stays 0 until one is picked,
     * so the shadow radius bar uses the first color until then.
     */
    public static int shadowcolorpos;
    TextSticker textSticker;
    private DrawerLayout drawerLayout;
    Dialog dialog;

    AppCompatTextView tx_addtxt , tx_clor , tx_font, tx_opact , tx_shdow;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);

        // Asset lists load before any adapter is built, because the frame adapter below and
        // InitFilter read Lst_picFrame and Lst_picovrl.
        Lst_picFrame = MethodClass.AssetImageLoad(EditImageActivity.this,"frames");
        Lst_picovrl = MethodClass.AssetImageLoad(EditImageActivity.this,"overly");


        //---------------- SDK Ads----------------
        AllAdsKeyPlace.LoadInterstitialAds(EditImageActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(EditImageActivity.this);


        Img_editdn = findViewById(R.id.Img_editdn);
        Constnt_ImgMn = findViewById(R.id.Constnt_ImgMn);

        Img_filteredit = findViewById(R.id.Img_filteredit);
        Img_fremedit = findViewById(R.id.Img_fremedit);
        Img_ovrlyedit = findViewById(R.id.Img_ovrlyedit);

        LL_Adjustment = findViewById(R.id.LL_Adjustment);

        LL_EditAdjustment = findViewById(R.id.LL_EditAdjustment);
        LL_EditCrop = findViewById(R.id.LL_EditCrop);
        LL_EditFilter = findViewById(R.id.LL_EditFilter);
        LL_EditSticker = findViewById(R.id.LL_EditSticker);
        LL_EditText = findViewById(R.id.LL_EditText);
        LL_Editfrem = findViewById(R.id.LL_Editfrem);
        LL_Text = findViewById(R.id.LL_Text);
        LL_mainEdit = findViewById(R.id.LL_mainEdit);
        LL_txtsel = findViewById(R.id.LL_txtsel);
        RL_RootMn = findViewById(R.id.RL_RootMn);

        RVEdit_filters = findViewById(R.id.RVEdit_filters);
        RVEdit_fream = findViewById(R.id.RVEdit_fream);

        RVEdit_sticker = findViewById(R.id.RVEdit_sticker);

        RVtxt_Color = findViewById(R.id.RVtxt_Color);
        RVtxt_font = findViewById(R.id.RVtxt_font);
        RVtxt_shadowColor = findViewById(R.id.RVtxt_shadowColor);

        SB_Brightness = findViewById(R.id.SB_Brightness);
        SB_Contrast = findViewById(R.id.SB_Contrast);
        SB_Saturation = findViewById(R.id.SB_Saturation);

        TV_nxtCount = findViewById(R.id.TV_nxtCount);

        pro_edit = findViewById(R.id.pro_edit);

        tx_addtxt = findViewById(R.id.tx_addtxt);
        tx_clor = findViewById(R.id.tx_clor);
        tx_font = findViewById(R.id.tx_font);
        tx_opact = findViewById(R.id.tx_opact);
        tx_shdow = findViewById(R.id.tx_shdow);


        txt_Opacity = findViewById(R.id.txt_Opacity);
        txt_sek_shadow = findViewById(R.id.txt_sek_shadow);

        tx_addtxt.setOnClickListener(this);
        tx_font.setOnClickListener(this);
        tx_clor.setOnClickListener(this);
        tx_opact.setOnClickListener(this);
        tx_shdow.setOnClickListener(this);

        Img_editdn.setOnClickListener(this);
        Img_filteredit.setOnClickListener(this);

        LL_EditCrop.setOnClickListener(this);
        LL_EditFilter.setOnClickListener(this);
        LL_EditText.setOnClickListener(this);
        LL_Editfrem.setOnClickListener(this);
        LL_EditSticker.setOnClickListener(this);
        LL_EditAdjustment.setOnClickListener(this);

        // The done button starts visible and the spinner hidden. The spinner is only shown after
        // the last photo, while TransitionActivity starts.
        Img_editdn.setVisibility(View.VISIBLE);
        pro_edit.setVisibility(View.GONE);

        color = getColor(R.color.clr_app_bg);
        pro_edit.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);


        // The filter strip is the panel shown first.
        SelectMenu(LL_EditFilter);
        // Editing always starts at the first photo. The list must not be empty here, since get(0)
        // on an empty list throws. With 3 photos the counter reads "1/3 ".
        mPosition = 0;
        txtpost = 1;
        TV_nxtCount.setVisibility(View.VISIBLE);
        TV_nxtCount.setText(txtpost+"/"+ AppliNam.mReadyImgBitmaps.size()+" ");
        mCurrentBitmap = AppliNam.mReadyImgBitmaps.get(mPosition);


        // Sets the aspect ratio of the composed area RL_RootMn: square when INSTA_WHTS is set,
        // 9:16 otherwise. What the done button captures has this shape.
        if (AppliNam.INSTA_WHTS) {
            ConstraintSet set = new ConstraintSet();
            set.clone(Constnt_ImgMn);
            set.setDimensionRatio(RL_RootMn.getId(), "1:1");
            set.applyTo(Constnt_ImgMn);
        } else {
            ConstraintSet set = new ConstraintSet();
            set.clone(Constnt_ImgMn);
            set.setDimensionRatio(RL_RootMn.getId(), "9:16");
            set.applyTo(Constnt_ImgMn);
        }

//        --------> Sticker View

        TextEditView();

        stickerView = findViewById(R.id.SV_Edit);
        textSticker = new TextSticker(this);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        // Adding, clicking and double-tapping a sticker each make it the target held in
        // txtupdatesticker. The other callbacks only log.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded---");
                txtupdatesticker = sticker;
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                txtupdatesticker = sticker;
                Log.d(TAG, "onStickerClicked---"   );
                Log.d(TAG, "onStickerClicked--");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted--");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished--");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown--");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished--");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped--");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                txtupdatesticker = sticker;

                    // Only text stickers open the edit dialog. A drawable sticker becomes the
                    // target, but the text tools ignore it.
                    if (txtupdatesticker instanceof TextSticker) {


                        final Dialog dialog = new Dialog(EditImageActivity.this);
                        try {
                            dialog.setContentView(R.layout.edittext_dialog);

                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The dialog can't be cancelled by back or an outside touch, so only
                            // the Cancel and Done buttons close it.
                            dialog.setCancelable(false);

                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();


                            final AppCompatEditText Text_edtD = dialog.findViewById(R.id.Text_edtD);
                            AppCompatButton CnclEdt_D = dialog.findViewById(R.id.CnclEdt_D);
                            AppCompatButton DnEdt_D = dialog.findViewById(R.id.DnEdt_D);


                            CnclEdt_D.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            DnEdt_D.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    ((TextSticker) txtupdatesticker).setText(Text_edtD.getText().toString());

                                    ((TextSticker) txtupdatesticker).resizeText();
                                    // resizeText refits the sticker to its new text before replace
                                    // swaps it into the view, so the bounds match the changed
                                    // string.
                                    stickerView.replace(txtupdatesticker);
                                    stickerView.invalidate();

                                    dialog.dismiss();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                    }

                }


        });
        // The view starts on the unadjusted current photo. The seek bars later replace what it
        // shows, not mCurrentBitmap itself.
        Img_filteredit.setImageBitmap(mCurrentBitmap);
        // Called from onCreate, which runs on the UI thread, so runOnUiThread runs InitFilter at
        // once rather than queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitFilter();
            }
        });

        // Each adjustment bar filters mCurrentBitmap afresh, so the bars do not stack. Moving
        // brightness and then contrast shows only the contrast change. Mode 2 adds the progress
        // value to each channel.
        SB_Brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Img_filteredit.setImageBitmap(SetColorFilter(mCurrentBitmap, progress, 2));
                Img_filteredit.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Contrast uses mode 3. Progress 0 leaves colors unchanged, and higher values stretch them
        // away from mid-gray.
        SB_Contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Img_filteredit.setImageBitmap(SetColorFilter(mCurrentBitmap, progress, 3));
                Img_filteredit.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // This bar passes mode 1, which rotates hue by progress/128 radians rather than changing
        // saturation.
        SB_Saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Img_filteredit.setImageBitmap(SetColorFilter(mCurrentBitmap, progress, 1));
                Img_filteredit.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Frame strip: a tap marks the item and shows its asset in Img_fremedit, scaled to NeWidth
        // x NeHeight. Item 0 clears the frame.
        freamAdpter = new FreamAdpter(Lst_picFrame, this);

        RVEdit_fream.setHasFixedSize(true);
        RVEdit_fream.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        RVEdit_fream.setAdapter(freamAdpter);
        freamAdpter.setSelected(0);
        RVEdit_fream.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    freamAdpter.setSelected(position);
                    // The asset is decoded before the position check, so item 0 also loads its
                    // image before the frame is cleared with null.
                    Bitmap bmpMask = MethodClass.getImageFromAssetsFile(EditImageActivity.this, Lst_picFrame[position]);
                    if (position == 0) {
                        setFrame(null, 0);
                    } else {
                        setFrame(bmpMask, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));


        // Sticker asset names are kept in a final local so the tap listener can map a position to
        // its file. Each tap adds a new DrawableSticker.
        final String[] AssetImageLoad = MethodClass.AssetImageLoad(EditImageActivity.this, "strickers11");
        StickerAdpter adpter = new StickerAdpter(AssetImageLoad, this);
        RVEdit_sticker.setHasFixedSize(true);
        RVEdit_sticker.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        RVEdit_sticker.setAdapter(adpter);


        RVEdit_sticker.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), MethodClass.getImageFromAssetsFile(EditImageActivity.this, AssetImageLoad[postion]))), 1);
            }
        }));
        //----------nav_Header---------

        LinearLayout llShare = findViewById(R.id.llShare);
        LinearLayout llRate = findViewById(R.id.llRate);
        LinearLayout llMore = findViewById(R.id.llMore);
        LinearLayout llHome = findViewById(R.id.llHome);
        drawerLayout = findViewById(R.id.drawerLayout);
        LinearLayout llPrivacy = findViewById(R.id.llPrivacy);
        ImageView img = findViewById(R.id.img);
        RelativeLayout imgGift = findViewById(R.id.img_gift);
        // The gift button is shown only while a network connection is present when the screen is
        // created.
        if (!Common.isNetworkConnected(this)){
            imgGift.setVisibility(View.INVISIBLE);
        }else{
            imgGift.setVisibility(View.VISIBLE);
        }
        AppPrefrence appPrefrence = new AppPrefrence(this);
        imgGift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // With ads set to "off" the gift opens Activity_More directly; otherwise it shows
                // the SDK promo dialog.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(EditImageActivity.this, Activity_More.class));
                } else {
                    AllCommonAds.SdkDialogAds(EditImageActivity.this, R.drawable.promo);
                }
            }
        });

        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each drawer item closes an open drawer first, so the drawer is not left open
                // behind the dialog or the next screen.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.showPrivacyDialog(EditImageActivity.this);
            }
        });
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                // Returns to Activity_Main with my_boolean_key set to true.
                startActivity(new Intent(EditImageActivity.this, Activity_Main.class).putExtra("my_boolean_key", true));
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon toggles the drawer open or closed.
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
                Common.shareApp(EditImageActivity.this);
            }
        });
        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.rateApp(EditImageActivity.this);
            }
        });

        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                startActivity(new Intent(EditImageActivity.this, Activity_More.class));
            }
        });
    }

    /**
     * Sets up the text panel. It gives the font, color and shadow strips horizontal layouts and
     * adapters, then wires each strip and both seek bars to change txtupdatesticker. Every change
     * calls replace and invalidate, so the sticker view redraws the edited sticker.
     */
    public void TextEditView() {

        RVtxt_font.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        RVtxt_Color.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        RVtxt_shadowColor.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        listfont = MethodClass.AssetImageLoad(EditImageActivity.this, "fonts");
        RVtxt_font.setAdapter(new TvFontAdpter(listfont, this));

        // Resource colors are copied into a plain int array and the TypedArray is recycled. An
        // entry that is not a color reads as 0.
        TypedArray a = getResources().obtainTypedArray(R.array.textcolorarray);
        fontColorArray = new int[a.length()];
        for (int i = 0; i < a.length(); i++) {
            fontColorArray[i] = a.getColor(i, 0);
        }

        a.recycle();
        if (fontColorArray != null) {
            // The shadow strip gets its own adapter over the same color array, so each strip keeps
            // its own state.
            TvClrAdpter listed = new TvClrAdpter(fontColorArray, this);
            RVtxt_Color.setAdapter(listed);
            TvClrAdpter shadownlist = new TvClrAdpter(fontColorArray, this);
            RVtxt_shadowColor.setAdapter(shadownlist);
        }


        RVtxt_Color.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A picked color applies only when the current target is a TextSticker. Otherwise
                // the tap does nothing.
                if (txtupdatesticker instanceof TextSticker) {
                    ((TextSticker) txtupdatesticker).setTextColor(fontColorArray[postion]);
                    stickerView.replace(txtupdatesticker);
                    stickerView.invalidate();
                    Log.d(TAG, "onStickerClicked---77777777777777777777");


                }
            }
        }));

        RVtxt_shadowColor.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (txtupdatesticker instanceof TextSticker) {
                    // The picked index is kept in shadowcolorpos so the radius bar can reuse the
                    // color. The shadow uses the bar's current radius with zero x and y offset.
                    shadowcolorpos = postion;
                    ((TextSticker) txtupdatesticker).set3d(txt_sek_shadow.getProgress(), 0, 0, fontColorArray[shadowcolorpos]);
                    stickerView.replace(txtupdatesticker);
                    stickerView.invalidate();
                    Log.d(TAG, "onStickerClicked---77777777777777777777");


                }
            }
        }));

        RVtxt_font.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (txtupdatesticker instanceof TextSticker) {

                    ((TextSticker) txtupdatesticker).setTypeface(Typeface.createFromAsset(EditImageActivity.this.getAssets(), listfont[postion]));
                    stickerView.replace(txtupdatesticker);
                    stickerView.invalidate();
                    Log.d(TAG, "onStickerClicked---77777777777777777777");

                }
            }
        }));

        // Opacity starts at 255, and the bar's progress is passed to setalph as is.
        txt_Opacity.setProgress(255);
        txt_Opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Log.d(TAG, "onStickerClicked---***" + (progress / seekBar.getMax()));
                Log.d(TAG, "onStickerClicked---+++" + progress);
                if (txtupdatesticker instanceof TextSticker) {
                    ((TextSticker) txtupdatesticker).setalph(progress);

                    stickerView.replace(txtupdatesticker);
                    stickerView.invalidate();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The shadow radius starts at 25, so a first shadow color pick uses radius 25.
        txt_sek_shadow.setProgress(25);
        txt_sek_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Log.d(TAG, "onStickerClicked---+++" + progress);
                if (txtupdatesticker instanceof TextSticker) {

                    ((TextSticker) txtupdatesticker).set3d(progress, 0, 0, fontColorArray[shadowcolorpos]);
                    stickerView.replace(txtupdatesticker);
                    stickerView.invalidate();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Adds a black, centered placeholder text sticker. It is sized with resizeText before being
     * added, and the user double-taps it to replace the text through the dialog.
     */
    public void testAdd() {
        TextSticker sticker;

            sticker = new TextSticker(this);
            sticker.setText("Double Tap to Edit text");
            sticker.setTextColor(Color.BLACK);
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            sticker.resizeText();
            stickerView.addSticker(sticker);
    }

    /**
     * Shows the panel for one bottom-menu tab. It hides every panel and deactivates all six tabs,
     * then activates the given one and shows its panel. The crop tab has no panel, so all stay
     * hidden. The view must be a direct child of LL_mainEdit, since indexOfChild returns -1
     * otherwise and getChildAt then returns null.
     */
    private void SelectMenu(View view) {
        LL_Text.setVisibility(View.GONE);
        RVEdit_filters.setVisibility(View.GONE);
        LL_Adjustment.setVisibility(View.GONE);
        RVEdit_fream.setVisibility(View.GONE);
        RVEdit_sticker.setVisibility(View.GONE);


        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditCrop)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditFilter)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditText)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_Editfrem)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditSticker)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditAdjustment)).setActivated(false);

        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(view)).setActivated(true);


        // The comparisons are by identity: findViewById returns the same view objects held in the
        // LL_Edit fields.
        if (view == findViewById(R.id.LL_EditAdjustment)) {

            LL_Adjustment.setVisibility(View.VISIBLE);

        } else if (view == findViewById(R.id.LL_EditFilter)) {
            RVEdit_filters.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_Editfrem)) {

            RVEdit_fream.setVisibility(View.VISIBLE);

        } else if (view == findViewById(R.id.LL_EditSticker)) {
            RVEdit_sticker.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_EditText)) {
            LL_Text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern for the text sub-tools. Font, color and opacity each show one control, while
     * shadow shows both its color strip and its radius bar. Add-text is not a tab here and is not
     * deactivated.
     */
    private void SelecttxtMenu(View view) {

        RVtxt_font.setVisibility(View.GONE);
        RVtxt_Color.setVisibility(View.GONE);
        txt_Opacity.setVisibility(View.GONE);
        txt_sek_shadow.setVisibility(View.GONE);
        RVtxt_shadowColor.setVisibility(View.GONE);
        LL_txtsel.getChildAt(LL_txtsel.indexOfChild(tx_font)).setActivated(false);
        LL_txtsel.getChildAt(LL_txtsel.indexOfChild(tx_clor)).setActivated(false);
        LL_txtsel.getChildAt(LL_txtsel.indexOfChild(tx_shdow)).setActivated(false);
        LL_txtsel.getChildAt(LL_txtsel.indexOfChild(tx_opact)).setActivated(false);

        // The view passed must be a direct child of LL_txtsel, for the same indexOfChild reason as
        // in SelectMenu.
        LL_txtsel.getChildAt(LL_txtsel.indexOfChild(view)).setActivated(true);


        if (view == findViewById(R.id.tx_font)) {
            RVtxt_font.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.tx_clor)) {
            RVtxt_Color.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.tx_shdow)) {
            RVtxt_shadowColor.setVisibility(View.VISIBLE);
            txt_sek_shadow.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.tx_opact)) {
            txt_Opacity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes every click registered in onCreate by view id. Tab clicks go to SelectMenu or
     * SelecttxtMenu, while crop, add-text and done run their actions here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LL_EditCrop: {
                SelectMenu(LL_EditCrop);
                // The crop screen needs a Uri, so the current photo is inserted into MediaStore as
                // "temp_<position>". insertImage returns null when the insert fails; a toast then
                // says so and the crop screen does not open.
                Bitmap mReadyBitmap = AppliNam.mReadyImgBitmaps.get(mPosition);
                mReadyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                String mInsertedImage = MediaStore.Images.Media.insertImage(getContentResolver(), mReadyBitmap, "temp_" + mPosition, null);
                if (mInsertedImage == null) {
                    Toast.makeText(this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
                    break;
                }
                Uri mImageUri = Uri.parse(mInsertedImage);

                // The crop result comes back in onActivityResult with
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(mImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(EditImageActivity.this);

            }
            break;
            case R.id.LL_EditFilter: {

                SelectMenu(LL_EditFilter);

            }
            break;

            case R.id.Img_filteredit: {

                // Tapping the photo turns on constrained mode in the sticker view.
                stickerView.setConstrained(true);

            }
            break;
            case R.id.LL_Editfrem: {
                SelectMenu(LL_Editfrem);
            }
            break;
            case R.id.LL_EditSticker: {

                SelectMenu(LL_EditSticker);

            }
            break;

            case R.id.LL_EditText: {

                // Opening the text tool also preselects the font sub-tool, so one text control is
                // always showing.
                SelectMenu(LL_EditText);
                SelecttxtMenu(tx_font);
            }
            break;

            case R.id.tx_addtxt: {
                testAdd();

            }
            break;

            case R.id.tx_font: {

                SelecttxtMenu(tx_font);
            }
            break;
            case R.id.tx_clor: {
                SelecttxtMenu(tx_clor);

            }
            break;
            case R.id.tx_shdow: {
                SelecttxtMenu(tx_shdow);

            }
            break;
            case R.id.tx_opact: {
                SelecttxtMenu(tx_opact);

            }
            break;

            case R.id.LL_EditAdjustment: {

                SelectMenu(LL_EditAdjustment);
            }
            break;


            case R.id.Img_editdn: {
                // Stickers are locked before capture, so the captured bitmap reflects the locked
                // state of the sticker view.
                stickerView.setLocked(true);
                // Captures what RL_RootMn draws, with its frame, overlay and stickers, and writes
                // it over the original in the list.
                Bitmap mBCropBitmap = MethodClass.createBitmapFromView(RL_RootMn);


                AppliNam.mReadyImgBitmaps.set(mPosition, mBCropBitmap);

                // A failed save is only logged, and the flow still moves to the next photo.
                try {
                    savebitmap(mBCropBitmap, mPosition);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Advance to the next photo. With 3 photos, done at mPosition 2 makes mPosition 3
                // and txtpost 4, and 4 > 3 ends editing.
                mPosition = mPosition + 1;


                txtpost = mPosition + 1;
                if (txtpost > AppliNam.mReadyImgBitmaps.size()) {


                    // The done button is hidden so it can't be pressed again while
                    // TransitionActivity starts and this screen finishes.
                    Img_editdn.setVisibility(View.GONE);
                    pro_edit.setVisibility(View.VISIBLE);

                    Intent intent = new Intent(EditImageActivity.this, TransitionActivity.class);
                    startActivity(intent);
                    finish();


                } else {
                    // Resets the view for the next photo. Stickers are removed and unlocked and
                    // the overlay is cleared, but the frame image is kept.
                    stickerView.removeAllStickers();
                    stickerView.setLocked(false);
                    Img_ovrlyedit.setImageBitmap(null);
                    TV_nxtCount.setText(txtpost+"/"+ AppliNam.mReadyImgBitmaps.size()+" ");
                    mCurrentBitmap = AppliNam.mReadyImgBitmaps.get(mPosition);
                    Img_filteredit.setImageBitmap(mCurrentBitmap);

                }
            }
            break;

        }
    }

    /**
     * Saves one photo under Constant.USerSelImage as "testimage" + index + ".png", overwriting any
     * file of that name. The content is JPEG at quality 60. With mPosition 0 the file is
     * testimage0.png.
     */
    public static void savebitmap(Bitmap finalBitmap, int txtpost) throws IOException {

        // Folders are made with mkdir, which creates no missing parent folders, so MainFileFolder
        // is made before USerSelImage.
        if (!Constant.MainFileFolder.exists()) {
            Constant.MainFileFolder.mkdir();
        }

        if (!Constant.USerSelImage.exists()) {
            Constant.USerSelImage.mkdir();
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
        File e = new File(Constant.USerSelImage + File.separator + "testimage" + txtpost + ".png");
        e.createNewFile();

        // try-with-resources closes the stream even when write throws. The IOException still goes
        // to the caller.
        try (FileOutputStream fo = new FileOutputStream(e)) {
            fo.write(bytes.toByteArray());
        }

    }

    public void onBackPressed() {

        // super is not called, so when the drawer is closed, leaving the screen is left to
        // ShowInterstitialAdsOnBack.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than OK and the crop error, such as cancel, leaves the photo
        // unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // On success the cropped image, read back from the result Uri, replaces the list entry
            // and becomes mCurrentBitmap. Earlier seek-bar changes to the display are dropped.
            if (resultCode == RESULT_OK) {
                AppliNam.mReadyImgBitmaps.set(mPosition, MethodClass.getReadyBitmap(result.getUri().toString(), false));
                mCurrentBitmap = AppliNam.mReadyImgBitmaps.get(mPosition);
                Img_filteredit.setImageBitmap(mCurrentBitmap);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // getActivityResult may give null; any exception from reading the error is caught
                // and logged.
                try {
                    Exception error = result.getError();
                    Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the overlay strip shown by the filter tab. A tap blends the chosen overlay asset over
     * mCurrentBitmap and shows the result in Img_ovrlyedit. Item 0 clears the overlay.
     */
    public void InitFilter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        layoutManager.scrollToPosition(0);
        RVEdit_filters.setLayoutManager(layoutManager);
        RVEdit_filters.setHasFixedSize(true);
        ovrlyAdpter = new FreamAdpter(Lst_picovrl, EditImageActivity.this);
        RVEdit_filters.setAdapter(ovrlyAdpter);
        ovrlyAdpter.setSelected(0);
        RVEdit_filters.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {


                    ovrlyAdpter.setSelected(position);
                    Bitmap bmpMask = MethodClass.getImageFromAssetsFile(EditImageActivity.this, Lst_picovrl[position]);

                    // The blend canvas is NeWidth x NeHeight, the same size every overlay and
                    // frame is scaled to.
                    Bitmap mFilteredBitmap = Bitmap.createBitmap(AppliNam.NeWidth, AppliNam.NeHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mFilteredBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
                    paint.setXfermode(xfermode);

                    // The photo is drawn at 0,0 without scaling, so a photo smaller than the
                    // canvas leaves transparent space at the right or bottom, and a larger one is
                    // cut off.
                    canvas.drawBitmap(mCurrentBitmap, 0, 0, null);
                    // The overlay is stretched to the canvas and drawn in SCREEN mode, which can
                    // only lighten the photo underneath.
                    Bitmap bmpFil = Bitmap.createScaledBitmap(bmpMask, AppliNam.NeWidth, AppliNam.NeHeight, false);
                    canvas.drawBitmap(bmpFil, 0, 0, paint);


                    if (position == 0) {
                        setFrame(null, 1);
                    } else {
                        setFrame(mFilteredBitmap, 1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));


    }

    /**
     * Shows or clears a frame or overlay. A mode of 1 targets the overlay view, and any other
     * value targets the frame view. A null bitmap clears the target view, and a non-null one goes
     * to setbitmap_method to be scaled first.
     */
    public void setFrame(Bitmap bimg, int demo) {
        if (bimg != null) {
            setbitmap_method(bimg, demo);
        } else {

            if (demo == 1) {
                Img_ovrlyedit.setImageBitmap(bimg);
            } else {
                Img_fremedit.setImageBitmap(bimg);
            }


        }
    }

    /**
     * Scales the bitmap to NeWidth x NeHeight without keeping its aspect ratio and puts it in the
     * view picked by demo, with the same 1 and other split as setFrame.
     */
    private void setbitmap_method(Bitmap bitmap, int demo) {
        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, AppliNam.NeWidth, AppliNam.NeHeight, false);

            if (demo == 1) {
                Img_ovrlyedit.setImageBitmap(bitmap);
            } else {
                Img_fremedit.setImageBitmap(bitmap);
            }

        }
    }

    /**
     * Returns a new bitmap the size of mCurrentBitmap, drawn through a color matrix picked by
     * demo: 3 applies a scale and offset per channel, 2 adds progress to each channel, 1 rotates
     * hue. The bitmapOriginal argument is not read; the source is always mCurrentBitmap. demo must
     * be 1, 2 or 3, because any other value reaches the filter with an empty matrix.
     */
    private Bitmap SetColorFilter(Bitmap bitmapOriginal, int progress, int demo) {

        float[] CM = new float[0];
        // Progress is scaled by 128. For contrast, progress 128 gives scale 2 and translate
        // (-0.5*2+0.5)*255 = -127.5, so a channel v becomes 2v - 127.5 and mid-gray 127.5 stays
        // put. Progress 0 gives scale 1 and translate 0, leaving colors unchanged.
        float contrast = progress / 128f;
        float scale = contrast + 1;
        float translate = (-.5f * scale + .5f) * 255.f;
        if (demo == 3) {
            CM = new float[]{
                    scale, 0, 0, 0, translate,
                    0, scale, 0, 0, translate,
                    0, 0, scale, 0, translate,
                    0, 0, 0, 1, 0};
            ColorMatrix cm = new ColorMatrix();
            cm.set(CM);

        } else if (demo == 1) {
            // hue rotation by the progress angle
            float cos = (float) Math.cos(contrast);
            float sin = (float) Math.sin(contrast);

            // R, G and B weight each channel in the hue matrix. At progress 0, cos is 1 and sin is
            // 0, so the diagonal is 1 and the rest is 0: no change. Progress 128 rotates by 1
            // radian.
            float R = 0.213f;
            float G = 0.715f;
            float B = 0.072f;

            CM = new float[]{R + cos * (1 - R) + sin * (-R), G + cos * (-G) + sin * (-G), B + cos * (-B) + sin * (1 - B), 0, 0,
                    R + cos * (-R) + sin * 0.143f, G + cos * (1 - G) + sin * 0.14f, B + cos * (-B) + sin * (-0.283f), 0, 0,
                    R + cos * (-R) + sin * (-(1 - R)), G + cos * (-G) + sin * G, B + cos * (1 - B) + sin * B, 0, 0,
                    0, 0, 0, 1, 0,
                    0, 0, 0, 0, 1};

        } else if (demo == 2) {
            float contrasts = progress;
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(contrasts / 128f);

        }

        // The result is RGB_565, so it has no alpha channel, and each call allocates a new bitmap
        // the size of the photo.
        Bitmap bmp = Bitmap.createBitmap(mCurrentBitmap.getWidth(), mCurrentBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvasResult = new Canvas(bmp);
        Paint paint = new Paint();

        // For demo 2 the paint gets a brightness matrix: progress is added to each channel.
        if (demo == 2) {

            // Progress is added to R, G and B alike, so progress 50 turns a channel of 100 into
            // 150, with results capped at 255.
            float[] brightCM = new float[]{
                    1, 0, 0, 0, progress,
                    0, 1, 0, 0, progress,
                    0, 0, 1, 0, progress,
                    0, 0, 0, 1, 0};

            ColorMatrix cm = new ColorMatrix();
            cm.set(brightCM);

            paint.setColorFilter(new ColorMatrixColorFilter(cm));
        } else {
            // For modes 1 and 3, the CM array built above feeds the color filter directly.
            paint.setColorFilter(new ColorMatrixColorFilter(CM));
        }
        Matrix matrix = new Matrix();
        // An identity Matrix draws the photo at its own size at the origin, so only the color
        // filter changes the pixels.
        canvasResult.drawBitmap(mCurrentBitmap, matrix, paint);
        // Requests garbage collection after each draw, since every seek-bar move creates a new
        // full-size bitmap.
        System.gc();
        return bmp;
    }
}
