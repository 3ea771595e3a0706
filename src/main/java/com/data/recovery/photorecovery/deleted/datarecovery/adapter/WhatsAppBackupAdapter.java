/*
 * Shows a grid of image thumbnails from a shared ModelClass list, each with a checkbox whose state
 * lives in the entry's selected flag rather than in the view. Toggling a box writes the flag,
 * updates the static image_sure label in WhatsAppUploadActivity with the count from
 * getSelectedCount, and rebinds that row. The list is held by reference, so the selection flags
 * are written into the caller's objects.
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

import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.backup.backupwhatsapp.WhatsAppUploadActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;

import java.util.ArrayList;

public class WhatsAppBackupAdapter  extends RecyclerView.Adapter {
    Context context;
    private ArrayList<ModelClass> modelClassArrayList;
    public WhatsAppBackupAdapter(Context context, ArrayList<ModelClass> modelClassArrayList) {
        this.context = context;
        this.modelClassArrayList = modelClassArrayList;
        Log.d(TAG, "ImageAdapter: "+this.modelClassArrayList.size());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.backup_image_gride, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Uri uri =  Uri.parse(modelClassArrayList.get(position).getPath());
        // Decodes a micro thumbnail from the path synchronously on each bind; a null result from
        // ThumbnailUtils clears the image view.
        Bitmap thumb = ThumbnailUtils.createImageThumbnail(uri.toString(), MediaStore.Images.Thumbnails.MICRO_KIND);
        ((ViewHolder) holder).imageView.setImageBitmap(thumb);
         Log.d(TAG, "onBindViewHolder: "+modelClassArrayList.get(position).getName());
         ((ViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
         ((ViewHolder) holder).checkBox.setChecked(modelClassArrayList.get(position).isSelected());
         ((ViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                 // Both branches store b in the entry before the label is refreshed, so the count
                 // shown is read after the flag changes. notifyItemChanged then rebinds the row
                 // from that flag.
                 if (b){
                    modelClassArrayList.get(position).setSelected(true);
                     WhatsAppUploadActivity.image_sure.setText("Sure("+WhatsAppUploadActivity.getSelectedCount()+")");
                     notifyItemChanged(position);

                 }
                 else {
                     modelClassArrayList.get(position).setSelected(false);
                     WhatsAppUploadActivity.image_sure.setText("Sure("+WhatsAppUploadActivity.getSelectedCount()+")");
                     notifyItemChanged(position);
                 }

             }
         });

    }

    @Override

    public int getItemCount() {

        return this.modelClassArrayList.size();
    }


    /**
     * Holds the thumbnail and checkbox of one grid cell, found once when the cell is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox checkBox;



        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.backup_image);
            checkBox =itemView .findViewById(R.id.image_checkbox);

        }
    }

}
