/*
 * Plays a network stream or a local file through LibVLC inside this activity, with a seek bar,
 * play/pause, previous/next buttons and controls that a tap shows or hides. onCreate builds the
 * LibVLC instance and player, wires the views and reads the playlist extras. onStart attaches the
 * SurfaceView, plays the current URL and installs a layout listener; onStop removes the listener,
 * stops playback and detaches the views again. Player events drive the UI: Playing sizes the seek
 * bar from the media length, TimeChanged moves it, EndReached advances the playlist, and an error
 * opens a tip activity whose result picks the previous or next item. onNewVideoLayout stores the
 * decoded frame geometry that updateVideoLayout uses to size the surface and its container.
 */
package com.dorlavia.dvr;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlavia.dvr.LocalVideo.VideoGridViewModel;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

public class VlcVideoPlay extends Activity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, IVLCVout.OnNewVideoLayoutListener {
    /**
     * Selects the scaling branch in updateVideoLayout. It is static, so every instance of this
     * activity shares it, and it starts at best fit.
     */
    private static int                      aspectMode                      = 0;
    private static final int                ASPECT_BEST_FIT                 = 0;
    private static final int                ASPECT_FIT_SCREEN               = 1;
    private static final int                ASPECT_16_9                     = 3;
    private static final int                ASPECT_4_3                       = 4;
    private static final int                ASPECT_ORIGINAL                 = 5;
    private FrameLayout                     videoContainer                   = null;
    private SurfaceView                     videoSurface                     = null;
    /**
     * Created with the activity, so its queue is the main thread's; it defers layout recalculation
     * out of the layout pass.
     */
    private final Handler handler                       = new Handler();
    private View.OnLayoutChangeListener     layoutChangeListener             = null;

    private LibVLC                          libVlc                          = null;
    private MediaPlayer                     mediaPlayer                     = null;
    private Media                           media                           = null;

    /**
     * Frame geometry reported by onNewVideoLayout: the full buffer size, the visible area inside
     * it and the sample aspect ratio. All stay zero until the first report, which
     * updateVideoLayout treats as no video yet.
     */
    private int                             videoHeight                     = 0;
    private int                             videoWidth                      = 0;
    private int                             visibleHeight                   = 0;
    private int                             visibleWidth                    = 0;
    private int                             sarNum                          = 0;
    private int                             sarDen                          = 0;

    private String                           url                             = null;
    private String                           title                           = null;
    private static final String TAG                             = "VlcVideoPlay";
    /**
     * Filled by addVlcOptions and handed to the LibVLC constructor, so options must be added
     * before libVlc is created.
     */
    final         ArrayList<String>         vlcOptions                      = new ArrayList<>();

    private  boolean                        isNetworkMode                   = false;
    private  boolean                        isLocalMode                     = false;
    /**
     * -1 means the extra was absent; whichever position is set chooses the playlist mode, and
     * network mode is checked first when both are set.
     */
    private  int                            downloadPosition                = -1;
    private  int                            localPosition                   = -1;

    private List<DownLoadModel>             downloadList                    = new ArrayList<DownLoadModel>();
    private List<VideoGridViewModel>        localList                       = new ArrayList<VideoGridViewModel>();
    private ImageButton                    lastButton                      = null;
    private ImageButton                    pauseButton                     = null;
    private ImageButton                    nextButton                      = null;
    private ImageButton                    playbackButton                  = null;
    /**
     * Set by playUrl just before it stops the current media, so the Stopped event it causes does
     * not jump the seek bar to the end; that event clears it again.
     */
    private boolean                        skipProgressReset               = false;
    private TextView                       titleText                       = null;
    private LinearLayout                   titleBar                        = null;
    private LinearLayout                   controllerLayout                = null;
    /**
     * Media length in milliseconds, also the seek bar maximum; a progress equal to it tells the
     * pause button that playback has ended.
     */
    private int                            durationMs                      = 0;
    private String                         totalTimeString                 = null;
    private TextView                       curTimeText                     = null;
    private TextView                       totalTimeText                   = null;
    private SeekBar                        seekBar                         = null;

    /**
     * Closes the player on either action registered in onCreate.
     */
    BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                if ("SOCKET_DISCONNECT".equals(intent.getAction())  || "app_enter_background".equals(intent.getAction())) {
                finish();

            }
        }
    };

    /**
     * Positions default to -1, and a non -1 position switches on the matching mode. In local mode
     * the title is read from the list at once, so the local list must hold that index.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        downloadPosition = intent.getIntExtra("position", -1);
        localPosition = intent.getIntExtra("localposition", -1);
        downloadList = (List<DownLoadModel>) getIntent().getSerializableExtra("videourl");
        localList = (List<VideoGridViewModel>) getIntent().getSerializableExtra("localvideourl");

        if (-1 != downloadPosition) {
            isNetworkMode = true;
        }
        if (-1 != localPosition) {
            isLocalMode = true;
            title = localList.get(localPosition).getName();
        }

    }
    /**
     * Starts a new item: resets the seek bar, stops anything playing, releases the previous Media,
     * then builds a Media for the URL, attaches it and plays. The title shown is whatever title
     * holds at that moment.
     */
    private void playUrl(String url)
    {
        seekBar.setProgress(0);

        if (mediaPlayer.isPlaying())
        {
            // Must be set before stop() so the Stopped handler sees it and keeps the progress at
            // 0.
            skipProgressReset = true;
            mediaPlayer.stop();
        }

        if(null != media)
        {
            // Releases the native media before the field is replaced; after this the old object
            // must not be used.
            media.release();
            media = null;
        }

        titleText.setText(title);
        media = new Media(libVlc, Uri.parse(url));
        mediaPlayer.setMedia(media);
        mediaPlayer.play();

    }

    /**
     * Integer division drops the remainder: 125900 ms gives 125 s and then {2, 5}. Minutes are not
     * capped, so 3725000 ms gives {62, 5}.
     */
    private int[] toMinutesSeconds(int timeMs){
        int seconds = timeMs/1000;
        int[] retInt = {seconds/60, seconds%60};
        return retInt;
    }
    /**
     * "-vvvv" raises libVLC's log verbosity and "--network-caching=180" sets the network buffer to
     * 180 ms.
     */
    private void addVlcOptions()
    {
        vlcOptions.add("-vvvv");
        vlcOptions.add("--network-caching=180");
    }

    /**
     * Must run after setContentView. The container gets both a touch and a click listener; onTouch
     * returns false, so taps still reach onClick.
     */
    private void initViews()
    {
        videoContainer  =  (FrameLayout)  findViewById(R.id.viewBox);
        videoSurface    = (SurfaceView)   findViewById(R.id.videoView);
        pauseButton     = (ImageButton)   findViewById(R.id.videoPauseBtn);
        lastButton      = (ImageButton)   findViewById(R.id.videoLastBtn);
        nextButton      = (ImageButton)   findViewById(R.id.videoNextBtn);
        playbackButton  = (ImageButton)   findViewById(R.id.playbackBtn);
        titleBar        = (LinearLayout) findViewById(R.id.rltitle);
        controllerLayout= (LinearLayout) findViewById(R.id.videoControllerLayout);
        titleText       = (TextView)      findViewById(R.id.tvtitle);
        curTimeText     = (TextView)      findViewById(R.id.videoCurTime);
        totalTimeText   = (TextView)      findViewById(R.id.videoTotalTime);
        seekBar         = (SeekBar)       findViewById(R.id.videoSeekBar);

        videoContainer.setOnTouchListener(this);
        videoContainer.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playbackButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(0);
        createDirectories();
    }

    /**
     * Creates the photo and video folders under the storage path if missing; mkdirs also creates
     * the parent folder.
     */
    private void createDirectories()
    {
        File mfileH = new File(StoragePathUtil.getStoragePath() + "/LANDWINDDVR/DVRPhoto/");
        if (!mfileH.exists())
        {
            mfileH.mkdirs();
        }
        File mfileV =new File(StoragePathUtil.getStoragePath() +"/LANDWINDDVR/DVRVideo/");
        if (!mfileV.exists())
        {
            mfileV.mkdirs();
        }
    }

    private void showControls()
    {
         titleBar.setVisibility(View.VISIBLE);
         controllerLayout.setVisibility(View.VISIBLE);

    }

    private void hideControls()
    {
         titleBar.setVisibility(View.GONE);
         controllerLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on every Playing event, including resume after pause. getLength returns milliseconds as
     * a long; 754000 ms gives a max of 754000 and the label "12:34".
     */
    private void initSeekBar()
    {
        Log.d(TAG,"initSeekBar");
        durationMs = (int)mediaPlayer.getLength();
        seekBar.setMax(durationMs);
        int[] time  =  toMinutesSeconds(durationMs);
        totalTimeString = String.format("%02d:%02d",time[0],time[1]);
        totalTimeText.setText(totalTimeString);
    }
    private void playNextVideo()
    {
        Log.d(TAG,"play next video");
        if (isNetworkMode) {
            Log.d(TAG,"mDownloadPosition: " + downloadPosition);
            Log.d(TAG,"mDownloadList.size(): " + downloadList.size());
            if (downloadPosition < downloadList.size() - 1) {
                downloadPosition += 1;
                url = downloadList.get(downloadPosition).getUrl();
                playUrl(url);
                return;
            }
        } else {
            if (!isLocalMode) {
                return;
            }
            Log.d(TAG,"mLocalPosition: " + localPosition);
            Log.d(TAG,"mLocalList.size(): " + localList.size());
            if (localPosition < localList.size() - 1) {
                localPosition += 1;
                url = "file://" + localList.get(localPosition).getPath();
                title = localList.get(localPosition).getName();
                playUrl(url);
                return;
            }
        }
        ToastUtil.makeToast(this, 0, getString(R.string.last_video_msg),0).show();
    }

    /**
     * Mirrors playNextVideo but moves toward index 0 and shows the first-video toast when already
     * at 0.
     */
    private void playPreviousVideo(){

        Log.d(TAG,"play last video");
        if (isNetworkMode) {
            Log.d(TAG,"mDownloadPosition: " + downloadPosition);
            Log.d(TAG,"mDownloadList.size(): " + downloadList.size());
            if (downloadPosition > 0) {
                downloadPosition -= 1;
                url = downloadList.get(downloadPosition).getUrl();
                playUrl(url);
                return;
            }
        } else {
            if (!isLocalMode) {
                return;
            }
            Log.d(TAG,"mLocalPosition: " + localPosition);
            Log.d(TAG,"mLocalList.size(): " + localList.size());
            if (localPosition > 0) {
                localPosition -= 1;
                url = "file://" + localList.get(localPosition).getPath();
                title = localList.get(localPosition).getName();
                playUrl(url);
                return;
            }
        }
        ToastUtil.makeToast(this, 0,getString(R.string.first_video_msg),0).show();
    }

    /**
     * Sizes the surface and its container from the window size, the frame geometry and aspectMode.
     * Called from onNewVideoLayout and from the deferred layout runnable.
     */
    private void updateVideoLayout()
    {
        final int windowWidth  = getWindow().getDecorView().getWidth();
        final int windowHeight = getWindow().getDecorView().getHeight();

        // A zero width or height means the window is not laid out yet, so nothing is resized.
        if ((windowWidth * windowHeight) == 0)
        {
            Log.e(TAG, "Invalid surface size");
            return;
        }
        mediaPlayer.getVLCVout().setWindowSize(windowWidth, windowHeight);

        ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();
        // Without frame geometry both views simply fill their parent.
        if ((videoWidth * videoHeight) == 0)
        {
            lp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoSurface.setLayoutParams(lp);
            lp = videoContainer.getLayoutParams();
            lp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(lp);
            return;
        }

        // When the surface still fills its parent, any forced ratio is cleared and scale 0
        // (libVLC's fit to window) is set, so sizing is left to the layout params computed below.
        if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT)
        {
            mediaPlayer.setAspectRatio(null);
            mediaPlayer.setScale(0);
        }

        double dw = windowWidth;
        double dh = windowHeight;
        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Swap the dimensions when the decor size does not match the current orientation
        if (windowWidth > windowHeight && isPortrait || windowWidth < windowHeight && !isPortrait)
        {
            dw = windowHeight;
            dh = windowWidth;
        }
        // Visible video width corrected by the sample aspect ratio
        double ar, vw;
        // Equal terms, including 0/0 before a report, mean square samples and avoid dividing by
        // sarDen. Example: visible 720x576 with SAR 16/15 gives vw 768 and ar 1.333.
        if (sarNum == sarDen)
        {
            vw = visibleWidth;
            ar = vw / visibleHeight;
        }
        else
        {
            vw = (double) visibleWidth * sarNum / sarDen;
            ar = vw / visibleHeight;
        }

        double  wAr;
        wAr = dw / dh;
        // Best fit shrinks whichever side would overflow: on 1920x1080, wAr 1.778 is at least ar
        // 1.333, so dw becomes 1080 x 1.333 = 1440 and dh stays 1080. Fit screen grows the other
        // side instead: dh = 1920 / 1.333 = 1440, covering and overflowing the window. The 16:9
        // and 4:3 cases force ar and then best fit, and original uses the SAR-corrected visible
        // size in pixels.
        switch (aspectMode)
        {
            case ASPECT_BEST_FIT:
            {
                if (wAr < ar) {
                    dh = dw / ar;
                } else {
                    dw = dh * ar;
                }
                break;
            }
            case ASPECT_FIT_SCREEN:
            {
                if (wAr >= ar) {
                    dh = dw / ar;
                } else {
                    dw = dh * ar;
                }
                break;
            }
            case ASPECT_16_9:
            {
                ar = 16.0 / 9.0;
                if (wAr < ar) {
                    dh = dw / ar;
                } else {
                    dw = dh * ar;
                }
                break;
            }
            case ASPECT_4_3:
            {
                ar = 4.0 / 3.0;
                if (wAr < ar) {
                    dh = dw / ar;
                } else {
                    dw = dh * ar;
                }
                break;
            }
            case ASPECT_ORIGINAL:
            {
                dw = vw;
                dh = visibleHeight;
                break;
            }
            default:
                break;
        }
        // The surface is scaled from the visible area up to the full buffer and rounded up. With a
        // buffer of 736x576, 1440 x 736 / 720 = 1472 wide, while the container below stays 1440,
        // so only the visible region lies inside it.
        lp.width  = (int)Math.ceil(dw * videoWidth / visibleWidth);
        lp.height = (int)Math.ceil(dh * videoHeight / visibleHeight);
        videoSurface.setLayoutParams(lp);

        lp = videoContainer.getLayoutParams();
        lp.width  = (int)Math.floor(dw);
        lp.height = (int)Math.floor(dh);
        videoContainer.setLayoutParams(lp);

        // Asks the surface to redraw at its new size.
        videoSurface.invalidate();


    }


    /**
     * Request code 18 is the one used when an error opens the tip activity. A true "val" extra
     * goes to the previous item, while false or missing data goes to the next.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(18 == requestCode) {

            boolean isPrevPageReq = false;
            if(null != data){
                isPrevPageReq = data.getBooleanExtra("val", false);
            }

            if (true == isPrevPageReq) {
                playPreviousVideo();
            }
            else {
                playNextVideo();
            }
        }

    }

    /**
     * Tapping the video area toggles the controls, with the title bar's visibility serving as the
     * state.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.playbackBtn:
                this.finish();
                break;
            case R.id.videoPauseBtn:
                Log.d(TAG,"videoPauseBtn");
                // Progress equal to durationMs is what the Stopped event leaves after playback
                // ends, so the same URL is restarted before the usual play/pause toggle runs.
                if (seekBar.getProgress() == durationMs)
                {
                    Log.d(TAG,"videoPauseBtn :" + durationMs);
                    playUrl(url);

                }

                 if (mediaPlayer.isPlaying())
                {
                    Log.d(TAG,"isPlaying");
                    mediaPlayer.pause();
                    pauseButton.setBackgroundResource(R.drawable.icon_play);
                }
                else
                {
                    Log.d(TAG,"isPlaying else");
                    mediaPlayer.play();
                    pauseButton.setBackgroundResource(R.drawable.icon_pause);
                }
                break;
            case R.id.videoLastBtn:
                playPreviousVideo();
                break;
            case R.id.videoNextBtn:
                playNextVideo();
                break;
            case R.id.viewBox:
                if (titleBar.getVisibility() != View.VISIBLE)
                {
                    showControls();
                }
                else
                {
                    hideControls();
                }

        }
    }

    /**
     * Playback does not start here but in onStart. An empty URL only shows a toast and setup
     * continues. The title is applied after readIntentExtras because that is where a local title
     * is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vlc_vedio_player);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

         IntentFilter filter = new IntentFilter();
         filter.addAction("SOCKET_DISCONNECT");
         filter.addAction("app_enter_background");
         registerReceiver(exitReceiver, filter);
        url = AppConfig.videoUrl;

        Log.d(TAG, "mUrl: " + url);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.makeToast(this, 0, getString(R.string.uri_invalid_msg),0).show();
        }
        addVlcOptions();
        libVlc = new LibVLC(this, vlcOptions);
        mediaPlayer = new MediaPlayer(libVlc);
        mediaPlayer.setEventListener(mMediaEventListener);
        initViews();
        readIntentExtras();
        titleText.setText(title);
    }



    /**
     * Releases the media, then the player, then the LibVLC instance, and unregisters the receiver
     * registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG,"onDestroy");
        unregisterReceiver(exitReceiver);
        if (null != media) {
            media.release();
        }

        if (null != mediaPlayer) {
            mediaPlayer.release();
        }

        if (null != libVlc) {
            libVlc.release();
        }

        super.onDestroy();
    }

    /**
     * The vout calls this because onStart passes this activity to attachViews; it stores the
     * geometry and resizes at once.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen){
        videoWidth     = width;
        videoHeight    = height;
        this.visibleWidth  = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.sarNum	   =  sarNum;
        this.sarDen    =  sarDen;
        updateVideoLayout();
    }

    /**
     * Also fires for programmatic setProgress from TimeChanged, so the current-time label follows
     * both playback and dragging; 61000 shows "01:01".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int[] time  =  toMinutesSeconds(i);
        curTimeText.setText(String.format("%02d:%02d",time[0],time[1]));

    }

    /**
     * Attaches the surface, registers this activity for layout callbacks, and replays the current
     * URL from its start each time the activity starts. url starts as AppConfig.videoUrl and is
     * changed by playlist moves. onStop clears the listener, so a fresh one is created on each
     * start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        final IVLCVout vout = mediaPlayer.getVLCVout();

        vout.setVideoView(videoSurface);
        vout.attachViews(this);
        if (null != media) {
            media.release();
        }
        media = new Media(libVlc, Uri.parse(url));
        mediaPlayer.setMedia(media);
        mediaPlayer.play();

        if (layoutChangeListener == null)
        {
            layoutChangeListener = new View.OnLayoutChangeListener() {
                private final Runnable layoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateVideoLayout();
                    }
                };

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    // Only a real bounds change schedules work. Removing the pending runnable
                    // before posting merges a burst of changes into one updateVideoLayout call on
                    // a later loop pass, outside the layout pass.
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)
                    {

                         handler.removeCallbacks(layoutRunnable);
                         handler.post(layoutRunnable);
                    }
                }
            };
        }
        videoContainer.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Playback pauses while the thumb is dragged; onStopTrackingTouch resumes it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d(TAG,"onStartTrackingTouch");
        mediaPlayer.pause();
        pauseButton.setBackgroundResource(R.drawable.icon_play);
    }

    /**
     * Forces portrait and drops the layout listener. The stop here leaves skipProgressReset false,
     * so the Stopped event moves the seek bar to the end. detachViews pairs with attachViews in
     * onStart.
     */
    @Override
    protected void onStop()
    {
        Log.d(TAG,"onStop");
        if (layoutChangeListener != null)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoContainer.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        mediaPlayer.getVLCVout().detachViews();
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG,"onStopTrackingTouch");
        Log.d(TAG,"mSeekBar.getProgress(): " + this.seekBar.getProgress());
        // Seek bar progress is in milliseconds, the same unit setTime takes, so the value is
        // passed through unchanged.
        mediaPlayer.setTime(this.seekBar.getProgress());
        Log.d(TAG,"getTime(): " + mediaPlayer.getTime());
        mediaPlayer.play();
        pauseButton.setBackgroundResource(R.drawable.icon_pause);
    }

    /**
     * Returning false leaves the event unconsumed, so the container's click listener still gets
     * the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    /**
     * Maps player events onto the UI state. Stopped shows the play icon, disables seeking and
     * moves progress to the end unless playUrl flagged the stop. EndReached advances the playlist,
     * which shows a toast at its end. An error opens the tip activity with request code 18,
     * handled in onActivityResult.
     */
    private final MediaPlayer.EventListener mMediaEventListener = new MediaPlayer.EventListener() {
        @Override
        public void onEvent(MediaPlayer.Event vlcEvent){
            final MediaPlayer.Event event =  (MediaPlayer.Event)vlcEvent;
            switch (event.type) {
                case MediaPlayer.Event.MediaChanged:
                case MediaPlayer.Event.Opening:
                case MediaPlayer.Event.Buffering:
                case MediaPlayer.Event.PositionChanged:
                    break;
                case MediaPlayer.Event.Playing:
                   	Log.d(TAG,"MediaPlayer.Event.Playing");
                    Log.d(TAG,"mMediaPlayer.getLength(): " + mediaPlayer.getLength());
                    seekBar.setEnabled(true);
                    pauseButton.setBackgroundResource(R.drawable.icon_pause);
                    initSeekBar();
                    break;
                case MediaPlayer.Event.Paused:
                    Log.d(TAG,"MediaPlayer.Event.Paused");
                    break;
                case MediaPlayer.Event.Stopped:
                    Log.d(TAG,"MediaPlayer.Event.Stopped");
                    Log.d(TAG,"stop, getTime(): " + mediaPlayer.getTime());
                    pauseButton.setBackgroundResource(R.drawable.icon_play);
                    if(!skipProgressReset) {
                        seekBar.setProgress(durationMs);
                    }
                    else
                    {skipProgressReset = false;}
                    seekBar.setEnabled(false);
                    break;
                case MediaPlayer.Event.TimeChanged:
                    seekBar.setProgress((int)(mediaPlayer.getTime()));
                    break;
                case MediaPlayer.Event.EndReached:
                    playNextVideo();
                    break;
                case MediaPlayer.Event.EncounteredError:
                    Log.d(TAG,"EncounteredError error");
                    Intent intent =    new Intent(getApplicationContext(), OperateTipActivity.class);
                    intent.putExtra("tipType",18);
                    startActivityForResult(intent,18);
                    break;
                default:
                    break;
            }
        }
    };
}
