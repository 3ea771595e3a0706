/*
 * Holds one scanned file entry: its path, its name, its size in bytes, a selection flag and a
 * readable size string. An entry is built either from path, name and size, or from a junk-file
 * path alone, in which case path and name stay null and size is 0.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.modelclass;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

public class ModelClass {

    private String path;
    private String name;
    private String junkfile_path;
    Uri uri;
    /**
     * Size in bytes, stored as a double; getSizeInMbs divides it by powers of 1024.
     */
    public double size;
    public boolean Selected;
    private static final String TAG = "model_class";

    public double getSize() {
        return size;
    }
    public ModelClass(String path, String name, double size) {
        this.path = path;
        this.name = name;
        this.size = size;
        Log.d(TAG, "ModelClass: " + path);
    }

    public void setSize(double size) {
        this.size = size;
    }

    public ModelClass(String junkfile_path) {
        this.junkfile_path = junkfile_path;
    }

    /**
     * Returns null unless uri has been set. uri has no setter here, so only code in the same
     * package can fill it.
     */
    public File getFile() {
        if (uri != null)
            return new File(uri.getPath());
        return null;
    }

    public String getJunkfile_path() {
        return junkfile_path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }


    public boolean isSelected() {
        return Selected;
    }


    public void setSelected(boolean selected) {
        this.Selected = selected;
    }
    /**
     * Picks the largest 1024-based unit the size reaches and formats it with at most one decimal,
     * dropping a zero fraction. For example, 500 gives "500 Bytes", 1536 gives "1.5 KB" and
     * 5242880 gives "5 MB".
     */
    public String getSizeInMbs() {
        if (size < 1024) {
            String formatted1 = new DecimalFormat("##.#").format(size);
            return formatted1 + " Bytes";
        } else if (size >= 1024 && size < 1024 * 1024) {
            String formatted1 = new DecimalFormat("##.#").format(size / 1024.0);
            return formatted1 + " KB";

        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            String formatted1 = new DecimalFormat("##.#").format(size / (1024.0 * 1024.0));
            return formatted1 + " MB";

        } else if (size >= 1024 * 1024 * 1024) {
            String formatted1 = new DecimalFormat("##.#").format(size / (1024.0 * 1024.0 * 1024.0));
            return formatted1 + " GB";
        }
        return null;
    }
}
