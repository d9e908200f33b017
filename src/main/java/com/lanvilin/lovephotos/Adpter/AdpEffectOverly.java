/*
 * Shows one thumbnail per entry of a list of directory paths, reading each directory's "thumb.png"
 * from the file system, and reports taps on a thumbnail to a listener. The host registers the
 * listener with setOnItemClickListener, and the holder's click handler passes it the adapter
 * position, which the host maps back into the same list it gave the constructor.
 */
package com.lanvilin.lovephotos.Adpter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.R;

import java.util.ArrayList;

public class AdpEffectOverly extends RecyclerView.Adapter<AdpEffectOverly.ViewHolder> {

    /**
     * The listener is read at tap time, not at bind time, so setting it after the list is shown
     * still takes effect.
     */
    public setOnItemClickListener sClickListener;
    private Context cont;
    private ArrayList<String> mEffectList;

    public void setOnItemClickListener(final setOnItemClickListener sClickListener) {
        this.sClickListener = sClickListener;
    }

    /**
     * The caller's list is stored as given, so later changes to it only appear after the adapter
     * is notified.
     */
    public AdpEffectOverly(ArrayList<String> mEffectList, Context cont) {
        this.mEffectList = mEffectList;
        this.cont = cont;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_overly_effect, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each entry is treated as a directory. For example, "/data/fx1" is read as
        // "/data/fx1/thumb.png". The file is decoded at full size on every bind. If decoding
        // fails, decodeFile returns null and the image view is left empty.
        holder.Img_overlyCust.setImageBitmap(BitmapFactory.decodeFile(mEffectList.get(position) + "/thumb.png", new BitmapFactory.Options()));

    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView Img_overlyCust;

        public ViewHolder(View itemView) {
            super(itemView);
            Img_overlyCust = (AppCompatImageView) itemView.findViewById(R.id.Img_overlyCust);
            Img_overlyCust.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is taken at click time, so it follows the holder's current place in the
            // list rather than the position it was bound with.
            sClickListener.onItemClick(getAdapterPosition());
        }
    }

    public interface setOnItemClickListener {
        void onItemClick(int position);
    }


}
