/*
 * Lists frame thumbnails loaded from asset paths and marks one selected frame by giving its row a
 * 5-pixel padding. The host calls setSelected with an index, which stores it in selctpos and
 * rebinds every row, so the old mark is removed and the new one drawn. This adapter handles no
 * clicks itself.
 */
package com.lanvilin.lovephotos.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.MethodClass;

public class FreamAdpter extends RecyclerView.Adapter<FreamAdpter.ViewHolder> {
    /**
     * Starts at 0, so the first frame is marked before any selection is made. An index outside the
     * array marks no row.
     */
    public int selctpos = 0;
    private Context mcontext;
    private String[] listFrame;

    public FreamAdpter(String[] listFrame, Context mcontext) {

        this.listFrame = listFrame;
        this.mcontext = mcontext;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_filter, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The array entry is passed as an asset path to MethodClass.getImageFromAssetsFile, and
        // the bitmap is fetched again on every bind.
        holder.Img_filterThumb.setImageBitmap(MethodClass.getImageFromAssetsFile(mcontext, listFrame[position]));
        // Both branches set the padding because holders are recycled. Without the reset, a holder
        // reused from the selected row would keep its 5-pixel mark. The values are raw pixels, not
        // dp.
        if (selctpos == position) {
            holder.LLF_Peding.setPadding(5, 5, 5, 5);
        } else {
            holder.LLF_Peding.setPadding(0, 0, 0, 0);
        }
    }

    public void setSelected(int pos) {
        try {
            selctpos = pos;
            // All rows are rebound because the previous index is not kept, and both the old and
            // the new selected rows must change.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listFrame.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView Img_filterThumb;
        LinearLayout LLF_Peding;

        public ViewHolder(View itemView) {
            super(itemView);
            Img_filterThumb = (AppCompatImageView) itemView.findViewById(R.id.Img_filterThumb);
            LLF_Peding = (LinearLayout) itemView.findViewById(R.id.LLF_Peding);

        }
    }


}
