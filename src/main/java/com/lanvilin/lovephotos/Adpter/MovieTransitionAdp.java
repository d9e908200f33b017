/*
 * Displays TransferItem entries, each with an image and a name, marks one as checked and reports
 * the tapped item to an optional callback. A tap sets mCheckIndex to the row's position, calls the
 * callback registered with setTransferCallback, and then rebinds every row so the check image
 * moves. The check index is public, so the host can preset it, for example to restore a chosen
 * transition, as long as it notifies the adapter afterwards.
 */
package com.lanvilin.lovephotos.Adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.PhotoMovie.widget.TransferItem;
import com.lanvilin.lovephotos.R;

import java.util.ArrayList;
import java.util.List;

public class MovieTransitionAdp extends RecyclerView.Adapter<MovieTransitionAdp.ViewHolder> {
    /**
     * Defaults to 0, so the first transition shows as checked until the user picks another.
     */
    public int mCheckIndex = 0;
    public TransferCallback mCallback;
    private List<TransferItem> mItemList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * The list passed in is kept as given in place of the empty default. A null list would make
     * getItemCount fail, because it calls size on the list.
     */
    public MovieTransitionAdp(List<TransferItem> itemList) {
        mItemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.demo_transfer_item, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        final TransferItem transferItem = mItemList.get(position);
        // Visibility is set on each bind, either VISIBLE or GONE, so a recycled holder drops any
        // check mark left from its previous row.
        viewHolder.checkImg.setVisibility(mCheckIndex == position ? View.VISIBLE : View.GONE);
        viewHolder.img.setImageResource(transferItem.imgRes);
        viewHolder.txt.setText(transferItem.name);

        // A new listener is attached on each bind and captures this bind's position and item, so
        // the index and the reported item always belong together.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckIndex = position;
                // With no callback registered, the tap only moves the check mark.
                if (mCallback != null) {
                    mCallback.onTransferSelect(transferItem);
                }
                // Every row is rebound, since the previously checked index is overwritten before
                // this call and can't be refreshed alone. For example, moving from row 0 to row 2
                // redraws both.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Replaces any earlier callback. Passing null turns off reporting, but selection still works.
     */
    public void setTransferCallback(TransferCallback callback) {
        mCallback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView img;
        TextView txt;
        ImageView checkImg;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (AppCompatImageView) itemView.findViewById(R.id.transfer_img);
            txt = (TextView) itemView.findViewById(R.id.transfer_txt);
            checkImg = (ImageView) itemView.findViewById(R.id.transfer_check);
        }
    }

    public interface TransferCallback {
        void onTransferSelect(TransferItem item);
    }
}
