package com.dorlavia.dvr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.dorlavia.dvr.LocalVideo.VideoGridViewModel;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlay extends Activity {
    private CommonVideoView videoView;
    /**
     * Both lists and both indices are replaced in onCreate from the launching intent's extras.
     */
    private List<DownLoadModel> networkVideos = new ArrayList<DownLoadModel>();
    private List<VideoGridViewModel> localVideos = new ArrayList<VideoGridViewModel>();
    private int networkIndex = 0;
    private int localIndex = 0;
    private SocketCommander commandSender = SocketCommander.getInstance();

    /**
     * Does nothing for an index outside 0 to size-1; otherwise points the view at the entry's URL
     * and starts playback.
     */
    private void playNetworkVideo(int index) {
        if (networkVideos.size() > index && index > -1) {
            DownLoadModel model = networkVideos.get(index);
            videoView.setVideoPath(model.getUrl());
            videoView.start();
        }
    }

    private void playLocalVideo(int index) {
        if (localVideos.size() > index && index > -1) {
            VideoGridViewModel model = localVideos.get(index);
            videoView.setVideoPath("file://" + model.getPath());
            videoView.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the view to full screen and any other orientation leaves it; Android
        // only calls this when the activity handles orientation changes itself rather than being
        // recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.enterFullScreen();
        } else {
            videoView.exitFullScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localvideoplay);
        videoView = (CommonVideoView) findViewById(R.id.common_videoView);
        // Both indices default to 0 when the extra is absent.
        networkIndex = this.getIntent().getIntExtra("position", 0);
        localIndex = this.getIntent().getIntExtra("localposition", 0);
        @SuppressWarnings("unchecked")
        List<DownLoadModel> list = (List<DownLoadModel>)getIntent().getSerializableExtra("videourl");
        networkVideos = list;
        @SuppressWarnings("unchecked")
        List<VideoGridViewModel> localList = (List<VideoGridViewModel>)getIntent().getSerializableExtra("localvideourl");
        localVideos = localList;
        // Playback starts from the shared current path, not from either list; the indices only
        // drive later next and previous moves.
        videoView.setVideoPath(UpgradeState.currentVideoPath);
        videoView.getPlayBack().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoPlay.this.finish();
                    }
                }
        );
        videoView.getVideoNextImg().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The mode is read from UpgradeState.currentVideoPath at click time; a
                        // path that starts with neither "http" nor "file" makes the click do
                        // nothing.
                        if (UpgradeState.currentVideoPath.startsWith("http")) {
                            networkIndex++;
                            if (networkIndex < networkVideos.size()) {
                                videoView.reset();
                                playNetworkVideo(networkIndex);
                            } else {
                                // Steps the index back so it stays on the last video. Example:
                                // with three network videos at index 2, the click tries 3, fails 3
                                // < 3, restores 2 and shows the last-video toast.
                                networkIndex--;
                                ToastUtil.makeToast(VideoPlay.this, 0, getString(R.string.last_video_msg), 0).show();
                            }
                        } else if (UpgradeState.currentVideoPath.startsWith("file")) {
                            localIndex++;
                            if (localIndex < localVideos.size()) {
                                videoView.reset();
                                playLocalVideo(localIndex);
                            } else {
                                localIndex--;
                                ToastUtil.makeToast(VideoPlay.this, 0, getString(R.string.last_video_msg), 0).show();
                            }
                        }
                    }
                }
        );
        videoView.getVideoLastImg().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UpgradeState.currentVideoPath.startsWith("http")) {
                            networkIndex--;
                            if (networkIndex >= 0) {
                                videoView.reset();
                                playNetworkVideo(networkIndex);
                            } else {
                                // Clamps back to the first video; e.g. at index 0 the click tries
                                // -1, fails the check, resets to 0 and shows the first-video
                                // toast.
                                networkIndex = 0;
                                ToastUtil.makeToast(VideoPlay.this, 0, getString(R.string.first_video_msg), 0).show();
                            }
                        } else if (UpgradeState.currentVideoPath.startsWith("file")) {
                            localIndex--;
                            if (localIndex >= 0) {
                                videoView.reset();
                                playLocalVideo(localIndex);
                            } else {
                                localIndex = 0;
                                ToastUtil.makeToast(VideoPlay.this, 0, getString(R.string.first_video_msg), 0).show();
                            }
                        }
                    }
                }
        );

        videoView.getVideoDelImg().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The path to delete comes from the title text, and its prefix decides
                        // between remote and local deletion; a title with neither prefix opens no
                        // dialog.
                        final String path = videoView.getTvTitle().getText().toString();
                        String msg2 = getString(R.string.delete_file_msg);
                        String msg3 = getString(R.string.yes);
                        String msg4 = getString(R.string.no);
                        if (path.startsWith("http://")) {
                            int idx1=path.lastIndexOf("/");
                            final String  name=path.substring(idx1+1);
                            Log.d("VideoPlay", "videoplay.java, name: " + name);
                            AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlay.this);
                            builder.setMessage(msg2);
                            builder.setPositiveButton(msg3,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            commandSender.sendCommand("CMD_DELFCAMFILENAME:" + name + "END", false);
                                            // The network list and index are left unchanged; only
                                            // the view is reset.
                                            videoView.reset();
                                        }
                                    });
                            builder.setNegativeButton(msg4,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            builder.create().show();

                        } else if(path.startsWith("file")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlay.this);
                            builder.setMessage(msg2);
                            builder.setPositiveButton(msg3,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The file name is the part of the title after
                                            // "/DVRVideo/", rebuilt under the external storage
                                            // folder; e.g. a title ending "/DVRVideo/clip.mp4"
                                            // deletes LANDWINDDVR/DVRVideo/clip.mp4 there.
                                            String dirStr = Environment.getExternalStorageDirectory().toString() + "/LANDWINDDVR/DVRVideo/";
                                            String[] tmpArr = path.split("/DVRVideo/");
                                            String name = tmpArr[1];
                                            File file = new File(dirStr + name);
                                            file.delete();
                                            // The entry at the current local index is taken to be
                                            // the one shown, so it is removed from the list after
                                            // the file is deleted.
                                            if (localIndex < localVideos.size()) {
                                                localVideos.remove(localIndex);
                                            }
                                            videoView.reset();
                                            Log.d("VideoPlay", "文件列表长度：" + localVideos.size());
                                            if (localVideos.size() != 0) {
                                                // Wraps to the first video when the removed one was
                                                // last; e.g. two videos at index 1 leave one video,
                                                // 1 >= 1, so index 0 plays. An emptied list closes
                                                // the screen.
                                                if (localIndex >= localVideos.size()) {
                                                    localIndex = 0;
                                                }
                                                playLocalVideo(localIndex);
                                            } else {
                                                VideoPlay.this.finish();
                                            }
                                        }
                                    });
                            builder.setNegativeButton(msg4,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        Log.d("VideoPlay", "onDestroy");
        super.onDestroy();
    }

}
