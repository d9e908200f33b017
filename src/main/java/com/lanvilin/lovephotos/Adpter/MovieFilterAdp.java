/*
 * Displays FilterItem entries, each with an image and a name, marks one as checked and lets a tap
 * choose a filter. A tap stores the row position in mCheckIndex, hands the item to the callback
 * registered through setFilterCallback, if there is one, and then rebinds all rows so only the new
 * row shows the check image. The check state lives only in mCheckIndex. It is public, but a direct
 * write shows only after the adapter is notified.
 */
package com.lanvilin.lovephotos.Adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.PhotoMovie.widget.FilterItem;
import com.lanvilin.lovephotos.R;

import java.util.ArrayList;
import java.util.List;

public class MovieFilterAdp extends RecyclerView.Adapter<MovieFilterAdp.ViewHolder> {
    /**
     * Row 0 is checked at the start, so the first filter looks selected before any tap.
     */
    public int mCheckIndex = 0;
    public FilterCallback mCallback;
    private List<FilterItem> mItemList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * The given list replaces the empty default and is kept as given. It must not be null, since
     * getItemCount calls size on it.
     */
    public MovieFilterAdp(List<FilterItem> itemList) {
        mItemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.demo_filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FilterItem filterItem = mItemList.get(position);
        holder.img.setImageResource(filterItem.imgRes);
        holder.txt.setText(filterItem.name);
        // The check image is set on every bind because holders are recycled, so a reused row never
        // keeps another row's check mark.
        holder.checkImg.setVisibility(mCheckIndex == position ? View.VISIBLE : View.GONE);
        // The listener captures the position and item of this bind. It is replaced on each bind,
        // so it matches the row's current data for as long as the list is not changed without a
        // rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckIndex = position;
                // The callback is optional. Without it, the check mark still moves.
                if (mCallback != null) {
                    mCallback.onFilterSelect(filterItem);
                }
                // Runs after the callback. For example, tapping row 3 while row 0 is checked hides
                // row 0's mark and shows row 3's.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setFilterCallback(FilterCallback callback) {
        mCallback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt;
        ImageView checkImg;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.filter_img);
            txt = (TextView) itemView.findViewById(R.id.filter_txt);
            checkImg = (ImageView) itemView.findViewById(R.id.filter_check);
        }
    }

    public interface FilterCallback {
        void onFilterSelect(FilterItem item);

    }
}
