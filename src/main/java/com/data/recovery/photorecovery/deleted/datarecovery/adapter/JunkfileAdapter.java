/*
 * Lists junk file entries from a shared ModelClass list as text rows, one per entry, showing each
 * entry's full path rather than its name.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.adapter;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;

import java.util.ArrayList;

public class JunkfileAdapter extends RecyclerView.Adapter {
private Context context;
private ArrayList<ModelClass> modelClassArrayList;

        public JunkfileAdapter(Context context,ArrayList<ModelClass> modelClassArrayList){
            this.context=context;
            this.modelClassArrayList=modelClassArrayList;
            // The size is read at once, so a null list fails here with a NullPointerException.
            Log.d(TAG, "ImageAdapter: "+this.modelClassArrayList.size());
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with the parent for layout params but not attached; the RecyclerView
                // attaches it.
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.junk_path_text_cardview,parent,false));
        }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder) holder;
        // The row shows the entry's path; the name is only written to the log.
        viewHolder.text_image_name.setText(modelClassArrayList.get(position).getPath());
        Log.d(TAG, "onBindViewHolder: "+modelClassArrayList.get(position).getName());
    }

    @Override
    public int getItemCount() {
            // Reads the live size of the shared list.
            return modelClassArrayList.size();
    }

    /**
     * Holds the single text view, found once per created row; its constructor is package-private,
     * so only code in this package can create holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
TextView text_image_name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_image_name = itemView.findViewById(R.id.junk_path_text);
        }
    }
}
