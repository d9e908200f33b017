/*
 * Finds image files under the external storage root, shows them in a three-column grid and returns
 * the ticked paths. onCreate reads the count limit and GIF flag, wires the grid and the Done
 * button, then starts a thread. That thread walks directories with collect, sorts the files by
 * modification time and hands the list to the UI thread to fill mPhotos. mSelected holds paths in
 * tick order and drives both the Done label and the number drawn on each tile. Both lists are
 * changed only on the UI thread.
 */
package com.lanvilin.lovephotos.ImagePicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid of the image files on the device's shared storage, newest first. The user ticks up to the
 * builder's photo count; Done returns the ticked paths in the order ticked. This picker has no
 * camera tile and no full-screen preview, so showCamera and preview are always off.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * The grid's items by position. They are filled once, after the scan.
     */
    private final List<String> mPhotos = new ArrayList<>();
    /**
     * This is an ArrayList because putStringArrayListExtra requires one.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private boolean mShowGif;
    private AppCompatButton mDone;
    private PhotoAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);
        // The limit is 9 when the builder set no photo count.
        mMaxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        // This is read before the thread starts, because collect uses it from that thread.
        mShowGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);

        RecyclerView grid = findViewById(R.id.picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);

        mDone = findViewById(R.id.picker_done);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result key is "SELECTED_PHOTOS", and the paths are in tick order.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", mSelected));
                finish();
            }
        });
        // At the start the button is disabled and reads, for example, "Done (0/9)".
        updateDone();

        // Walking the whole storage can take a while on a device, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), files);
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Comparing b before a sorts descending, so the newest files come first.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                // The adapter and views may only be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (File file : files) {
                            mPhotos.add(file.getAbsolutePath());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty-state view shows when the scan found no images.
                        findViewById(R.id.picker_empty).setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    // Hidden folders and the app's own folders (its working copies and its saved videos) are skipped.
    private void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles gives null for a directory it can't read. The app's two folders are skipped
        // with their whole subtree.
        if (children == null || dir.equals(Constant.MainFileFolder) || dir.equals(Constant.MyCreation)) {
            return;
        }
        for (File child : children) {
            // Names are lower-cased so ".JPG" and ".Png" also match.
            String name = child.getName().toLowerCase();
            // This skips hidden files and whole hidden folders.
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || (mShowGif && name.endsWith(".gif"))) {
                out.add(child);
            }
        }
    }

    private void toggle(String path) {
        // Tapping a ticked photo unticks it. Paths are matched with String.equals.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "You can select up to " + mMaxCount + " photos", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        // The numbers on the other ticked photos shift when one is unticked.
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setEnabled(!mSelected.isEmpty());
        mDone.setText("Done (" + mSelected.size() + "/" + mMaxCount + ")");
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            String path = mPhotos.get(position);
            // Glide decodes the file down to the thumbnail's size.
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(holder.thumb);
            // indexOf gives the tick position, or -1 to hide the badge. The third photo ticked has
            // index 2 and shows "3".
            int order = mSelected.indexOf(path);
            holder.order.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            holder.order.setText(String.valueOf(order + 1));
            // The tile is marked activated when it is ticked.
            holder.itemView.setActivated(order >= 0);
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            AppCompatImageView thumb;
            AppCompatTextView order;

            Holder(View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.picker_thumb);
                order = itemView.findViewById(R.id.picker_order);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position can be NO_POSITION while the adapter is updating, and the
                        // tap is ignored then.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            toggle(mPhotos.get(position));
                        }
                    }
                });
            }
        }
    }
}
