/*
 * Lists documents from a shared list of ModelClass entries in a RecyclerView, binding each row's
 * name, size and a fixed file icon. Tapping a row opens a dialog built by dialogbox that shows the
 * entry's details and offers three actions. Recover copies the file into a Documents folder under
 * external storage through copy_file, share passes the uri to a send chooser, and delete removes
 * the file from disk and, on success, the entry from the list. The list is the same object the
 * caller passed in, so removals made here are visible to the caller too.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.adapter;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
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
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives the base holder type and
 * casts it to the nested ViewHolder.
 */
public class DocumentsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ModelClass> modelClassArrayList;


    public DocumentsAdapter(Context context, ArrayList<ModelClass> modelClassArrayList) {
        this.context = context;
        this.modelClassArrayList = modelClassArrayList;
        // The size is read at once, so a null list fails here with a NullPointerException rather
        // than later during binding.
        Log.d(TAG, "ImageAdapter: " + this.modelClassArrayList.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to the RecyclerView.
        return new DocumentsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.docs_musics_text_cardview, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For a plain file path such as /storage/x/a.pdf the parsed Uri has no scheme and its
        // string form is the same path, which recover later turns back into a File.
        Uri uri = Uri.parse(modelClassArrayList.get(position).getPath());
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.text_image_size.setText(modelClassArrayList.get(position).getSizeInMbs());
        // Every document row shows the same generic icon; no preview is made for documents.
        viewHolder.imageView.setImageResource(R.drawable.recovery_file);
        viewHolder.text_image_name.setText(modelClassArrayList.get(position).getName());
        Log.d(TAG, "onBindViewHolder: " + modelClassArrayList.get(position).getName());

        // The listener captures this bind's position and uri, and the dialog reads its entry from
        // the list at that position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogbox(context,position,uri);
            }
        });
    }

    /**
     * Builds a fresh dialog on each tap: no title bar, a transparent window background so the
     * layout's own shape shows, full screen width and content height.
     */
    private void dialogbox(Context context, int position, Uri uri) {
        Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept uncancelable while it is set up; it becomes cancelable only after show, at the end
        // of this method.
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
        TextView type = dialog.findViewById(R.id.image_type);
        ImageView image = dialog.findViewById(R.id.dialog_image);


        // All detail texts are read from the entry at position at the moment the dialog opens.
        name.setText("Name: " + modelClassArrayList.get(position).getName());
        path.setText("Delete From: " + modelClassArrayList.get(position).getPath());
        size.setText("Size: " + modelClassArrayList.get(position).getSizeInMbs());
        type.setText("Type:"+"Documents");
        image.setImageResource(R.drawable.dialog_gallery);


        recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies go to Deleted Data Recovery/Documents at the root of external storage and
                // keep the source file's name, so recovering the same file twice replaces the
                // earlier copy.
                String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
                // String.valueOf(uri) gives back the stored path string, which becomes the source
                // file.
                File file = new File(String.valueOf(uri));
                boolean copied = copy_file(file.getAbsolutePath(), storage + "/Deleted Data Recovery/Documents", file.getName());
                dialog.dismiss();
                // The dialog closes before the toast, whether or not the copy succeeded.
                Toast.makeText(context, copied ? "Recover Successfully" : "Recover Failed", Toast.LENGTH_SHORT).show();

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the uri as EXTRA_STREAM with a generic application MIME type; the dialog
                // stays open behind the chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(Intent.createChooser(shareIntent, "Share Documents"));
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
                    // The entry leaves the list only when File.delete reports success, so a failed
                    // delete keeps the row; notifyDataSetChanged then rebinds every row in either
                    // case.
                    if (deleted) {
                        modelClassArrayList.remove(position);
                    }
                    System.gc();
                    dialog.dismiss();
                }
                notifyDataSetChanged();

            }
        });
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Creates the destination directory if needed, then copies in 1 KB chunks. Any exception is
     * logged and the copy reports false; both streams are closed either way.
     */
    private boolean copy_file(String from_file, String dest_dir, String file_name) {
        try {
            File dir = new File(dest_dir);
            if (!dir.exists()) {
                // If the folder cannot be made, opening the output stream throws and the method
                // returns false.
                dir.mkdirs();
            }
            // An existing file of the same name is truncated and overwritten by FileOutputStream.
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
     * Turns path into a bare name with getpurename and searches all of external storage for a file
     * with that name, returning its absolute path or null.
     */
    private String getPathToDelete(String path) {
        String purename = getpurename(path);
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(storage);
        return load_Directory_files(dir, purename);
    }

    private String getpurename(String path) {
        // Keeps everything after the first underscore: for /sd/my_docs/a.pdf that is docs/a.pdf,
        // since the underscore may sit in a folder name; with no underscore indexOf gives -1 and
        // the whole path is kept.
        return path.substring(path.indexOf("_") + 1);
    }

    /**
     * Returns the absolute path of the first file under dir, depth first, whose lowercased name
     * equals purename_, or null. Only the file name is lowercased, so purename_ must already be
     * lower case to match.
     */
    public String load_Directory_files(File dir, String purename_) {
        Log.d("990", "dir name: " + dir.getName());
        String deleted_str = null;
        File[] files = dir.listFiles();
        if (files != null) {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // A subdirectory is searched fully before the siblings after it, and the first
                    // hit found anywhere is returned at once without scanning the rest.
                    if (files[i].isDirectory()) {
                        deleted_str = load_Directory_files(files[i], purename_);
                        if (deleted_str != null) {
                            return deleted_str;
                        }
                    } else {
                        // Only the bare file name is compared, so a purename_ that still holds a
                        // slash can never match.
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
        // Reads the live size of the shared list, so a removal made by delete shows once
        // notifyDataSetChanged runs.
        return modelClassArrayList.size();

    }


    /**
     * Caches the icon and two text views of a row, looked up once when the row is created instead
     * of on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView text_image_name, text_image_size;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_grid);
            text_image_name = itemView.findViewById(R.id.junk_path_text);
            text_image_size = itemView.findViewById(R.id.junk_path_size_text);
        }

    }


}
