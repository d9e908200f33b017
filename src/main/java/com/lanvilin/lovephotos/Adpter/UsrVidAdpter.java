/*
 * Lists video files by path, showing each file's name and a rounded thumbnail loaded with Glide.
 * Tapping the thumbnail opens ShareActivity with an IntentData that carries the path. Tapping the
 * delete icon only reports the row position to the listener set with setOnItemClickListener, so
 * removing the file and the entry is left to the host. The host must set that listener before the
 * list is shown, and must notify the adapter after changing the list so that positions stay in
 * step.
 */
package com.lanvilin.lovephotos.Adpter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.GS_Data.IntentData;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.ShareActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class UsrVidAdpter extends RecyclerView.Adapter<UsrVidAdpter.MyViewHolder> {

    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    public setOnItemClickListener sClickListener;
    private ArrayList<String> listFile;
    private Activity context;

    /**
     * An Activity rather than a plain Context is kept because it serves both as Glide's request
     * scope and as the starter of ShareActivity. The list is kept as given.
     */
    public UsrVidAdpter(Activity context, ArrayList<String> file) {
        this.context = context;
        listFile = file;
    }

    public void setOnItemClickListener(final setOnItemClickListener sClickListener) {
        this.sClickListener = sClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_video_creation, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String file = listFile.get(position);
        // Only the file name is kept. For example, "/x/y/clip.mp4" gives "clip.mp4". With no
        // slash, lastIndexOf returns -1 and the whole string is kept.
        String s = file.substring(file.lastIndexOf('/') + 1, file.length());
        holder.TVC_videoNm.setText(s);

        // Read into a final local so the click lambda below can capture it.
        final String filePath = listFile.get(position);

        // Corners are rounded to 10 pixels, and btn_squerorange is shown when loading fails. Both
        // the memory cache and the disk cache are skipped, so each bind decodes the file again,
        // and a file replaced at the same path shows its new content instead of a cached frame.
        Glide.with(context)
                .load(Uri.fromFile(new File(filePath)))
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(10))
                        .error(R.drawable.btn_squerorange)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.ImgC_Video);

        // The listener is set per bind so it captures this row's path. Navigation is done here
        // rather than through the listener.
        holder.ImgC_Video.setOnClickListener(view -> {
            // The boolean is set to false and the string carries the file path. Passing the object
            // through putExtra requires IntentData to be Serializable or Parcelable.
            IntentData data = new IntentData();
            data.setDataBoln(false);
            data.setDataStr(filePath);

            Intent intent = new Intent(context, ShareActivity.class);
            // The receiving activity has to read the extra under this exact key.
            intent.putExtra("mIntentData", data);
            context.startActivity(intent);
        });


    }


    @Override
    public int getItemCount() {
        return listFile.size();
    }

    public interface setOnItemClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatTextView TVC_videoNm;
        public AppCompatImageView ImgC_Video;
        private AppCompatImageView ImgC_videoDelete;

        public MyViewHolder(View view) {
            super(view);
            TVC_videoNm = (AppCompatTextView) view.findViewById(R.id.TVC_videoNm);
            ImgC_Video = (AppCompatImageView) view.findViewById(R.id.ImgC_Video);
            ImgC_videoDelete = (AppCompatImageView) view.findViewById(R.id.ImgC_videoDelete);
            // Only the delete icon uses the holder as its click listener, so only a tap on it
            // reaches sClickListener.
            ImgC_videoDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows the holder's current place in the
            // list, which matters when rows have been removed since binding.
            sClickListener.onItemClick(getAdapterPosition());
        }
    }
}
