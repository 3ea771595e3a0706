package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.videorecovery;

import android.os.Bundle;
import android.widget.TextView;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery.VideoFinishActivity;

/**
 * The deep scan's video list, kept to the first 12 matches like the other quick lists.
 */
public class VideoActivity extends VideoFinishActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.recovery_text)).setText("Recovered Videos");
    }

    /**
     * Keeps the first 12 matches in scan order, with the same case-sensitive contains test as the
     * quick scan.
     */
    @Override
    public void Extension() {
        int count = 0;
        for (ModelClass modelClass : modelClassArrayList) {
            if ((modelClass.getName().contains(".mp4") || modelClass.getName().contains(".mkv") || modelClass.getName().contains(".3gp")) && count < 12) {
                videomodelClassArrayList.add(modelClass);
                count++;
            }
        }
    }
}
