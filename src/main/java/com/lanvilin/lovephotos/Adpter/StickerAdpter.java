/*
 * Shows stickers, one per asset path in the given array, each decoded into a bitmap when its row
 * is bound. There is no selection state or click handling here, so the host works out what was
 * chosen from positions in the same array.
 */
package com.lanvilin.lovephotos.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.MethodClass;

public class StickerAdpter extends RecyclerView.Adapter<StickerAdpter.ViewHolder> {

    private Context context;

    private String[] listItem;

    /**
     * The array is kept as given. Its length sets the item count, so an empty array shows no rows.
     */
    public StickerAdpter(String[] listItem, Context context) {

        this.listItem = listItem;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_stickers, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The position indexes straight into the array. The bitmap is fetched through
        // MethodClass.getImageFromAssetsFile on every bind, including when a recycled holder is
        // rebound.
        holder.Img_stickerShow.setImageBitmap(MethodClass.getImageFromAssetsFile(context, listItem[position]));

    }

    @Override
    public int getItemCount() {
        return listItem.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView Img_stickerShow;

        public ViewHolder(View itemView) {
            super(itemView);
            Img_stickerShow = (AppCompatImageView) itemView.findViewById(R.id.Img_stickerShow);

        }
    }


}
