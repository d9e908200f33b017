/*
 * Shows a row of color swatches, one per color int, by tinting the same image in each row. The
 * host records a chosen index with setSelected, which stores it in selctpos and rebinds every row.
 */
package com.lanvilin.lovephotos.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.R;

public class TvClrAdpter extends RecyclerView.Adapter<TvClrAdpter.ViewHolder> {
    /**
     * -1 stands for no color chosen yet.
     */
    public int selctpos = -1;
    Context mContext;
    int[] listColor;

    /**
     * The colors are ARGB ints used exactly as given. For example, 0xFFFF0000 tints a swatch
     * opaque red.
     */
    public TvClrAdpter(int[] listColor, Context mContext) {

        this.listColor = listColor;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_addtxt_clrbg, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // ImageView.setColorFilter with a single int uses SRC_ATOP mode, so the image keeps its
        // shape and alpha but takes the color.
        holder.Img_Textclr.setColorFilter(listColor[position]);
    }

    public void setSelected(int pos) {
        try {
            selctpos = pos;
            // Rebinds all rows after storing the index, so anything the host derives from selctpos
            // is redrawn.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listColor.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView Img_Textclr;

        public ViewHolder(View itemView) {
            super(itemView);

            Img_Textclr = (ImageView) itemView.findViewById(R.id.Img_Textclr);


        }
    }


}
