/*
 * RecyclerView adapter that draws each cross-promoted app as a tile with its logo and a scrolling
 * name, and opens the app's store page when tapped. mArrayList supplies the item count, logos and
 * names. Logos load through Glide, with the app's logo drawable shown while loading and on
 * failure.
 */
package com.lanvilin.lovephotos.SDK;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.AppliNam;
import com.bumptech.glide.Glide;
import com.sdk.ads.sdkData.AllHotlink;

import java.util.List;
import java.util.Random;

public class Adepter_Skip extends RecyclerView.Adapter<Adepter_Skip.RecyclerViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0 and nothing binds.
     */
    private List<AllHotlink> mArrayList;
    private Context mContext;
    List<String> list;

    public Adepter_Skip(Context context, List<AllHotlink> mArrayList, List<String> list) {
        this.mArrayList = mArrayList;
        this.mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the item the parent's layout params.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adp_skip_, parent, false);
        // Runs once per newly created view, not when a recycled view is bound again.
        Common.setFadeAnimation(itemview);
        return new RecyclerViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // A marquee only scrolls while the TextView is selected, so it is set again on each bind.
        holder.txtAppName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.txtAppName.setSelected(true);
        Log.e("SIZE2", "" + mArrayList.size());
        Random random = new Random();
        random.nextInt(6);
        // All three branches set bg_sdk, so every tile has the same background whatever its
        // position.
        if (position % 3 == 0) {
            holder.relativeLayout.setBackgroundResource(R.drawable.bg_sdk);
        } else if (position % 3 == 1) {
            holder.relativeLayout.setBackgroundResource(R.drawable.bg_sdk);
        } else if (position % 3 == 2) {
            holder.relativeLayout.setBackgroundResource(R.drawable.bg_sdk);
        }

        // Loads the logo asynchronously as a bitmap; the placeholder covers recycled tiles until
        // the new image arrives.
        Glide.with(mContext)
                .asBitmap()
                .load(mArrayList.get(position).getLogo())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(holder.cvLogo);

        holder.txtAppName.setText(mArrayList.get(position).getAppName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package is read from AppliNam's shared list, not mArrayList, at the position
                // captured when the tile was bound. The activities pass that same list in, so the
                // two agree.
                Uri uri = Uri.parse("market://details?id=" + AppliNam.getInstance().crossPlatformDatumList.get(position).getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mArrayList != null) {
            return mArrayList.size();
        }
        return 0;
    }

    /**
     * Holds each tile's views, looked up once when the view is created so binds avoid repeated
     * findViewById.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView cvLogo;
        TextView txtAppName;
        RelativeLayout relativeLayout;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            cvLogo = itemView.findViewById(R.id.appicon);
            txtAppName = itemView.findViewById(R.id.txtAppName);
            relativeLayout = itemView.findViewById(R.id.rl);
            txtAppName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            txtAppName.setSelected(true);
        }
    }
}
