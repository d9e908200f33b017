/*
 * Previews fonts. Each array entry is an asset path to a font file, and the row's text view is
 * drawn in that typeface, so every row shows the same text in a different font. There is no
 * selection or click logic here; the host maps positions back to the array.
 */
package com.lanvilin.lovephotos.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.R;

public class TvFontAdpter extends RecyclerView.Adapter<TvFontAdpter.ViewHolder> {


    String[] listfont;

    Context mContext;


    /**
     * The array is held as given, and its length sets the number of rows.
     */
    public TvFontAdpter(String[] listfont, Context mContext) {

        this.listfont = listfont;
        this.mContext = mContext;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_addtxt_fontype, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // A new Typeface is created from assets on every bind, with no caching, so scrolling
        // reloads fonts. An asset path that can't be found makes createFromAsset throw a
        // RuntimeException.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), listfont[position]);
        holder.TV_TxtFont.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return listfont.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView TV_TxtFont;

        public ViewHolder(View itemView) {
            super(itemView);

            TV_TxtFont = (AppCompatTextView) itemView.findViewById(R.id.TV_TxtFont);


        }
    }


}
