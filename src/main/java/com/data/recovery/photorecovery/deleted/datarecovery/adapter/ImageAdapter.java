/*
 * Shows image entries from a shared ModelClass list as rows with a micro thumbnail, name and size,
 * and opens a detail dialog when a row is tapped. The dialog, built in dialogbox, offers recover,
 * which copies the file into an Images folder under external storage through copy_image_file;
 * share, which sends the uri through a chooser started from the application context; and delete,
 * which removes the file from disk and, on success, its list entry. getPathToDelete, getpurename
 * and load_Directory_files together make a name search over external storage that the delete
 * action calls first.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.adapter;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type, so bound holders are cast to the nested ViewHolder.
 */
public class ImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ModelClass> modelClassArrayList;

    public ImageAdapter(Context context, ArrayList<ModelClass> modelClassArrayList) {
        this.context = context;
        this.modelClassArrayList = modelClassArrayList;
        // The size is read at once, so a null list fails here with a NullPointerException.
        Log.d(TAG, "ImageAdapter: " + this.modelClassArrayList.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // it.
        return new ImageAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.image_text_cardview, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A plain file path parses into a Uri without a scheme whose string form is that same
        // path, which both the thumbnail and recover use.
        Uri uri = Uri.parse(modelClassArrayList.get(position).getPath());
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.text_image_size.setText(modelClassArrayList.get(position).getSizeInMbs());
        // A micro-size thumbnail is decoded from the file on every bind; when the file cannot be
        // decoded the result is null and setImageBitmap leaves the view empty.
        Bitmap bitmap = ThumbnailUtils.createImageThumbnail(uri.toString(), MediaStore.Images.Thumbnails.MICRO_KIND);
        viewHolder.imageView.setImageBitmap(bitmap);
        viewHolder.text_image_name.setText(modelClassArrayList.get(position).getName());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this bind's position and uri; the dialog reads its entry from the list at
                // that position.
                dialogbox(context, position, uri);

            }
        });

    }

    /**
     * Creates the destination directory if needed, then copies in 1 KB chunks. Any exception is
     * logged and the copy reports false; both streams are closed either way.
     */
    private boolean copy_image_file(String from_file, String dest_dir, String file_name) {
        try {
            File dir = new File(dest_dir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An existing file with the same name is truncated and overwritten.
            File file = new File(dir.getAbsolutePath() + "/" + file_name);
            try (InputStream in = new FileInputStream(from_file); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            }
            return true;
        } catch (Exception e) {
            Log.e("**", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Searches all of external storage for a file named by getpurename's result and returns its
     * absolute path, or null when none matches.
     */
    private String getPathToDelete(String path) {
        String purename = getpurename(path);
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(storage);
        return load_Directory_files(dir, purename);
    }

    /**
     * Keeps the text after the first underscore: /sdcard/IMG_0042.jpg gives 0042.jpg, and a path
     * with no underscore is kept whole because indexOf returns -1.
     */
    private String getpurename(String path) {
        return path.substring(path.indexOf("_") + 1);
    }

    /**
     * Returns the absolute path of the first file under dir, depth first, whose lowercased name
     * equals purename_, or null. A null result from listFiles, for an unreadable directory, also
     * ends in null.
     */
    public String load_Directory_files(File dir, String purename_) {
        Log.d("990", "dir name: " + dir.getName());
        String deleted_str = null;
        File[] files = dir.listFiles();
        if (files != null) {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Recursion goes depth first; a match deep in an early folder wins over one in
                    // a later sibling.
                    if (files[i].isDirectory()) {
                        deleted_str = load_Directory_files(files[i], purename_);
                        if (deleted_str != null) {
                            return deleted_str;
                        }
                    } else {
                        // Compares names only, never paths, so the search returns the first file
                        // with that name even if others with the same name exist.
                        if (files[i].getName().toLowerCase().equals(purename_)) {
                            Log.d("990", "file name: " + files[i].getName());
                            deleted_str = files[i].getAbsolutePath();
                            return deleted_str;
                        }
                    }
                }
            }
        }
        return deleted_str;
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so entries removed by delete disappear once the adapter is
        // notified.
        return modelClassArrayList.size();

    }


    /**
     * Caches the thumbnail view and the two row texts, found once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView image_name, image_path, image_size;
        TextView text_image_name, text_image_size;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_grid);
            text_image_name = itemView.findViewById(R.id.junk_path_text);
            text_image_size = itemView.findViewById(R.id.junk_path_size_text);
        }

    }


    /**
     * Builds a new dialog on each tap with no title, a transparent background, full width and
     * content height; it stays uncancelable until shown.
     */
    public void dialogbox(Context context, int position, Uri uri) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.confirm_dialoge_box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView delete = dialog.findViewById(R.id.delete_image);
        ImageView share = dialog.findViewById(R.id.share_image);
        ImageView recover = dialog.findViewById(R.id.recover_image);
        TextView name = dialog.findViewById(R.id.image_name);
        TextView path = dialog.findViewById(R.id.image_path);
        TextView size = dialog.findViewById(R.id.image_size);

        ImageView image = dialog.findViewById(R.id.dialog_image);


        // The texts come from the entry at position when the dialog opens.
        name.setText("Name: " + modelClassArrayList.get(position).getName());
        path.setText("Delete From: " + modelClassArrayList.get(position).getPath());
        size.setText("Size: " + modelClassArrayList.get(position).getSizeInMbs());
        image.setImageResource(R.drawable.dialog_gallery);

        recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies go to Deleted Data Recovery/Images at the root of external storage and
                // keep the source file's name, so a second recovery of the same file replaces the
                // first copy.
                String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(String.valueOf(uri));
                boolean copied = copy_image_file(file.getAbsolutePath(), storage + "/Deleted Data Recovery/Images", file.getName());
                dialog.dismiss();
                // The toast reports the copy result after the dialog has closed.
                Toast.makeText(context, copied ? "Recover Successfully" : "Recover Failed", Toast.LENGTH_SHORT).show();

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser is started from the application context, which is not an activity,
                // so FLAG_ACTIVITY_NEW_TASK is required on the chooser too:
                // createChooser does not copy it from shareIntent.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(Intent.createChooser(shareIntent, "Share Images").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // The dialog closes as soon as the chooser is started.
                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelClass forRemove = modelClassArrayList.get(position);
                getPathToDelete(forRemove.getPath());
                if (forRemove != null) {
                    File cacheFile = new File(String.valueOf(forRemove));
                    cacheFile.delete();
                    File file = new File(forRemove.getPath());
                    boolean deleted = file.delete();
                    // The entry is removed only when File.delete returns true, so a file that
                    // cannot be deleted stays listed.
                    if (deleted) {
                        modelClassArrayList.remove(position);
                    }
                    System.gc();
                    dialog.dismiss();
                }
                // Rebinds every row, which also refreshes the positions the row listeners capture.
                notifyDataSetChanged();
            }
        });
        dialog.show();
        // Set after show, so tapping outside or pressing back can now close the dialog.
        dialog.setCancelable(true);
    }
}
