/*
 * Shows image thumbnails in a grid, each with a checkbox for picking images to back up, and stores
 * each pick in the selected flag of the matching entry in the shared ModelClass list. Each check
 * change updates that flag, rewrites the Sure(n) label held statically on BackupUploadActivity
 * with the count from BackupUploadActivity.getSelectedCount, and then asks for the row to be
 * rebound.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.adapter;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.backup.backupimage.BackupUploadActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;

import java.util.ArrayList;

public class ImageBackupAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList<ModelClass> modelClassArrayList;

    public ImageBackupAdapter(Context context, ArrayList<ModelClass> modelClassArrayList) {
        this.context = context;
        this.modelClassArrayList = modelClassArrayList;
        Log.d(TAG, "ImageAdapter: " + this.modelClassArrayList.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageBackupAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.backup_image_gride, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        Uri uri = Uri.parse(modelClassArrayList.get(position).getPath());
        // A micro thumbnail is decoded from the file path on every bind; an undecodable file gives
        // null and an empty image.
        Bitmap bitmap = ThumbnailUtils.createImageThumbnail(uri.toString(), MediaStore.Images.Thumbnails.MICRO_KIND);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.imageView.setImageBitmap(bitmap);
        Log.d(TAG, "onBindViewHolder: " + modelClassArrayList.get(position).getName());
        // The old listener is cleared before setChecked, so restoring a recycled row's state
        // cannot fire the previous row's listener and change the wrong entry's flag.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(modelClassArrayList.get(position).isSelected());
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The flag is set before the label update, so the count from
                    // getSelectedCount includes this change.
                    modelClassArrayList.get(position).setSelected(true);
                    BackupUploadActivity.image_sure.setText("Sure(" + BackupUploadActivity.getSelectedCount() + ")");
                    // The rebind clears the listener again before setting the box, so
                    // notifyItemChanged does not trigger this listener a second time.
                    notifyItemChanged(position);
                    return;
                } else {
                    // Unchecking clears the flag first, so the count in the label already excludes
                    // this entry.
                    modelClassArrayList.get(position).setSelected(false);
                    BackupUploadActivity.image_sure.setText("Sure(" + BackupUploadActivity.getSelectedCount() + ")");
                    notifyItemChanged(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return modelClassArrayList.size();
    }

    /**
     * Holds the thumbnail and checkbox, looked up once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.backup_image);
            checkBox = itemView.findViewById(R.id.image_checkbox);
        }
    }
}
