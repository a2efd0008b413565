/*
 * Plays the video named by the "url" intent extra in a FullscreenVideoLayout that starts on its
 * own, and closes right away when that extra is absent. Pressing back stops playback before the
 * normal back handling ends the activity.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.zenranix.realcode.R;

public class VideoActivity extends Activity {

    @BindView(R.id.videoview)
    FullscreenVideoLayout videoLayout;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // A layout failure only prints its message, and the bind below still runs.
            setContentView(R.layout.activity_video);
        }catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        ButterKnife.bind(this);


        // Without a "url" extra nothing is played and finish() ends the activity.
        if(getIntent().hasExtra("url")){
            String video_url = getIntent().getExtras().getString("url");
            Uri videoUri = Uri.parse(video_url);

            // Errors while setting the source are swallowed, leaving the screen without playback.
            try {
                videoLayout.setShouldAutoplay(true);
                videoLayout.setVideoURI( videoUri );


            }catch (Exception e){

            }
        } else {
            finish();
        }

    }




    @Override
    public void onBackPressed() {



        // Playback is stopped before super.onBackPressed() closes the activity.
        videoLayout.stop();
        super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
