/*
 * Shows installed applications in a list widget, one row per ApplicationInfo, with each row's
 * label and icon loaded through the PackageManager taken from the context in the constructor. The
 * adapter keeps its own reference to the list it is given, and getCount, getItem and getView all
 * read from that list.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.data.recovery.photorecovery.deleted.datarecovery.R;

import java.util.List;

public class AppsAdapter extends ArrayAdapter<ApplicationInfo> {
    private Context context;
    private PackageManager packageManager;
    private List<ApplicationInfo> applicationInfoList=null;
    public AppsAdapter(@NonNull Context context, int resource, @NonNull List<ApplicationInfo> applicationInfoList) {
        super(context, resource, applicationInfoList);
        this.context = context;
        this.applicationInfoList = applicationInfoList;
        packageManager = context.getPackageManager();

    }
    @Override
    public int getCount() {
        // Reports zero rows when no list is held, so the widget draws nothing instead of failing.
        return ((null != applicationInfoList) ? applicationInfoList.size() : 0);
    }

    @Override
    public ApplicationInfo getItem(int position) {
        return ((null != applicationInfoList) ? applicationInfoList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        // A recycled row offered by the widget is reused as it is; a new row is inflated from the
        // layout only when none is offered.
        if (null == v) {
            LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = layoutInflater.inflate(R.layout.all_apps_from_device, null);
        }
        final ApplicationInfo applicationInfo = applicationInfoList.get(position);
        // Label and icon are loaded again on every call, so a reused row shows the app at this
        // position and not the one it showed before.
        if (null != applicationInfo) {
            TextView appName = v.findViewById(R.id.app_name);
            ImageView iconview = v.findViewById(R.id.app_icon1);
            appName.setText(applicationInfo.loadLabel(packageManager));
            iconview.setImageDrawable(applicationInfo.loadIcon(packageManager));
        }
        return v;

    }
}
