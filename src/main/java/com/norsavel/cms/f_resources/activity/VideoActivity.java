/*
 * Plays a video from the URL in the launching Intent's "video" extra in a VideoView with standard
 * media controls. initData calls initView itself, shows a progress dialog, sets and starts the
 * video, then registers listeners: when playback is prepared the fl_screen cover is hidden and the
 * dialog dismissed, and on completion a toast is shown. initView adds the activity to
 * CmsApplication.activityList only if it is absent; onDestroy removes it.
 */
package com.norsavel.cms.f_resources.activity;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

public class VideoActivity extends BaseActivity {
    private FrameLayout flScreen;
    private VideoView videoView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        String video = getIntent().getStringExtra("video");
        initView();
        String msg;
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        showProgressDialog(msg);

        initVideoView(video);
        initVideoListener();
    }

    @Override
    public void initView() {
        // initView is also called from initData, so the contains check prevents a duplicate entry
        // in the shared list.
        if (!CmsApplication.activityList.contains(this)) {
            CmsApplication.activityList.add(this);
        }
        flScreen = (FrameLayout) findViewById(R.id.fl_screen);
        videoView = (VideoView) findViewById(R.id.videoView);
    }

    public void initVideoView(String url) {
        Uri uri = Uri.parse(url);
        //设置视频控制器
        videoView.setMediaController(new MediaController(this));
        //设置视频路径
        videoView.setVideoURI(uri);
        //开始播放视频
        videoView.start();
    }

    public void initVideoListener() {
        // Once the media is prepared, the cover frame is hidden and the progress dialog opened in
        // initData is closed.
        videoView.setOnPreparedListener(mp -> {
            flScreen.setVisibility(View.GONE);
            dismissProgressDialog();
        });
        videoView.setOnCompletionListener(mp -> {
            // Completion only shows a toast; the activity stays open.
            Toast.makeText(VideoActivity.this, R.string.video_play_completion, Toast.LENGTH_SHORT).show();
        });
    }
}
