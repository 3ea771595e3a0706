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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shared with the caller, not copied; removals in the delete action are visible to whoever
     * passed it in, and getItemCount reports its current size.
     */
    private ArrayList<ModelClass> modelClassArrayList;
    public VideoAdapter(Context context, ArrayList<ModelClass> modelClassArrayList) {
        this.context = context;
        this.modelClassArrayList = modelClassArrayList;
        Log.d(TAG, "ImageAdapter: "+this.modelClassArrayList.size());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_text_cardview, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A plain file path parses to a Uri whose toString returns the same text. Both the
        // thumbnail call and the recover action turn that text back into a file path.
        final Uri uri =  Uri.parse(modelClassArrayList.get(position).getPath());
        ((ViewHolder) holder).text_image_size.setText(modelClassArrayList.get(position).getSizeInMbs());
        // Decodes the thumbnail synchronously on every bind, including rebinds caused by
        // scrolling. ThumbnailUtils returns null when the video cannot be read, which leaves the
        // image view empty.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(uri.toString(), MediaStore.Images.Thumbnails.MICRO_KIND);
        ((ViewHolder) holder).imageView.setImageBitmap(thumb);
        ((ViewHolder) holder).text_image_name.setText(modelClassArrayList.get(position).getName());
        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position and uri captured at this bind; they are refreshed only when
                // the holder is bound again.
                dialogbox(context,position, uri);
            }
        });
    }

    /**
     * Builds and shows a full-width confirm dialog with no title for one entry and wires its three
     * action buttons. position and uri must refer to the same entry, as onBindViewHolder passes
     * them.
     */
    private void dialogbox(Context context, int position,Uri uri) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.confirm_dialoge_box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView dimage = dialog.findViewById(R.id.delete_image);
        ImageView simage = dialog.findViewById(R.id.share_image);
        ImageView rimage = dialog.findViewById(R.id.recover_image);
        TextView imagename =dialog.findViewById(R.id.image_name);
        TextView imagepath =dialog.findViewById(R.id.image_path);
        TextView imagesize =dialog.findViewById(R.id.image_size);
        TextView imagetype =dialog.findViewById(R.id.image_type);
        ImageView  icon_image =dialog.findViewById(R.id.dialog_image);
        imagename.setText("Name: "+modelClassArrayList.get(position).getName());
        imagepath.setText("Delete From: "+modelClassArrayList.get(position).getPath());
        imagesize.setText("Size: "+modelClassArrayList.get(position).getSizeInMbs());
        imagetype.setText("Type:Video ");
        icon_image.setImageResource(R.drawable.dialog_gallery);
        rimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because String.valueOf(uri) returns the path text, actual names the source file,
                // and its name is reused for the copy.
                File actual = new File(String.valueOf(uri));

                // Example: a source "/storage/emulated/0/x/clip.mp4" is copied to "<external
                // storage>/Deleted Data Recovery/Videos/clip.mp4".
                boolean copied = copy_file(actual.getAbsolutePath(), Environment.getExternalStorageDirectory().getAbsolutePath()+"/Deleted Data Recovery/Videos",actual.getName());
                dialog.dismiss();
                // The toast reports copy_file's result after the dialog has already closed.
                Toast.makeText(context, copied ? "Recover Successfully" : "Recover Failed", Toast.LENGTH_SHORT).show();
            }
        });
        //share intent to share the video file
        simage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
                // The chooser is started from the application context, not an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is required on the chooser too:
                // createChooser does not copy it from shareIntent.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(Intent.createChooser(shareIntent,"Share Video").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // Unlike the music list's share action, this one closes the dialog once the
                // chooser has been started.
                dialog.dismiss();

            }
        });
        //delete the file and remove it from the list
        dimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry comes from the position captured at bind time.
                ModelClass mc = modelClassArrayList.get(position);
                // Walks the entire external-storage tree on the UI thread, since click handlers
                // run there, before any delete.
                getPathToDelete(mc.getPath());
                if(mc != null){
                    File f = new File(String.valueOf(mc));
                    f.delete();
                    File file = new File(mc.getPath());
                    // The entry is removed only when deleting the file at its path succeeds; a
                    // failed delete keeps it listed but still closes the dialog.
                    if(file.delete()){
                        modelClassArrayList.remove(position);
                    }
                    System.gc();
                    dialog.dismiss();
                }

                // Called on every path through this handler, so all rows rebind and their
                // listeners capture the positions left after a removal.
                notifyDataSetChanged();


            }
        });
        dialog.show();
        // The dialog becomes cancelable only after it is shown; it is non-cancelable only while it
        // is being built.
        dialog.setCancelable(true);

    }

    /**
     * Creates the destination folder if it is absent and writes destinationPath/fileName,
     * replacing any file already there. Any exception is logged and the copy reports false; both
     * streams are closed either way.
     */
    private boolean copy_file(String sourcePath, String destinationPath, String fileName) {

        try {
            File file = new File(destinationPath);
            // mkdirs' result is ignored; if the folder still cannot be created, opening the output
            // stream throws and the method returns false.
            if (!file.exists()) {
                file.mkdirs();
            }
            File toFile = new File(file.getAbsolutePath() + "/" + fileName);
            try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(toFile)) {
                // The 1024-byte buffer is refilled until read returns -1, and each pass writes
                // only the len bytes actually read, so a short last chunk is copied exactly.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);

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
     * Finds the file on external storage whose name matches the part of fullPath after its first
     * underscore, and returns its absolute path or null.
     */
    private String getPathToDelete(String fullPath) {
        String fileName = getpurename(fullPath);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = load_Directory_files(new File(root), fileName);
        if (filePath == null) {
            return null;
        }
        return filePath;
    }

    // part of the path after the first underscore
    private String getpurename(String fullPath) {

        // indexOf returns -1 when there is no underscore, so substring(0) gives the whole path
        // back; "/a/vid_clip.mp4" gives "clip.mp4".
        return fullPath.substring(fullPath.indexOf("_") + 1);
    }

    /**
     * Recursive depth-first walk that descends into each subdirectory in listFiles order and
     * returns the first file whose lowercased name equals fileName. fileName itself is not
     * lowercased, so it matches only if it is already all lowercase. A directory whose listFiles
     * returns null, as with an unreadable one, counts as empty.
     */
    public String load_Directory_files(File f, String fileName) {
        Log.d("990", "dir name: " + f.getName());

        File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {

                    String found = load_Directory_files(files[i], fileName);
                    if (found != null) {
                        return found;
                    }
                } else {

                    if (files[i].getName().toLowerCase().equals(fileName)) {
                        Log.d("990", "file name: " + files[i].getName());
                        return files[i].getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }


    @Override
    public int getItemCount() {

        return this.modelClassArrayList.size();
    }


    /**
     * Caches the thumbnail, name and size views once per inflated row for reuse across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_image_name,text_image_size;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_grid);
            text_image_name = itemView.findViewById(R.id.junk_path_text);
            text_image_size = itemView.findViewById(R.id.junk_path_size_text);

        }
    }

}
