/*
 * Shows a remote recorder's live camera stream or its recorded clips through LibVLC, inside one
 * activity that rebuilds its own portrait or landscape layout whenever the orientation changes.
 * Device replies arrive as broadcasts in actionReceiver, and requests go out as text commands
 * through commandSender; player events arrive in mediaEventListener, and timer threads and the
 * receiver post UI work to messageHandler by message code. The fields isLive, isPlayback, isFront,
 * curIndex and downloadModels are shared by all of these paths: isLive means the stream URL is the
 * current media, isPlayback means the clip at curIndex is playing, and neither means the user is
 * browsing the gallery. Lifecycle order matters: onCreate builds the views, the clip list and the
 * player; onStart attaches the surface and starts the front stream once; onResume reapplies
 * orientation; onDestroy releases the player and receiver.
 */
package com.dorlavia.dvr;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Implements the click listener for every button it binds, and the VLC layout listener so that
 * attachViews(this) can report video geometry back through onNewVideoLayout.
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener, IVLCVout.OnNewVideoLayoutListener {
    /**
     * Timeline view that is fed the same downloadModels list as the gallery; its cursor position
     * is kept in step with curIndex and the gallery selection.
     */
    private PlayProgress playProgress;
    private TextView statusView;
    /**
     * Screen size in pixels, re-read on each layout switch; the 16:9 video heights are derived
     * from its widthPixels.
     */
    DisplayMetrics displayMetrics;
    private PopupWindow downloadPopup;
    private RotationObserver rotationObserver;
    private DownloadModelComparator fileComparator;
    private ImageButton backButton;
    private TextView moveTipText;
    private ImageView moveTipImage;
    private LinearLayout moveTipLayout;
    private FrameLayout overlayLayout = null;
    private SurfaceView surfaceView = null;
    private LinearLayout playControlLayout = null;
    private LinearLayout titleLayout = null;
    private LinearLayout fileSelectLayout = null;
    private LinearLayout bottomControlLayout = null;
    private LinearLayout playDownLayout = null;
    private LinearLayout fillRectLayout = null;
    private ImageButton fullDownButton = null;
    private ImageButton fullPicButton = null;
    private ImageButton fullLockButton = null;
    private ImageView waitImageView = null;
    private RelativeLayout screenshotLayout = null;
    private RelativeLayout cameraChangeLayout = null;
    private RelativeLayout lockLayout = null;
    private RelativeLayout downloadLayout = null;
    private RelativeLayout aboveControlLayout = null;
    private ImageButton fullscreenButton = null;
    private ImageButton playPauseButton = null;
    private ImageButton prevButton = null;
    private ImageButton nextButton = null;
    private SeekBar seekBar = null;
    private TextView remainTimeText = null;
    private TextView totalTimeText = null;
    private TextView dvrNameText = null;
    private ImageButton landLockButton = null;
    private ImageButton landPicButton = null;
    private ImageButton landDownButton = null;
    private TextView curFileText = null;
    private ProgressBar progressTip = null;
    private ImageView recordStatusImage = null;
    private TextView recordStatusText = null;
    private ImageView lockStatusImage = null;
    private ImageButton exitFullscreenButton = null;
    private ImageButton cameraChangeButton = null;
    private ImageView lockImage = null;
    private TextView lockText = null;
    private TextView downloadText = null;
    private TextView takephotoText = null;
    private ImageView screenshotImage = null;
    private ImageView downloadImage = null;
    private ImageView showCarImage = null;
    /**
     * Clip list rebuilt in place by reloadDownloadList and shared by reference with the gallery
     * adapter and the timeline, so curIndex, gallery positions and timeline positions all index
     * into this one list.
     */
    private ArrayList<DownLoadModel> downloadModels = new ArrayList<DownLoadModel>();
    private boolean mediaPrepared = false;
    private boolean isActive = false;
    private View.OnLayoutChangeListener layoutChangeListener = null;
    private LibVLC libVlc = null;
    private MediaPlayer mediaPlayer = null;
    private Media media = null;
    private int videoHeight = 0;
    private int videoWidth = 0;
    private int visibleHeight = 0;
    private int visibleWidth = 0;
    private int sarNum = 0;
    private int sarDen = 0;
    private int lastVideoScale = 0;
    private int touchdownX = 0;
    private String mediaUrl = null;
    private String dvrName = null;
    /**
     * True while the stream URL is the player's media; playItem checks it first to decide between
     * the live stream and a clip, so callers set it before calling playItem.
     */
    private boolean isLive = true;
    /**
     * Chooses between the normal and the enlarged timeline drawing; the move_tip click toggles it,
     * and it is reapplied to each new timeline view.
     */
    private boolean normalTimeline = true;
    final ArrayList<String> vlcOptions = new ArrayList<String>();
    /**
     * Shared command channel to the device; replies to these commands come back as broadcasts
     * handled by actionReceiver.
     */
    private SocketCommander commandSender = SocketCommander.getInstance();
    private boolean isFullscreen = false;
    private boolean initialized = true;
    private boolean pendingFlag = false;
    private int pendingCount = 0;
    private long totalTime = 0;
    private long currentTime = 0;
    /**
     * True while the user drags the timeline, so that gallery selection callbacks update only the
     * file name and do not push the timeline back; message 22 clears it 100 ms after the finger is
     * lifted.
     */
    private boolean isSrolling = false;
    private GalleryView galleryView = null;
    private ThumbnailAdapter clipAdapter = null;
    /**
     * Counts timeline MOVE events; on every second event the gallery selection is synced to the
     * timeline cursor and the count restarts at zero.
     */
    private int reportCount = 0;
    /**
     * Selects which camera the stream and clip list use: the front camera when true, the rear when
     * false; onStart resets it to the front camera.
     */
    private boolean isFront = true;
    /**
     * Index into downloadModels of the selected or playing clip; in live mode playItem sets it to
     * the last clip.
     */
    private int curIndex = 0;
    /**
     * Set when a timeline drag switches out of live or clip playback, so that switch runs once;
     * playItem resets it.
     */
    private boolean enteredPlayback = false;
    /**
     * Whether the landscape controls are currently shown; surface taps toggle it, and returning to
     * live resets it to true.
     */
    private boolean controlsVisible = true;
    /**
     * True only while a clip (not the stream) is loaded by playItem; browsing the gallery clears
     * it.
     */
    private boolean isPlayback = false;
    /**
     * The user's play or pause choice for the current clip; message 16 and onResume use it to
     * restore that state after buffering or stopping.
     */
    private boolean isPlaying = false;
    String currentFilePath = null;
    /**
     * Seek-bar position in ms, taken from user drags only and applied when the drag ends.
     */
    private int seekTime = 0;
    private boolean isBuffering = false;
    /**
     * Counts TimeChanged events since the last seek; it starts at 3 so that events count at once,
     * and a seek resets it to 0 so the next three events are ignored.
     */
    private int countTimeChange = 3;
    /**
     * Seconds spent browsing without input, counted by the one-second timer; any click or gallery
     * selection resets it, and at 3 the selected clip starts playing.
     */
    private int idleCounter = 0;
    private boolean isRecording = true;
    private boolean blinkStatus = false;
    private boolean isLocking = false;
    private boolean isUpdatingList = false;
    private Timer refreshTimer = null;
    /**
     * True until onStart has created the first stream media and sent the first front-stream start
     * command.
     */
    private boolean firstStart = true;
    private ToastUtil refreshTask = null;
    /**
     * Mirrors the system auto-rotate setting; fullscreen toggles and back actions hand orientation
     * back to the sensor 5 s later only when it is set.
     */
    private boolean autoRotate = false;
    /**
     * Set in onStop and cleared in onResume; while it is set, onConfigurationChanged returns at
     * once and onResume re-runs it afterwards.
     */
    private boolean isStopped = false;
    /**
     * When cleared by a download choice in the popup, onDestroy skips its ACTION_START_RECORDING
     * broadcast.
     */
    private boolean stopRecordingOnDestroy = true;
    /**
     * Marks an outstanding user request to switch cameras; a rear-camera status reply acts on the
     * switch only while it is set, because the two-second poll produces the same replies.
     */
    private boolean rearCameraPending = false;
    /**
     * Remembers that the enlarged timeline is active, so a rebuilt layout and a drag into browsing
     * show the recover label instead of the enlarge label.
     */
    private boolean timelineRecoverd = false;
    private boolean transmitting = true;
    /**
     * True while a local snapshot of a clip is being saved; it blocks the fullscreen download
     * button and the return to live until saveScreenshot clears it.
     */
    private boolean screenshotBusy = false;
    /**
     * Set by the download click before the SD card status query; the Mount or RW reply then opens
     * tip 15, and an Unmount reply clears it.
     */
    private boolean sdcardPending = false;
    /**
     * Set by the live screenshot click; the next Mount or RW reply sends the photograph command,
     * and an Unmount reply clears it.
     */
    private boolean screenshotPending = false;
    /**
     * Set by the lock click; the next Mount or RW reply sends the lock command, and an Unmount
     * reply clears it.
     */
    private boolean lockPending = false;
    /**
     * Last surface width seen by the global layout listener; a different value marks layoutChanged
     * so the time labels can be resized.
     */
    private int rootHeight = 0;
    private boolean layoutChanged = false;
    /**
     * Set when the recorder went idle while downloads were queued; it greys the live screenshot
     * button and is restored when the portrait views are rebuilt.
     */
    private boolean downloadBusy = false;
    private int mMargnLeft = 0;
    /**
     * Set when a timeline drag has already stopped the player, so the next playItem skips its own
     * stop and media release once.
     */
    private boolean suppressStop = false;
    /**
     * Set when a timeline press starts during a lock, so the rest of that gesture is swallowed
     * even if the lock ends mid-drag.
     */
    private boolean touchLocked = false;
    private Toaster toaster = null;

    /**
     * In live mode only EndReached is acted on: the stream has ended, so both ends are stopped and
     * the activity finishes with result 1. For clips, events are ignored while the gallery is
     * showing; otherwise they drive the spinner, the seek bar and auto-advance.
     */
    private final MediaPlayer.EventListener mediaEventListener = new MediaPlayer.EventListener() {
        @Override
        public void onEvent(MediaPlayer.Event event) {
            if (isLive) {
                if (MediaPlayer.Event.EndReached == event.type) {
                    mediaPlayer.stop();
                    transmitting = false;
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_STOP", false);
                    setResult(1);
                    finish();
                }
                return;
            }

            // The gallery is visible only while browsing, when no clip is meant to be playing, so
            // late events from a stopped clip are dropped here.
            if (View.VISIBLE == galleryView.getVisibility()) {
                Log.d("VideoPlayerActivity", "why enter here " + event.type);
                return;
            }

            switch (event.type) {
            case MediaPlayer.Event.Buffering:
                // The spinner is shown once per stall and only before the clip's end; a reading of
                // 100% hides it and posts message 16 so that the user's play or pause choice is
                // reapplied.
                if (!isBuffering && 100.0f > event.getBuffering() && currentTime < totalTime) {
                    isBuffering = true;
                    progressTip.setVisibility(View.VISIBLE);
                } else if (100.0f <= event.getBuffering()) {
                    isBuffering = false;
                    progressTip.setVisibility(View.GONE);
                    Message message = new Message();
                    message.what = 16;
                    messageHandler.sendMessage(message);
                }
                Log.d("VideoPlayerActivity", "MediaPlayer.Event.Buffering " + event.getBuffering());
                break;
            case MediaPlayer.Event.Playing:
                Log.d("VideoPlayerActivity", "MediaPlayer.Event.Playing");
                Log.d("VideoPlayerActivity", "mMediaPlayer.getLength(): " + mediaPlayer.getLength());
                // The length in ms becomes the seek-bar maximum through initSeekBar; when it is
                // still 0, message 21 retries once after 500 ms and then gives up with an error
                // toast.
                totalTime = mediaPlayer.getLength();
                if (0 < totalTime) {
                    initSeekBar();
                } else {
                    // length not known yet, retry later
                    messageHandler.sendEmptyMessageDelayed(21, 500);
                }
                break;
            case MediaPlayer.Event.Paused:
                Log.d("VideoPlayerActivity", "MediaPlayer.Event.Paused");
                break;
            case MediaPlayer.Event.Stopped:
                Log.d("VideoPlayerActivity", "MediaPlayer.Event.Stopped");
                break;
            // Advances to the next clip, or returns to the live stream after the last one.
            case MediaPlayer.Event.EndReached:
                playNext();
                break;
            // A broken clip is reported and then skipped: the timer fires on its own thread 3 s
            // later and posts message 12 (playNext), so the UI work still runs on the main thread.
            case MediaPlayer.Event.EncounteredError:
                Log.d("VideoPlayerActivity", "MediaPlayer.Event.EncounteredError");
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.video_error));
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 12;
                        messageHandler.sendMessage(message);
                    }
                }, 3000);
                break;
            case MediaPlayer.Event.TimeChanged:
                Log.d("VideoPlayerActivity", "jdoe13456 asmith mMediaPlayer.getTime(): " + mediaPlayer.getTime()
                        + " mCountTimeChange: " + countTimeChange);
                // Time events are ignored until the length is known, because the seek bar has no
                // maximum before initSeekBar.
                if (0 < totalTime) {
                    // skip the first time events after a seek
                    if (2 < countTimeChange) {
                        long time = mediaPlayer.getTime();
                        // Times below the last one seen are logged and dropped, so the progress
                        // never moves backward on its own; a seek sets currentTime directly, so
                        // backward seeks still take effect.
                        if (currentTime <= time) {
                            currentTime = time;
                            if (0 <= time) {
                                // Example: 83500 ms becomes 83 s and then {1, 23}, shown as
                                // "01:23".
                                int[] curTimeMinSec = toMinutesAndSeconds((int) time);
                                String curTimeStr = String.format("%02d:%02d", curTimeMinSec[0], curTimeMinSec[1]);
                                remainTimeText.setText(curTimeStr);
                                seekBar.setProgress((int) currentTime);
                            }
                        } else {
                            Log.e("VideoPlayerActivity", "why enter here curtime: " + time + " lasttime:" + currentTime);
                        }
                    } else {
                        countTimeChange++;
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    private Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            default:
                break;
            }
        }
    };

    /**
     * Created during field initialisation on the main thread, so timer threads, the receiver and
     * player callbacks send it message codes in order to touch views safely. Each code below names
     * one UI action.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Pauses the player and shows the loading spinner.
            case 1:
                mediaPlayer.pause();
                progressTip.setVisibility(View.VISIBLE);
                break;
            // Resumes the player and then falls into 14, so both codes hide the spinner and
            // re-enable the download button.
            case 2:
                mediaPlayer.play();
                // falls through
            case 14:
                progressTip.setVisibility(View.GONE);
                downloadText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                downloadImage.setImageResource(R.drawable.icon_download1);
                downloadLayout.setEnabled(true);
                break;
            // Sent by the one-second timer after three idle seconds of browsing; it starts the
            // selected clip.
            case 6:
                playItem(curIndex);
                break;
            // Sent every second while the recorder reports recording, so the indicator blinks at 1
            // Hz.
            case 7:
                // blink the record status image
                if (blinkStatus) {
                    recordStatusImage.setVisibility(View.GONE);
                    blinkStatus = false;
                } else {
                    recordStatusImage.setVisibility(View.VISIBLE);
                    blinkStatus = true;
                }
                break;
            // Codes 8 to 11 set the record indicator image and text visibility, and are sent by
            // the timer when the recording state changes.
            case 8:
                recordStatusImage.setVisibility(View.VISIBLE);
                break;
            case 9:
                recordStatusImage.setVisibility(View.GONE);
                break;
            case 10:
                recordStatusText.setVisibility(View.VISIBLE);
                break;
            case 11:
                recordStatusText.setVisibility(View.GONE);
                break;
            // Sent 3 s after a playback error, or after the clip length could not be read, to move
            // past the failed clip.
            case 12:
                playNext();
                break;
            // Sent 1 s after each onStart, but it works only the first time: it reads the
            // auto-rotate setting once and registers the observer, which then stays non-null.
            case 13:
                if (null == rotationObserver) {
                    try {
                        int rotation = Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                        // With auto-rotate off, the orientation request is left unchanged here;
                        // the observer only forces no-sensor mode on later changes.
                        if (rotation == 0) {
                            autoRotate = false;
                        } else {
                            autoRotate = true;
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                    rotationObserver = new RotationObserver(messageHandler);
                    rotationObserver.registerObserver();
                }
                break;
            // Posted by showVideoDelayed after a stream start; the overlay is hidden only if the
            // view is still live by then.
            case 15:
                if (isLive) {
                    progressTip.setVisibility(View.GONE);
                    waitImageView.setVisibility(View.INVISIBLE);
                }
                break;
            // Reapplies the user's choice after buffering completes; when the position has reached
            // the length, the next clip is started before play.
            case 16:
                if (!isPlaying) {
                    mediaPlayer.pause();
                    playPauseButton.setBackgroundResource(R.drawable.icon_play);
                } else {
                    if (totalTime == currentTime) {
                        playNext();
                    }
                    mediaPlayer.play();
                    playPauseButton.setBackgroundResource(R.drawable.icon_pause);
                }
                break;
            // Codes 17 and 18 show the snapshot success and failure toasts.
            case 17:
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.screenshot_success));
                break;
            case 18:
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.screenshot_failed));
                break;
            // Saves a frame of the live stream as the cover image; a failure is only printed.
            case 19:
                try {
                    String path = StoragePathUtil.getStoragePath() + "/EXAMPLEDVR/Cover/liveCover.png";
                    if (isLive && mediaPlayer != null) {
                        mediaPlayer.snapShot(path, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Posted 100 ms after ACTION_FINISHED; each helper re-enables its button only if
            // nothing still blocks it.
            case 20:
                enableLockButton();
                updateScreenshotButton(isLive);
                break;
            // Second and last attempt to read the clip length; it is skipped if the user has left
            // the clip for live or the gallery in the meantime.
            case 21:
                if (!isLive && View.VISIBLE != galleryView.getVisibility()) {
                    totalTime = mediaPlayer.getLength();
                    Log.d("VideoPlayerActivity", "retry get mTotalTime " + totalTime);

                    if (0 < totalTime) {
                        initSeekBar();
                    } else {
                        if (null == toaster) {
                            toaster = Toaster.getInstance();
                        }
                        toaster.show(getApplicationContext(), getString(R.string.video_error));
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 12;
                                messageHandler.sendMessage(message);
                            }
                        }, 3000);
                    }
                }
                break;
            // Ends a timeline drag; every touch removes a pending 22 first, so only the last
            // release clears isSrolling.
            case 22:
                isSrolling = false;
                break;
            default:
                break;
            }
        }
    };

    /**
     * Dispatches device replies by action string; the actions are those registered in onCreate,
     * and it runs on the main thread, so it may touch views directly.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("VideoPlayerActivity", "jdoe1234 onReceive " + intent.getAction());
            // Re-enables the live screenshot button only on a change from idle to recording, then
            // records the recording state.
            if ("CMD_ACK_GET_Control_Recording_BUSY".equals(intent.getAction())) {
                if (!isRecording && isLive) {
                    screenshotImage.setImageResource(R.drawable.icon_screenshot);
                    takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                    screenshotLayout.setEnabled(true);

                    downloadBusy = false;
                }

                isRecording = true;

            } else if ("CMD_ACK_GET_Control_Recording_IDLE".equals(intent.getAction())) {
                // Greys the live screenshot button only when the recorder changes from recording
                // to idle while the download queue is non-empty and a download is in progress.
                if (isRecording && isLive && 0 != DownloadService.getQueueSize() && 0 != DownloadService.downloadingCount) {
                    screenshotImage.setImageResource(R.drawable.icon_screenshot_grey);
                    takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
                    screenshotLayout.setEnabled(false);

                    downloadBusy = true;
                }
                isRecording = false;

            } else if ("CMD_Control_Lockvideo_Start".equals(intent.getAction())) {
                // A lock has started on the device. When a clip or the gallery was showing, the
                // view returns to the live stream of the current camera; the toast appears only
                // for the first start message of a lock, because isLocking guards it.
                lockStatusImage.setVisibility(View.VISIBLE);
                disableLockButton();

                if (!isLive) {
                    isLive = true;
                    controlsVisible = true;

                    playItem(0);
                    progressTip.setVisibility(View.VISIBLE);

                    if (isFront) {
                        commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);
                    } else {
                        commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Rear", false);
                    }
                }

                if (!isLocking) {
                    lockStatusImage.setVisibility(View.VISIBLE);
                    if (null == toaster) {
                        toaster = Toaster.getInstance();
                    }
                    toaster.show(getApplicationContext(), getString(R.string.start_lock_video));
                }
                isLocking = true;

            } else if ("CMD_Control_Lockvideo_Error".equals(intent.getAction())) {
                // The lock failed, so the lock button is re-enabled where enableLockButton's
                // conditions allow.
                isLocking = false;
                enableLockButton();

                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.lock_video_failed));

            } else if ("CMD_Control_Lockvideo_OK".equals(intent.getAction())) {
                // The lock finished: the badge is hidden and the lock button becomes usable again.
                isLocking = false;
                lockStatusImage.setVisibility(View.GONE);
                enableLockButton();

            } else if ("SOCKET_DISCONNECT".equals(intent.getAction())) {
                // The command link is gone, so the stream is stopped on both sides and the
                // activity finishes with result 1.
                commandSender.sendCommand("CMD_RTP_TS_TRANS_STOP", false);
                mediaPlayer.stop();
                transmitting = false;
                finishWithResult();

            } else if ("CMD_Control_Photograph_OK".equals(intent.getAction())) {
                // The device took the photo; the screenshot button is re-enabled only in live
                // mode, because clip mode manages it itself.
                if (isLive) {
                    takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                    screenshotLayout.setEnabled(true);
                }

                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.successed_camera_msg));

            } else if ("CMD_Control_Photograph_Error".equals(intent.getAction())) {
                // The device photo failed; the button is re-enabled whatever the mode is.
                takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                screenshotLayout.setEnabled(true);

                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.failed_camera_msg));

            } else if ("CMD_UPDATE_VIDEO_LIST".equals(intent.getAction())) {
                // The device's clip list changed, so the local list, gallery and timeline are
                // rebuilt.
                refreshVideoList();

            } else if ("CMD_Control_Sdcard_Unmount".equals(intent.getAction())) {
                // Nothing is done while the live stream is already showing; from a clip or the
                // gallery the view is forced back to live for the current camera.
                if (isLive && View.VISIBLE != galleryView.getVisibility()) {
                    return;
                }
                isLive = true;
                controlsVisible = true;
                playItem(0);
                progressTip.setVisibility(View.VISIBLE);
                if (!isFront) {
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Rear", false);
                } else {
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);
                }

            } else if ("CMD_GET_Control_Lockvideo_Status".equals(intent.getAction())) {
                // A missing payload is ignored; IDLE and BUSY prefixes set the lock badge and
                // flag, and other payloads change nothing.
                String str = intent.getStringExtra("msg");
                Log.d("VideoPlayerActivity", "onReceive: " + str);
                if (null == str) {
                    return;
                }
                if (str.startsWith("CMD_GET_Control_Lockvideo_Status_IDLE")) {
                    isLocking = false;
                    lockStatusImage.setVisibility(View.GONE);
                } else if (str.startsWith("CMD_GET_Control_Lockvideo_Status_BUSY")) {
                    isLocking = true;
                    lockStatusImage.setVisibility(View.VISIBLE);
                    disableLockButton();
                }

            } else if ("CMD_Control_Sdcard_Status_Mount".equals(intent.getAction())
                    || "CMD_Control_Sdcard_Status_RW".equals(intent.getAction())) {
                // Runs at most one pending action per reply, in the order download, screenshot,
                // lock. The download tip returns through onActivityResult with request 15, which
                // opens the popup.
                if (sdcardPending) {
                    Intent intentUI = new Intent(getApplicationContext(), OperateTipActivity.class);
                    intentUI.putExtra("tipType", 15);
                    startActivityForResult(intentUI, 15);

                    sdcardPending = false;
                } else if (screenshotPending) {
                    // The photograph command gets a 5000 ms timeout on its start action; the lock
                    // below gets 65000 ms.
                    commandSender.sendCommand("CMD_Control_Photograph", false);
                    commandSender.scheduleTimeout("ACTION_PHOTOGRAPH_START", 5000);

                    takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
                    screenshotLayout.setEnabled(false);

                    screenshotPending = false;
                } else if (lockPending) {
                    commandSender.sendCommand("CMD_Control_Lockvideo", false);
                    commandSender.scheduleTimeout("CMD_Control_Lockvideo_Start", 65000);

                    lockPending = false;
                }

            } else if ("CMD_Control_Sdcard_Status_Unmount".equals(intent.getAction())) {
                // With no card present, every pending action is dropped with one toast.
                if (sdcardPending || screenshotPending || lockPending) {
                    if (null == toaster) {
                        toaster = Toaster.getInstance();
                    }
                    toaster.show(getApplicationContext(), getString(R.string.no_card));

                    screenshotPending = false;
                    sdcardPending = false;
                    lockPending = false;
                }

            } else if ("CMD_Control_Sdcard_Readonly".equals(intent.getAction())
                    || "CMD_Control_Sdcard_Error".equals(intent.getAction())
                    || "CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction())
                    || "CMD_Control_Sdcard_Status_Error".equals(intent.getAction())) {
                // The card-error tip opens only while this activity is on top; its result with
                // code 3 and val true sends a card check in onActivityResult.
                if (isActivityOnTop(VideoPlayerActivity.this)) {
                    Intent intentUI = new Intent(getApplication(), OperateTipActivity.class);
                    intentUI.putExtra("tipType", 16);
                    startActivityForResult(intentUI, 16);
                }

            } else if ("CMD_GET_ACK_REAR_CAMERA_STATUS".equals(intent.getAction())) {
                // An On reply from the two-second poll, without a user request, is ignored. On a
                // user request: in live mode the stream switches to the other camera and the list
                // is reloaded for it; while browsing, the camera changes only if the other camera
                // has clips (type 1 for the front, type 2 for the rear), otherwise the
                // single-camera toast is shown.
                String str = intent.getStringExtra("msg");
                if (null == str) {
                    return;
                }

                if (str.startsWith("CMD_GET_ACK_REAR_CAMERA_STATUS:On")) {
                    if (!rearCameraPending) {
                        return;
                    }
                    if (isLive) {
                        playItem(0);
                        progressTip.setVisibility(View.VISIBLE);
                        waitImageView.setVisibility(View.VISIBLE);
                        if (isFront) {
                            commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Rear", false);
                            isFront = false;
                        } else {
                            commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);
                            isFront = true;
                        }

                        reloadDownloadList();
                        playProgress.setInfoList(downloadModels);
                        // Old thumbnails are recycled before the adapter gets the rebuilt list.
                        clipAdapter.recycleBitmaps();
                        clipAdapter.setModels(downloadModels);
                        clipAdapter.resetViews();
                    } else if ((!isFront && 0 != DownloadService.getListByType(1).size())
                            || (isFront && 0 != DownloadService.getListByType(2).size())) {
                        // isFront is flipped before reloadDownloadList, because the reload picks
                        // its types from it.
                        if (isFront) {
                            isFront = false;
                        } else {
                            isFront = true;
                        }
                        clipAdapter.recycleBitmaps();
                        reloadDownloadList();
                        playProgress.setInfoList(downloadModels);
                        clipAdapter.setModels(downloadModels);
                        clipAdapter.resetViews();
                        // Keeps curIndex inside the new list; the list is non-empty here because
                        // the check above required clips for the new camera.
                        if (curIndex >= downloadModels.size()) {
                            curIndex = downloadModels.size() - 1;
                        }
                        DownLoadModel model = downloadModels.get(curIndex);
                        showCurFileName(model.getFileName());
                        refreshGalleryAdapter();
                        galleryView.setSelection(curIndex);
                        playProgress.setCurPositon(curIndex);
                        playProgress.setNormalDraw(normalTimeline);
                        // A clip that was playing restarts at the same index on the other camera;
                        // otherwise only the status text changes.
                        if (isPlayback) {
                            playItem(curIndex);
                            statusView.setText(R.string.playbacking);
                        } else {
                            statusView.setText(R.string.playback_view);
                        }
                    } else {
                        if (null == toaster) {
                            toaster = Toaster.getInstance();
                        }
                        toaster.show(getApplicationContext(), getString(R.string.single_mode));
                    }
                    rearCameraPending = false;
                } else if (str.startsWith("CMD_GET_ACK_REAR_CAMERA_STATUS:Off")) {
                    // A requested switch with the rear camera off only warns; a polled Off while
                    // the rear stream or rear clips are showing falls back to the front live
                    // stream.
                    if (rearCameraPending) {
                        if (null == toaster) {
                            toaster = Toaster.getInstance();
                        }
                        toaster.show(getApplicationContext(), getString(R.string.rear_camera_disconnect));
                        rearCameraPending = false;
                    } else if (!isFront) {
                        isLive = true;
                        controlsVisible = true;
                        isFront = true;
                        playItem(0);
                        progressTip.setVisibility(View.VISIBLE);
                        commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);
                    }
                } else if (str.startsWith("CMD_GET_ACK_REAR_CAMERA_STATUS:Error")) {
                    // An error reply ends the pending request so the camera button works again.
                    if (rearCameraPending) {
                        rearCameraPending = false;
                    }
                }

            } else if ("CMD_ACK_START_TS_LIVE".equals(intent.getAction())) {
                String str = intent.getStringExtra("msg");
                if (null == str) {
                    return;
                }
                // A NoSetTime error is retried once after 200 ms from a timer thread; any other
                // reply counts as success, so decoding and playback start and the overlay lifts 2
                // s later.
                if (str.startsWith("CMD_ACK_START_TS_LIVE_ERROR:NoSetTime")) {
                    // retry starting the stream shortly
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (isFront) {
                                commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);
                            } else {
                                commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Rear", false);
                            }
                        }
                    }, 200);
                } else {
                    statusView.setText(isFront ? R.string.front_rtp : R.string.rear_rtp);
                    if (null != media) {
                        media.setHWDecoderEnabled(true, true);
                    }

                    if (null != mediaPlayer) {
                        mediaPlayer.play();
                    }
                    showVideoDelayed(2000);
                }

            } else if ("ACTION_FIRMWARE_TARNSFER".equals(intent.getAction())) {
                // Offers the firmware transfer only while this activity is on top; the choice
                // comes back as request 25.
                if (isActivityOnTop(VideoPlayerActivity.this)) {
                    Intent intentUI = new Intent(getApplication(), OperateTipActivity.class);
                    intentUI.putExtra("tipType", 25);
                    intentUI.putExtra("version", intent.getStringExtra("version"));
                    startActivityForResult(intentUI, 25);
                }
            } else if ("ACTION_FINISHED".equals(intent.getAction())) {
                // The button refresh is skipped during a lock, so the lock button stays disabled.
                if (!isLocking) {
                    messageHandler.sendEmptyMessageDelayed(20, 100);
                }
            }
        }
    };

    /**
     * Sets the window's alpha and adds dim-behind; the popup calls it with 0.2 when shown and with
     * 1 on dismiss.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Expects a date-time file name: eight characters, one separator, then HHMMSS at positions 9
     * to 14. The first eight are kept and the time gets colons, so "xxxxxxxx_123456" shows
     * "xxxxxxxx 12:34:56". Names shorter than 15 characters throw StringIndexOutOfBoundsException.
     */
    private void showCurFileName(String displayName) {
        String year = displayName.substring(0, 8);
        String hour = displayName.substring(9, 11);
        String minute = displayName.substring(11, 13);
        String second = displayName.substring(13, 15);
        displayName = year + " " + hour + ":" + minute + ":" + second;
        curFileText.setText(displayName);
    }

    /**
     * Does nothing while a type-5 download is in progress; otherwise enables both screenshot
     * buttons when the flag for the given mode is clear (screenshotPending for live,
     * screenshotBusy for clips). It never disables them.
     */
    private void updateScreenshotButton(boolean isLive) {
        if (hasLockedFile()) {
            return;
        }
        if ((isLive && !screenshotPending) || (!isLive && !screenshotBusy)) {
            screenshotImage.setImageResource(R.drawable.icon_screenshot);
            takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            screenshotLayout.setEnabled(true);
            if (null != landPicButton) {
                landPicButton.setEnabled(true);
                landPicButton.setImageResource(R.drawable.icon_play_screenshot);
            }
        }
    }

    /**
     * Integer division truncates, and minutes are not wrapped into hours: 3723000 ms gives {62,
     * 3}.
     */
    private int[] toMinutesAndSeconds(int totalMillis) {
        int totalSecs = totalMillis / 1000;
        return new int[] { totalSecs / 60, totalSecs % 60 };
    }

    /**
     * The single place where the player's media changes between stream and clip. In live mode the
     * index is ignored and the stream URL is loaded, though playback waits for the start
     * acknowledgement; otherwise the clip at the index is loaded and played at once. Callers set
     * isLive first.
     */
    private void playItem(int index) {
        if (mediaPlayer.isReleased()) return;

        // Negative indexes are rejected; the list is read by index only in the clip branch.
        if (0 > index || downloadModels.size() < index)
            return;

        if (View.VISIBLE == galleryView.getVisibility()) {
            galleryView.setVisibility(View.GONE);
        }

        // The previous media is stopped and released here unless the drag handler has already
        // stopped the player.
        if (!suppressStop) {
            mediaPlayer.stop();
            media.release();
        } else {
            suppressStop = false;
        }

        enteredPlayback = false;

        if ((!isFullscreen) && (!screenshotLayout.isEnabled())) {
            screenshotImage.setImageResource(R.drawable.icon_screenshot);
            takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            screenshotLayout.setEnabled(true);
        }

        // totalTime is zeroed so that TimeChanged events and the seek bar stay inert on the
        // stream.
        if (isLive) {
            totalTime = 0;
            curIndex = downloadModels.size() - 1;
            galleryView.setSelection(curIndex);
            playProgress.setNormalDraw(true);
            playProgress.setCurPositon(curIndex);
            // A positive shift moves the timeline window toward its right end, where the newest
            // clip is.
            scrollTimeline(3000);
            moveTipImage.setVisibility(View.GONE);
            moveTipText.setText(R.string.left_move_playback);
            dvrNameText.setText(R.string.main_back);
            media = new Media(libVlc, Uri.parse(mediaUrl));
            mediaPlayer.setMedia(media);
            mediaPrepared = false;
            progressTip.setVisibility(View.GONE);

            // Every return to live broadcasts ACTION_START_RECORDING, the counterpart of the stop
            // broadcast sent when a drag leaves live.
            Intent intent = new Intent();
            intent.setAction("ACTION_START_RECORDING");
            getApplicationContext().sendBroadcast(intent);

            if (!isFullscreen) {
                dvrNameText.setText(R.string.main_back);
                takephotoText.setText(R.string.take_photo);

                fullscreenButton.setVisibility(View.VISIBLE);
                if (isRecording) {
                    recordStatusText.setVisibility(View.VISIBLE);
                } else {
                    if (0 != DownloadService.getQueueSize()) {
                        screenshotImage.setImageResource(R.drawable.icon_screenshot_grey);
                        takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
                        screenshotLayout.setEnabled(false);
                    }
                }

                enableLockButton();

            } else {
                statusView.setText(isFront ? R.string.front_rtp : R.string.rear_rtp);

                landLockButton.setVisibility(View.VISIBLE);
                landDownButton.setVisibility(View.VISIBLE);
                landPicButton.setImageResource(R.drawable.icon_play_screenshot);
                landPicButton.setVisibility(View.VISIBLE);
            }
            curFileText.setVisibility(View.GONE);
            bottomControlLayout.setVisibility(View.GONE);
            fileSelectLayout.setVisibility(View.VISIBLE);
            controlsVisible = true;
            isPlayback = false;
            // Asks for the recording state at once, so the indicator does not wait for the
            // two-second poll.
            commandSender.sendCommand("CMD_GET_Control_Recording:state", false);
            waitImageView.setVisibility(View.VISIBLE);
        } else {
            DownLoadModel model = downloadModels.get(index);
            dvrNameText.setText(R.string.exit_playback);
            currentFilePath = model.getUrl();
            media = new Media(libVlc, Uri.parse(currentFilePath));
            mediaPlayer.setMedia(media);
            // Clips are decoded in software, while the live stream turns hardware decoding on in
            // the CMD_ACK_START_TS_LIVE handler.
            media.setHWDecoderEnabled(false, false);
            mediaPlayer.play();
            currentTime = 0;
            isPlayback = true;
            isPlaying = true;
            playPauseButton.setBackgroundResource(R.drawable.icon_pause);
            showCurFileName(model.getFileName());
            statusView.setText(isFront ? R.string.front_playbacking : R.string.rear_playbacking);
            seekBar.setProgress(0);

            waitImageView.setVisibility(View.INVISIBLE);
            if (isFullscreen) {
                if (!controlsVisible) {
                    statusView.setVisibility(View.GONE);
                    landPicButton.setVisibility(View.GONE);
                    landDownButton.setVisibility(View.GONE);
                    bottomControlLayout.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                    landPicButton.setImageResource(R.drawable.icon_crossscreen);
                    landPicButton.setVisibility(View.VISIBLE);
                    landPicButton.setEnabled(true);
                    landDownButton.setVisibility(View.VISIBLE);
                    bottomControlLayout.setVisibility(View.VISIBLE);
                }
                landLockButton.setVisibility(View.GONE);
            } else {
                takephotoText.setText(R.string.screenshot);
                recordStatusImage.setVisibility(View.GONE);
                recordStatusText.setVisibility(View.GONE);
                bottomControlLayout.setVisibility(View.VISIBLE);
            }
            // A clip started while another activity is in front is paused at once.
            if (!isActivityOnTop(this)) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Rebuilds the list for the current camera. Front takes type 1, then the type-3 entries whose
     * names do not end in _R_lock.mp4; rear takes type 2, then only the type-3 entries that do.
     * The first entry per date wins, so on a date clash the type 1 or 2 entry is kept; the result
     * is sorted by file name and handed to the adapter.
     */
    private void reloadDownloadList() {
        // used to skip entries with an already listed date
        Map<Object, DownLoadModel> pictureSet = new LinkedHashMap<Object, DownLoadModel>();
        // The list is cleared in place, because the adapter and the timeline hold this same
        // instance.
        downloadModels.clear();
        if (isFront) {
            for (DownLoadModel item : DownloadService.getListByType(1)) {
                if (pictureSet.get(item.getDate()) == null) {
                    pictureSet.put(item.getDate(), item);
                    downloadModels.add(item);
                }
            }
            for (DownLoadModel item : DownloadService.getListByType(3)) {
                if (item.getFileName().endsWith("_R_lock.mp4")) {
                    continue;
                }

                if (pictureSet.get(item.getDate()) == null) {
                    pictureSet.put(item.getDate(), item);
                    downloadModels.add(item);
                }
            }
        } else {
            for (DownLoadModel item1 : DownloadService.getListByType(2)) {
                if (pictureSet.get(item1.getDate()) == null) {
                    pictureSet.put(item1.getDate(), item1);
                    downloadModels.add(item1);
                }
            }
            for (DownLoadModel item2 : DownloadService.getListByType(3)) {
                if (item2.getFileName().endsWith("_R_lock.mp4")) {
                    if (pictureSet.get(item2.getDate()) == null) {
                        pictureSet.put(item2.getDate(), item2);
                        downloadModels.add(item2);
                    }
                }
            }
        }
        pictureSet.clear();
        // Sorting after the merge interleaves the two source types by file name.
        Collections.sort(downloadModels, fileComparator);
        clipAdapter.setModels(downloadModels);
    }

    /**
     * Slides the timeline window by moving both margins by the same amount, so its width stays the
     * same. It does nothing in fullscreen.
     */
    private void scrollTimeline(int scaleX) {
        int nowLeft = moveTipLayout.getLeft();
        int nowRight = moveTipLayout.getRight();
        int linen = displayMetrics.widthPixels;
        int finalScaleX = 0;
        int leftMargin = 0;
        int rightMargin = 0;

        if (isFullscreen) {
            return;
        }

        // Leftward moves stop at the left edge: with left 50 and a shift of -80, the shift becomes
        // -50 and the left edge lands on 0.
        if (0 >= scaleX) {
            if (nowLeft < -scaleX) {
                finalScaleX = -nowLeft;
            } else {
                finalScaleX = scaleX;
            }
        } else {
            // From the left edge a rightward move jumps by the overflow of the timeline scale over
            // the view width; elsewhere it is limited by the space to the screen edge. With width
            // 1080, right 1000 and a shift of 3000, it moves 80.
            if (0 == nowLeft) {
                int totalScale = playProgress.getCurScale();
                int nowWidth = nowRight - nowLeft;
                if (totalScale > nowWidth) {
                    finalScaleX = playProgress.getCurScale() - nowWidth;
                } else {
                    finalScaleX = 0;
                }
            } else {
                int nowLeftWidth = linen - nowRight;
                if (nowLeftWidth < scaleX) {
                    finalScaleX = nowLeftWidth;
                } else {
                    finalScaleX = scaleX;
                }
            }
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) moveTipLayout.getLayoutParams();
        if (null != params) {
            leftMargin = params.leftMargin + finalScaleX;
            rightMargin = params.rightMargin - finalScaleX;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            moveTipLayout.setLayoutParams(params);
        }
    }

    /**
     * Runs only for a clip with a known length, and sets the bar maximum in ms. The posted checks
     * run after the labels are laid out and shrink a label to 10 sp if its text was ellipsized.
     */
    private void initSeekBar() {
        Log.d("VideoPlayerActivity", "initSeekBar " + isPlayback);
        if (isPlayback && (0 < totalTime)) {
            seekBar.setEnabled(true);
            seekBar.setMax((int) totalTime);

            int[] totalTimeMinSec = toMinutesAndSeconds((int) totalTime);
            String totalTimeStr = String.format("%02d:%02d", totalTimeMinSec[0], totalTimeMinSec[1]);
            totalTimeText.setText(totalTimeStr);
            totalTimeText.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = totalTimeText.getLayout();
                    if (null != layout) {
                        int count = layout.getLineCount();
                        if (count > 0) {
                            int ellipsisCount = layout.getEllipsisCount(count - 1);
                            if (ellipsisCount > 0) {
                                totalTimeText.setTextSize(10);
                            }
                        }
                    }
                }
            });

            int[] curTimeMinSec = toMinutesAndSeconds((int) currentTime);
            String curTimeStr = String.format("%02d:%02d", curTimeMinSec[0], curTimeMinSec[1]);
            remainTimeText.setText(curTimeStr);
            remainTimeText.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = remainTimeText.getLayout();
                    if (null != layout) {
                        int count = layout.getLineCount();
                        if (count > 0) {
                            int ellipsisCount = layout.getEllipsisCount(count - 1);
                            if (ellipsisCount > 0) {
                                remainTimeText.setTextSize(10);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Message 15 hides the wait overlay only if the view is still live when it fires.
     */
    private void showVideoDelayed(int delayTime) {
        messageHandler.sendEmptyMessageDelayed(15, delayTime);
    }

    /**
     * Advances while a later clip exists; after the last clip it returns to the live stream of the
     * current camera. In live mode curIndex is already the last index, so nothing happens.
     */
    private void playNext() {
        if (curIndex < (downloadModels.size() - 1)) {
            curIndex++;
            playProgress.setCurPositon(curIndex);
            galleryView.setSelection(curIndex);
            playItem(curIndex);
        } else {
            if (!isLive) {
                isLive = true;
                controlsVisible = true;

                playItem(0);
                progressTip.setVisibility(View.VISIBLE);
                if (isFront) {
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);
                } else {
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Rear", false);
                }
            }
        }
    }

    /**
     * Stops at the first clip and does not wrap around.
     */
    private void playPrevious() {
        if (0 < curIndex) {
            curIndex--;
            playProgress.setCurPositon(curIndex);
            galleryView.setSelection(curIndex);
            playItem(curIndex);
        }
    }

    /**
     * Verbose logging, 300 ms file and mux caching, and frame dropping or skipping; the list must
     * be filled before the LibVLC instance is built from it in onCreate.
     */
    private void initVlcOptions() {
        vlcOptions.add("-vvv");
        vlcOptions.add("--file-caching=300");
        vlcOptions.add("--sout-mux-caching=300");
        vlcOptions.add("--drop-late-frames");
        vlcOptions.add("--skip-frames");
        vlcOptions.add("\u2013ffmpeg-skip-frame=2");
    }

    /**
     * Rebuilds the adapter's item views and notifies the gallery, keeping isUpdatingList set for
     * the duration of the call.
     */
    private void refreshGalleryAdapter() {
        isUpdatingList = true;
        clipAdapter.resetViews();
        clipAdapter.notifyDataSetChanged();
        isUpdatingList = false;
    }

    /**
     * Must run after each setContentView, because it looks up the new gallery view and gives it a
     * fresh adapter over the shared list. In portrait the gallery is sized to 16:9 once it is laid
     * out; in live mode the selection moves to the last clip, or to 0 when the list is empty.
     */
    private void initGallery() {
        galleryView = (GalleryView) findViewById(R.id.gallery_view);
        if (!isFullscreen) {
            galleryView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) galleryView.getLayoutParams();
                    param.width = displayMetrics.widthPixels;
                    param.height = param.width * 9 / 16;
                    galleryView.setLayoutParams(param);
                }
            });
        }
        clipAdapter = new ThumbnailAdapter(VideoPlayerActivity.this, downloadModels);
        clipAdapter.resetViews();
        galleryView.setAdapter(clipAdapter);
        if (isLive) {
            curIndex = downloadModels.size() - 1;
            if (curIndex < 0) {
                curIndex = 0;
            }
        }
        galleryView.setSelection(curIndex);
        playProgress.setCurPositon(curIndex);

        // While a drag is active, a selection only updates the file name, so it cannot move the
        // timeline the user is dragging; any selection restarts the three-second auto-play
        // countdown.
        galleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DownLoadModel model = downloadModels.get(position);
                if (null != model) {
                    showCurFileName(model.getFileName());
                }

                if (!isSrolling) {
                    playProgress.setCurPositon(position);
                    clipAdapter.onItemSelected(position);

                    curIndex = position;
                    alignTimelineToCursor();
                }

                idleCounter = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                idleCounter = 0;
            }
        });

        // A tapped clip is selected at once and starts playing 1 s later.
        galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                galleryView.setSelection(position);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playItem(position);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Binds the portrait layout's views and reapplies state that survives a layout switch: lock
     * disablement, browsing timeline labels and the greyed screenshot button.
     */
    private void initPortraitViews() {
        overlayLayout = (FrameLayout) findViewById(R.id.video_player_overlay);
        surfaceView = (SurfaceView) findViewById(R.id.main_surface);
        rootHeight = surfaceView.getRootView().getHeight();

        waitImageView = (ImageView) findViewById(R.id.wait_show_video);
        playControlLayout = (LinearLayout) findViewById(R.id.play_control);
        titleLayout = (LinearLayout) findViewById(R.id.rl_title);

        seekBar = (SeekBar) findViewById(R.id.video_seekbar);
        initSeekBarListener();
        totalTimeText = (TextView) findViewById(R.id.video_total_time);
        remainTimeText = (TextView) findViewById(R.id.video_remain_time);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
        downloadLayout.setOnClickListener(this);
        downloadText = (TextView) findViewById(R.id.text_download);
        downloadImage = (ImageView) findViewById(R.id.play_download);
        screenshotLayout = (RelativeLayout) findViewById(R.id.rl_screenshot);
        screenshotLayout.setOnClickListener(this);
        lockLayout = (RelativeLayout) findViewById(R.id.rl_lock);
        lockLayout.setOnClickListener(this);
        lockImage = (ImageView) findViewById(R.id.play_lock);
        lockText = (TextView) findViewById(R.id.play_lock_text);
        // A lock in progress keeps the newly inflated lock button disabled.
        if (isLocking) {
            disableLockButton();
        }
        cameraChangeLayout = (RelativeLayout) findViewById(R.id.rl_camera_change);
        cameraChangeLayout.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.play_back);
        backButton.setOnClickListener(this);

        playProgress = (PlayProgress) findViewById(R.id.play_progress);
        playProgress.setOnTouchListener(new ProgressTouchListener());

        playProgress.setInfoList(downloadModels);
        fillRectLayout = (LinearLayout) findViewById(R.id.fill_rect);

        fullDownButton = (ImageButton) findViewById(R.id.full_down);
        fullLockButton = (ImageButton) findViewById(R.id.full_lock);
        fullPicButton = (ImageButton) findViewById(R.id.full_pic);
        statusView = (TextView) findViewById(R.id.text_view);
        playDownLayout = (LinearLayout) findViewById(R.id.play_down_part);
        moveTipLayout = (LinearLayout) findViewById(R.id.move_tip);
        moveTipLayout.setOnClickListener(this);
        moveTipText = (TextView) findViewById(R.id.text_move_tip);
        moveTipImage = (ImageView) findViewById(R.id.pic_move_tip);
        // While browsing, the timeline tip shows the enlarge or recover action that matches the
        // current mode.
        if (!isLive) {
            if (View.GONE == moveTipImage.getVisibility()) {
                moveTipImage.setVisibility(View.VISIBLE);
            }
            if (timelineRecoverd) {
                moveTipText.setText(R.string.recover_timeline);
                moveTipImage.setImageResource(R.drawable.icon_downsize);
            } else {
                moveTipText.setText(R.string.amplification_timeline);
                moveTipImage.setImageResource(R.drawable.icon_amplification);
            }
        }
        fullscreenButton = (ImageButton) findViewById(R.id.play_fullscreen);
        fullscreenButton.setOnClickListener(this);
        recordStatusImage = (ImageView) findViewById(R.id.record_status);
        recordStatusText = (TextView) findViewById(R.id.text_record_status);
        lockStatusImage = (ImageView) findViewById(R.id.lock_statue);
        dvrNameText = (TextView) findViewById(R.id.dvr_name);
        dvrNameText.setOnClickListener(this);
        screenshotImage = (ImageView) findViewById(R.id.play_screenshot);
        takephotoText = (TextView) findViewById(R.id.text_take_photo);
        if (downloadBusy) {
            screenshotImage.setImageResource(R.drawable.icon_screenshot_grey);
            takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
            screenshotLayout.setEnabled(false);
        }

        fileSelectLayout = (LinearLayout) findViewById(R.id.file_select);
        bottomControlLayout = (LinearLayout) findViewById(R.id.play_control);
        playPauseButton = (ImageButton) findViewById(R.id.play_play_pause);
        playPauseButton.setOnClickListener(this);
        prevButton = (ImageButton) findViewById(R.id.play_prev);
        prevButton.setOnClickListener(this);
        nextButton = (ImageButton) findViewById(R.id.play_next);
        nextButton.setOnClickListener(this);
        curFileText = (TextView) findViewById(R.id.cur_file);
        progressTip = (ProgressBar) findViewById(R.id.progress_tip);

        waitImageView.setVisibility(View.VISIBLE);
        progressTip.setVisibility(View.VISIBLE);

        // Video height for a 16:9 area from the screen width: 1080 px gives 607. The controls sit
        // 13 dp below it, the download part 43 dp and the timeline 86 dp; at density 3 the
        // controls land at 607 + 39 = 646 px.
        final int shardVideoHeight = displayMetrics.widthPixels * 9 / 16;
        final float density = getResources().getDisplayMetrics().density;

        // place the controls below the 16:9 video area
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
                param.width = displayMetrics.widthPixels;
                param.height = param.width * 9 / 16;
                surfaceView.setLayoutParams(param);

                ViewGroup.MarginLayoutParams param1 = (ViewGroup.MarginLayoutParams) playDownLayout.getLayoutParams();
                param1.topMargin = (int) (shardVideoHeight + 43 * density);
                playDownLayout.setLayoutParams(param1);

                ViewGroup.MarginLayoutParams param2 = (ViewGroup.MarginLayoutParams) playControlLayout.getLayoutParams();
                param2.topMargin = (int) (shardVideoHeight + 13 * density);
                playControlLayout.setLayoutParams(param2);

                ViewGroup.MarginLayoutParams param3 = (ViewGroup.MarginLayoutParams) moveTipLayout.getLayoutParams();
                param3.topMargin = (int) (shardVideoHeight + 86 * density);
                moveTipLayout.setLayoutParams(param3);

                ViewGroup.MarginLayoutParams param4 = (ViewGroup.MarginLayoutParams) fullscreenButton.getLayoutParams();
                param4.topMargin = (int) (shardVideoHeight + 13 * density);
                fullscreenButton.setLayoutParams(param4);
            }
        });

        // The wait image is given the same 16:9 height, so it covers the video area.
        waitImageView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) waitImageView.getLayoutParams();
                param.height = displayMetrics.widthPixels * 9 / 16;
                waitImageView.setLayoutParams(param);
            }
        });

        showCarImage = (ImageView) findViewById(R.id.show_car);
        createDvrFolders();
    }

    /**
     * User drags only store the target; the seek happens on release. The release resets
     * countTimeChange so that the next three time events cannot overwrite the new position.
     */
    private void initSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekTime = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("VideoPlayerActivity", "jdoe13456 onStopTrackingTouch mSeekTime: " + seekTime + " mTotalTime: " + totalTime
                        + " mCountTimeChange " + countTimeChange);
                countTimeChange = 0;
                // Seeks apply only to a clip and only within 0 to its length; the label is updated
                // at once rather than waiting for a time event.
                if (isPlayback && (0 <= seekTime) && (totalTime >= seekTime)) {
                    mediaPlayer.setTime(seekTime);
                    VideoPlayerActivity.this.seekBar.setProgress(seekTime);
                    currentTime = seekTime;
                    int[] curTimeMinSec = toMinutesAndSeconds(seekTime);
                    String curTimeStr = String.format("%02d:%02d", curTimeMinSec[0], curTimeMinSec[1]);
                    remainTimeText.setText(curTimeStr);
                }
            }
        });
    }

    /**
     * Leaves the window alone when it sits at the left edge with the cursor inside it; otherwise
     * it scrolls by the cursor's distance past the right edge. With left 0, right 1000 and cursor
     * 1200, it scrolls by 200.
     */
    private void alignTimelineToCursor() {
        int totalScale = playProgress.getCurScale();
        int linel = moveTipLayout.getLeft();
        int liner = moveTipLayout.getRight();
        int coner = displayMetrics.widthPixels;

        if (linel == 0 && totalScale >= linel && totalScale <= liner) {
            return;
        }
        scrollTimeline(totalScale - liner);
    }

    /**
     * Creates the photo folder used by saveScreenshot, and the video folder; mkdirs results are
     * not checked.
     */
    private void createDvrFolders() {
        File photoFolder = new File(StoragePathUtil.getStoragePath() + "/LANDWINDDVR/DVRPhoto/");
        if (!photoFolder.exists()) {
            photoFolder.mkdirs();
        }

        File videoFolder = new File(StoragePathUtil.getStoragePath() + "/LANDWINDDVR/DVRVideo/");
        if (!videoFolder.exists()) {
            videoFolder.mkdirs();
        }
    }

    /**
     * Inflates the landscape layout and rebinds only the views it contains; fields for views only
     * in the portrait layout keep pointing at the old views, which is why methods can still call
     * them. The VLC output is moved to the new surface and sized to the whole display.
     */
    private void switchToLandscapeLayout() {
        setContentView(R.layout.video_player_landscape);

        surfaceView = (SurfaceView) findViewById(R.id.main_surface);
        surfaceView.setOnClickListener(this);

        waitImageView = (ImageView) findViewById(R.id.wait_show_video);
        waitImageView.setVisibility(View.VISIBLE);
        addLayoutListener();

        landLockButton = (ImageButton) findViewById(R.id.full_lock);
        landLockButton.setOnClickListener(this);
        landPicButton = (ImageButton) findViewById(R.id.full_pic);
        landPicButton.setOnClickListener(this);
        landDownButton = (ImageButton) findViewById(R.id.full_down);
        landDownButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.play_back);
        backButton.setOnClickListener(this);

        moveTipLayout = (LinearLayout) findViewById(R.id.move_tip);
        moveTipLayout.setOnClickListener(this);
        moveTipText = (TextView) findViewById(R.id.text_move_tip);
        moveTipImage = (ImageView) findViewById(R.id.pic_move_tip);
        if (!isLive) {
            if (View.GONE == moveTipImage.getVisibility()) {
                moveTipImage.setVisibility(View.VISIBLE);
            }
            if (timelineRecoverd) {
                moveTipText.setText(R.string.recover_timeline);
                moveTipImage.setImageResource(R.drawable.icon_downsize);
            } else {
                moveTipText.setText(R.string.amplification_timeline);
                moveTipImage.setImageResource(R.drawable.icon_amplification);
            }
        }

        dvrNameText = (TextView) findViewById(R.id.dvr_name);
        dvrNameText.setOnClickListener(this);
        statusView = (TextView) findViewById(R.id.statue_view);

        statusView.setText(isFront ? R.string.front_rtp : R.string.rear_rtp);

        playDownLayout = (LinearLayout) findViewById(R.id.play_down_part);

        playProgress = (PlayProgress) findViewById(R.id.play_progress);
        playProgress.setInfoList(downloadModels);
        playProgress.setOnTouchListener(new ProgressTouchListener());

        bottomControlLayout = (LinearLayout) findViewById(R.id.play_control);
        playPauseButton = (ImageButton) findViewById(R.id.play_play_pause);
        playPauseButton.setOnClickListener(this);
        prevButton = (ImageButton) findViewById(R.id.play_prev);
        prevButton.setOnClickListener(this);
        nextButton = (ImageButton) findViewById(R.id.play_next);
        nextButton.setOnClickListener(this);

        seekBar = (SeekBar) findViewById(R.id.video_seekbar);
        initSeekBarListener();

        totalTimeText = (TextView) findViewById(R.id.video_total_time);
        remainTimeText = (TextView) findViewById(R.id.video_remain_time);
        progressTip = (ProgressBar) findViewById(R.id.progress_tip);
        curFileText = (TextView) findViewById(R.id.cur_file);
        exitFullscreenButton = (ImageButton) findViewById(R.id.exit_fullscreen);
        exitFullscreenButton.setOnClickListener(this);
        aboveControlLayout = (RelativeLayout) findViewById(R.id.above_play_control);
        recordStatusImage = (ImageView) findViewById(R.id.record_status);
        recordStatusText = (TextView) findViewById(R.id.text_record_status);
        cameraChangeButton = (ImageButton) findViewById(R.id.camera_change);
        cameraChangeButton.setOnClickListener(this);
        lockStatusImage = (ImageView) findViewById(R.id.lock_statue);

        progressTip.setVisibility(View.VISIBLE);

        initGallery();

        // The output is detached before the new view is set, because VLC is still attached to the
        // surface of the replaced layout.
        IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.detachViews();
        vlcVout.setVideoView(surfaceView);
        vlcVout.attachViews(this);

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d("VideoPlayerActivity", "jdoe test1 " + displayMetrics.widthPixels + " " + displayMetrics.heightPixels);
        mediaPlayer.getVLCVout().setWindowSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Metrics are re-read before initPortraitViews, because the 16:9 sizes derive from them; the
     * VLC window size is set after layout so it matches the resized surface.
     */
    private void switchToPortraitLayout() {
        setContentView(R.layout.video_player);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        initPortraitViews();

        initGallery();

        IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.detachViews();
        vlcVout.setVideoView(surfaceView);
        vlcVout.attachViews(this);

        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                videoWidth = displayMetrics.widthPixels;
                videoHeight = videoWidth * 9 / 16;
                mediaPlayer.getVLCVout().setWindowSize(videoWidth, videoHeight);
            }
        });
    }

    /**
     * Saves the player's current frame to the photo folder under a yyyyMMdd_HHmmss.jpg name. On
     * success, failure or exception it always clears screenshotBusy and re-enables the download
     * button that the click disabled.
     */
    private void saveScreenshot() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String picName = simpleDateFormat.format(new Date()) + ".jpg";
            String screenshotPath = StoragePathUtil.getStoragePath() + "/LANDWINDDVR/DVRPhoto/" + picName;
            boolean bRet = mediaPlayer.snapShot(screenshotPath, 0, 0);
            if (bRet) {
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.screenshot_success));
            } else {
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.screenshot_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null == toaster) {
                toaster = Toaster.getInstance();
            }
            toaster.show(getApplicationContext(), getString(R.string.screenshot_failed));
        }
        screenshotBusy = false;
        downloadText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
        downloadImage.setImageResource(R.drawable.icon_download1);
        downloadLayout.setEnabled(true);
    }

    private void finishWithResult() {
        setResult(1);
        finish();
    }

    /**
     * Two tasks share one Timer thread, which onDestroy cancels. Every second: in live mode the
     * record indicator is driven; while browsing the idle counter runs toward auto-play. Every 2
     * s: the recording state is polled in live mode, and the rear camera is always polled, whose
     * Off replies trigger the fallback to the front camera.
     */
    private void startTimers() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Visibility is only read on the timer thread; every change goes through
                // messageHandler.
                if (isLive) {
                    if (isRecording) {
                        if (View.GONE == recordStatusText.getVisibility()) {
                            Message message = new Message();
                            message.what = 10;
                            messageHandler.sendMessage(message);
                        }
                        Message message = new Message();
                        message.what = 7;
                        messageHandler.sendMessage(message);
                    } else {
                        if (View.VISIBLE == recordStatusText.getVisibility()) {
                            Message message = new Message();
                            message.what = 11;
                            messageHandler.sendMessage(message);
                        }
                        // When not recording, code 8 is sent only while the image is GONE, so the
                        // indicator settles visible after the blinking stops.
                        if (View.GONE != recordStatusImage.getVisibility()) {
                            return;
                        }
                        Message message = new Message();
                        message.what = 8;
                        messageHandler.sendMessage(message);
                    }
                } else if (!isPlayback) {
                    // Three ticks without input make about 3 s of idle browsing before message 6
                    // plays curIndex.
                    idleCounter++;
                    Log.d("VideoPlayerActivity", "jdoe5435 mWaitTimer " + idleCounter);
                    // start playing the selected clip after a few idle seconds
                    if (3 <= idleCounter) {
                        if ((0 < downloadModels.size())
                                && (0 <= curIndex)
                                && (downloadModels.size() > curIndex)) {
                            Message message = new Message();
                            message.what = 6;
                            messageHandler.sendMessage(message);
                        }
                    }
                }
            }
        }, 1000, 1000);

        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isLive) {
                    commandSender.sendCommand("CMD_GET_Control_Recording:state", false);
                }
                commandSender.sendCommand("CMD_GET_REAR_CAMERA_STATUS", false);
            }
        }, 2000, 2000);
    }

    /**
     * Removes the dim flag that setWindowAlpha added.
     */
    private void clearDimBehind() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Watches the landscape surface's width (kept in nowHeight) against rootHeight. In fullscreen,
     * a change resizes both time labels, if the total is ellipsized, to 10 sp when the width
     * shrank or to 12 sp when it grew, and then records the new width.
     */
    private void addLayoutListener() {
        final SurfaceView view = surfaceView;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int nowHeight = surfaceView.getWidth();
                if (rootHeight != nowHeight) {
                    layoutChanged = true;
                }

                if (isFullscreen) {
                    if (!layoutChanged) {
                        return;
                    }
                    if (rootHeight != nowHeight) {
                        totalTimeText.post(new Runnable() {
                            @Override
                            public void run() {
                                Layout layout = totalTimeText.getLayout();
                                if (null != layout) {
                                    int count = layout.getLineCount();
                                    if (count > 0) {
                                        int ellipsisCount = layout.getEllipsisCount(count - 1);
                                        if (ellipsisCount > 0) {
                                            if (rootHeight > nowHeight) {
                                                totalTimeText.setTextSize(10);
                                                remainTimeText.setTextSize(10);
                                            } else {
                                                totalTimeText.setTextSize(12);
                                                remainTimeText.setTextSize(12);
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        rootHeight = nowHeight;
                        layoutChanged = false;
                    }
                }
            }
        });
    }

    /**
     * True when any type-5 entry is in the downloading state; while it is, the lock and screenshot
     * buttons stay disabled.
     */
    private boolean hasLockedFile() {
        for (DownLoadModel msg : DownloadService.getListByType(5)) {
            if (DownLoadModel.STATE_DOWNLOADING == msg.getState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enables the lock buttons only in live mode with no lock running and no type-5 download;
     * otherwise the buttons are left as they are.
     */
    private void enableLockButton() {
        if (isLive && !isLocking && !hasLockedFile()) {
            lockImage.setImageResource(R.drawable.icon_lock);
            lockText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            lockLayout.setEnabled(true);
            if (null != landLockButton) {
                landLockButton.setEnabled(true);
                landLockButton.setImageResource(R.drawable.icon_play_lock);
            }
        }
    }

    /**
     * Disables the lock buttons unconditionally; the landscape button is null until the first
     * landscape layout.
     */
    private void disableLockButton() {
        lockLayout.setEnabled(false);
        lockImage.setImageResource(R.drawable.icon_lock_grey);
        lockText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
        if (null != landLockButton) {
            landLockButton.setEnabled(false);
            landLockButton.setImageResource(R.drawable.icon_play_lock_grey);
        }
    }

    /**
     * Disables both screenshot buttons unconditionally, with the same null guard for the landscape
     * button.
     */
    private void disableScreenshotButton() {
        screenshotImage.setImageResource(R.drawable.icon_screenshot_grey);
        takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
        screenshotLayout.setEnabled(false);
        if (null != landPicButton) {
            landPicButton.setEnabled(false);
            landPicButton.setImageResource(R.drawable.icon_play_screenshot_grey);
        }
    }

    /**
     * Old thumbnails are recycled before the list is rebuilt, and curIndex is pulled back to the
     * last clip if the list shrank beneath it.
     */
    void refreshVideoList() {
        clipAdapter.recycleBitmaps();
        reloadDownloadList();
        refreshGalleryAdapter();
        playProgress.setInfoList(downloadModels);
        if (curIndex >= downloadModels.size()) {
            curIndex = downloadModels.size() - 1;
            playProgress.setCurPositon(curIndex);
            clipAdapter.onItemSelected(curIndex);
        }
        Log.d("VideoPlayerActivity", "jdoe test doListChange " + downloadModels.size());
    }

    /**
     * Compares the class name with the top activity of the most recent task; on newer Android
     * versions getRunningTasks reports only the caller's own tasks.
     */
    public boolean isActivityOnTop(Activity baseActivity) {
        return isTopActivity(baseActivity, baseActivity.getClass().getName());
    }

    /**
     * An empty name or null context gives false, as does an empty task list.
     */
    public boolean isTopActivity(Context baseActivity, String activityName) {
        if (null != baseActivity) {
            if (TextUtils.isEmpty(activityName)) {
                return false;
            }
            ActivityManager activityManager = (ActivityManager) (baseActivity.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                if (activityName.equals(runningTaskInfos.get(0).topActivity.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the three download choices. Each choice stops the live stream, puts a "mode" extra of
     * picture, normal or lock, and finishes with result 2; cancel only closes the popup. The
     * window is dimmed while it is open and restored on dismiss.
     */
    public void showDownloadPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.download_popup_window, null);
        downloadPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        downloadPopup.setContentView(view);
        LinearLayout download_image_top = (LinearLayout) view.findViewById(R.id.ll_download_image);
        LinearLayout download_video = (LinearLayout) view.findViewById(R.id.ll_download_video);
        LinearLayout download_video_lock = (LinearLayout) view.findViewById(R.id.ll_download_video_lock);
        LinearLayout cancle = (LinearLayout) view.findViewById(R.id.ll_cancle);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentUI = new Intent();
                switch (v.getId()) {
                case R.id.ll_download_image:
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_STOP", false);
                    intentUI.putExtra("mode", "picture");
                    break;
                case R.id.ll_download_video:
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_STOP", false);
                    intentUI.putExtra("mode", "normal");
                    break;
                case R.id.ll_download_video_lock:
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_STOP", false);
                    intentUI.putExtra("mode", "lock");
                    break;
                case R.id.ll_cancle:
                    downloadPopup.dismiss();
                    return;
                default:
                    return;
                }

                // stopRecordingOnDestroy is cleared after finish(), which still works because
                // onDestroy runs later, not inside finish.
                setResult(2, intentUI);
                downloadPopup.dismiss();
                finish();
                stopRecordingOnDestroy = false;
            }
        };

        download_image_top.setOnClickListener(listener);
        download_video.setOnClickListener(listener);
        download_video_lock.setOnClickListener(listener);
        cancle.setOnClickListener(listener);

        downloadPopup.setBackgroundDrawable(new ColorDrawable());
        downloadPopup.setFocusable(true);
        setWindowAlpha(0.2f);

        View rootview = LayoutInflater.from(this).inflate(R.layout.video_player, null);
        downloadPopup.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        downloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                clearDimBehind();
            }
        });
    }

    /**
     * Request 15 (card ready) opens the download popup when val is true. Request 16 with result 3
     * and val true sends a card check and shows tip 17. Request 25 with result 3 either starts the
     * firmware transfer and finishes, or records that it was declined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (15 == requestCode) {
            boolean val = (data != null) ? data.getBooleanExtra("val", false) : false;
            if (true == val) {
                showDownloadPopup();
            }
        } else if (16 == requestCode && 3 == resultCode) {
            boolean val = data.getBooleanExtra("val", false);
            if (true == val) {
                Log.d("VideoPlayerActivity", "onActivityResult: ==== send fsck sdcard ");
                commandSender.sendCommand("CMD_SYSTEM_Fsck_SDCard", false);
                Intent intentUI = new Intent(getApplication(), OperateTipActivity.class);
                intentUI.putExtra("tipType", 17);
                startActivityForResult(intentUI, 17);
            }
        } else if (25 == requestCode && 3 == resultCode) {
            boolean val = data.getBooleanExtra("val", false);
            if (true == val) {
                SkyMainActivity.setFirmwareTransfer(true);
                Intent intent1 = new Intent(this, FirmwareUpdate.class);
                intent1.putExtra("type", "firmware_transfer");
                startActivity(intent1);
                finishWithResult();
            } else {
                SkyMainActivity.setFirmwareTransfer(false);
            }
        }
    }

    /**
     * Leaves with result 1; the back key itself is consumed earlier by onKeyDown.
     */
    @Override
    public void onBackPressed() {
        Log.d("VideoPlayerActivity", " === === === onBackPressed");
        setResult(1);
        super.onBackPressed();
    }

    /**
     * Any click restarts the three-second auto-play countdown.
     */
    @Override
    public void onClick(View v) {
        idleCounter = 0;

        switch (v.getId()) {
        // Toggles the timeline between normal and enlarged drawing; with no clips it only warns.
        case R.id.move_tip:
            if (downloadModels.size() > 0) {
                if (View.GONE == moveTipImage.getVisibility()) {
                    moveTipImage.setVisibility(View.VISIBLE);
                }

                if (true == normalTimeline) {
                    moveTipImage.setImageResource(R.drawable.icon_downsize);
                    moveTipImage.setScaleType(ImageView.ScaleType.CENTER);
                    moveTipText.setText(R.string.recover_timeline);
                    normalTimeline = false;
                    timelineRecoverd = true;
                } else {
                    moveTipImage.setImageResource(R.drawable.icon_amplification);
                    moveTipText.setText(R.string.amplification_timeline);
                    normalTimeline = true;
                    timelineRecoverd = false;
                }
                playProgress.setNormalDraw(normalTimeline);
            } else {
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.playback_warning));
            }
            break;
        case R.id.full_pic:
        // In live mode the device takes the photo after the card status check. For a clip, a frame
        // is saved locally unless buffering is in progress; the download button stays disabled
        // until saveScreenshot finishes, and a second press meanwhile only shows a wait toast.
        case R.id.rl_screenshot:
            if (isLive) {
                if (!downloadBusy) {
                    screenshotPending = true;
                    commandSender.sendCommand("CMD_GET_Sdcard_Status", false);
                } else {
                    if (null == toaster) {
                        toaster = Toaster.getInstance();
                    }
                    toaster.show(getApplicationContext(), getString(R.string.dowaloading));
                }
            } else {
                if (isBuffering) {
                    if (null == toaster) {
                        toaster = Toaster.getInstance();
                    }
                    toaster.show(getApplicationContext(), getString(R.string.loading_video));
                } else {
                    downloadText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
                    downloadImage.setImageResource(R.drawable.icon_download_gray);
                    downloadLayout.setEnabled(false);

                    if (!screenshotBusy) {
                        screenshotBusy = true;

                        if (null == toaster) {
                            toaster = Toaster.getInstance();
                        }
                        toaster.show(getApplicationContext(), getString(R.string.start_screenshot));

                        saveScreenshot();
                    } else {
                        if (null == toaster) {
                            toaster = Toaster.getInstance();
                        }
                        toaster.show(getApplicationContext(), getString(R.string.screenshot_wait));
                    }
                }
            }
            break;
        case R.id.full_down:
        case R.id.rl_download:
            // Only the fullscreen download button is blocked by a running snapshot; both buttons
            // then check the card before the tip opens.
            if (v.getId() == R.id.full_down) {
                if (screenshotBusy) {
                    return;
                }
            }
            sdcardPending = true;
            commandSender.sendCommand("CMD_GET_Sdcard_Status", false);
            break;
        case R.id.full_lock:
        case R.id.rl_lock:
            // Locking is offered only in live mode with no lock running; the command waits for the
            // card status reply.
            if (!isLocking && isLive) {
                lockPending = true;
                commandSender.sendCommand("CMD_GET_Sdcard_Status", false);
            } else {
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.locking));
            }
            break;
        case R.id.rl_camera_change:
        case R.id.camera_change:
            // One camera switch request at a time; the receiver clears the flag on the On, Off or
            // Error reply.
            if (rearCameraPending) {
                return;
            }
            rearCameraPending = true;
            commandSender.sendCommand("CMD_GET_REAR_CAMERA_STATUS", false);
            break;
        case R.id.play_fullscreen:
            // Only the orientation is requested here; the layout switch happens in
            // onConfigurationChanged. After 5 s control goes back to the sensor if auto-rotate is
            // on.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoRotate) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }, 5000);
            break;
        case R.id.exit_fullscreen:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoRotate) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }, 5000);
            break;
        case R.id.play_back:
        case R.id.dvr_name:
            // In live mode, fullscreen returns to portrait and portrait leaves the activity. From
            // a clip or the gallery, the view goes back to live unless a snapshot is still being
            // saved. Both cases then reapply the lock and type-5 download disablement.
            if (isLive) {
                if (isFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (autoRotate) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }
                    }, 5000);
                } else {
                    mediaPlayer.stop();
                    transmitting = false;
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_STOP", false);
                    setResult(1);
                    finish();
                }
            } else {
                if (screenshotBusy) {
                    if (null == toaster) {
                        toaster = Toaster.getInstance();
                    }
                    toaster.show(getApplicationContext(), getString(R.string.screenshot_wait));
                    return;
                }

                isLive = true;
                controlsVisible = true;
                playItem(0);
                progressTip.setVisibility(View.VISIBLE);
                waitImageView.setVisibility(View.VISIBLE);
                if (isFront) {
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);
                } else {
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Rear", false);
                }
            }

            if (hasLockedFile()) {
                disableLockButton();
                disableScreenshotButton();
            }

            if (isLocking) {
                disableLockButton();
            }
            break;
        case R.id.main_surface:
            Log.d("VideoPlayerActivity", "jdoe12344321 " + isFullscreen);
            // In fullscreen a surface tap hides or shows the overlay controls; the clip-only
            // controls change only during playback, and the lock button only reappears in live
            // mode.
            if (isFullscreen) {
                if (controlsVisible) {
                    landLockButton.setVisibility(View.GONE);
                    landPicButton.setVisibility(View.GONE);
                    landDownButton.setVisibility(View.GONE);
                    playDownLayout.setVisibility(View.GONE);
                    moveTipLayout.setVisibility(View.GONE);
                    exitFullscreenButton.setVisibility(View.GONE);
                    aboveControlLayout.setVisibility(View.GONE);
                    curFileText.setVisibility(View.GONE);
                    if (isPlayback) {
                        bottomControlLayout.setVisibility(View.GONE);
                    }
                    controlsVisible = false;
                } else {
                    if (isLive) {
                        landLockButton.setVisibility(View.VISIBLE);
                    }
                    landDownButton.setVisibility(View.VISIBLE);
                    landPicButton.setVisibility(View.VISIBLE);
                    playDownLayout.setVisibility(View.VISIBLE);
                    moveTipLayout.setVisibility(View.VISIBLE);
                    exitFullscreenButton.setVisibility(View.VISIBLE);
                    aboveControlLayout.setVisibility(View.VISIBLE);
                    if (isPlayback) {
                        curFileText.setVisibility(View.VISIBLE);
                        bottomControlLayout.setVisibility(View.VISIBLE);
                    }
                    controlsVisible = true;
                }
            }
            break;
        case R.id.play_prev:
            playPrevious();
            break;
        case R.id.play_play_pause:
            // Pressing play at the very end (currentTime equal to totalTime) starts the next clip
            // before resuming.
            if (isPlaying) {
                mediaPlayer.pause();
                isPlaying = false;
                playPauseButton.setBackgroundResource(R.drawable.icon_play);
            } else {
                if (totalTime == currentTime) {
                    playNext();
                }
                mediaPlayer.play();
                isPlaying = true;
                playPauseButton.setBackgroundResource(R.drawable.icon_pause);
            }
            break;
        case R.id.play_next:
            playNext();
            break;
        default:
            break;
        }
    }

    /**
     * Called by the system and also directly from onResume. It returns while the activity is
     * stopped; otherwise it releases the current media, rebuilds the layout if the orientation and
     * isFullscreen disagree, and then loads the stream or the current clip again. A clip resumes
     * at its saved position.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d("VideoPlayerActivity", "jdoe test onConfigurationChanged " + newConfig.orientation + " " + isStopped);

        if (isStopped) {
            return;
        }

        mediaPlayer.stop();
        media.release();

        // A change whose orientation already matches isFullscreen skips both layout branches, but
        // the media is still released and reloaded below.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation && !isFullscreen) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);

            // keep the timeline clear of the status bar on this device
            if (Build.MODEL.equals("ONEPLUS A6000")) {
                // The status bar height comes from the system dimen resource and becomes the
                // timeline's left margin after layout; if the resource is missing, the margin is
                // left unchanged.
                int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                if (resourceId > 0) {
                    mMargnLeft = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
                    Log.d("VideoPlayerActivity", "onConfigurationChanged: mMargnLeft==" + mMargnLeft);
                    playProgress.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(mMargnLeft, 0, 0, 0);
                            playProgress.setLayoutParams(params);
                        }
                    });
                }
            }

            // The old adapter's thumbnails are recycled before initGallery replaces it.
            clipAdapter.recycleBitmaps();

            isFullscreen = true;
            switchToLandscapeLayout();
            if (isLocking) {
                lockStatusImage.setVisibility(View.VISIBLE);
            }

            // In live mode the stream controls are shown; while browsing only the gallery is
            // visible; during a clip the seek bar is rebuilt from the known length.
            if (isLive) {
                statusView.setVisibility(View.VISIBLE);

                statusView.setText(isFront ? R.string.front_rtp : R.string.rear_rtp);
                dvrNameText.setText(R.string.main_back);
                landLockButton.setVisibility(View.VISIBLE);
            } else {
                if (!isPlayback) {
                    galleryView.setVisibility(View.VISIBLE);
                    landPicButton.setVisibility(View.GONE);
                    landDownButton.setVisibility(View.GONE);
                } else {
                    bottomControlLayout.setVisibility(View.VISIBLE);
                    landPicButton.setImageResource(R.drawable.icon_crossscreen);
                    landPicButton.setVisibility(View.VISIBLE);
                    initSeekBar();
                    landDownButton.setVisibility(View.VISIBLE);
                }
                controlsVisible = true;
                landLockButton.setVisibility(View.GONE);

                statusView.setVisibility(View.VISIBLE);
                statusView.setText(isFront ? R.string.front_playbacking : R.string.rear_playbacking);
                dvrNameText.setText(R.string.exit_playback);
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation && isFullscreen) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            isFullscreen = false;
            clipAdapter.recycleBitmaps();
            switchToPortraitLayout();
            if (isLocking) {
                lockStatusImage.setVisibility(View.VISIBLE);
            }

            if (!isLive) {
                takephotoText.setText(R.string.screenshot);

                statusView.setText(isFront ? R.string.front_playbacking : R.string.rear_playbacking);
                dvrNameText.setText(R.string.exit_playback);
                disableLockButton();
                // While browsing in portrait, the screenshot button stays grey because there is no
                // frame to capture.
                if (!isPlayback) {
                    screenshotLayout.setEnabled(false);
                    screenshotImage.setImageResource(R.drawable.icon_screenshot_grey);
                    takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
                    galleryView.setVisibility(View.VISIBLE);
                    controlsVisible = true;
                } else {
                    screenshotImage.setImageResource(R.drawable.icon_screenshot);
                    takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                    screenshotLayout.setEnabled(true);
                    bottomControlLayout.setVisibility(View.VISIBLE);
                    initSeekBar();
                }
            } else {
                takephotoText.setText(R.string.take_photo);
                dvrNameText.setText(R.string.main_back);
                statusView.setText(isFront ? R.string.front_rtp : R.string.rear_rtp);
            }
        }

        // Posted so the selection applies after the new gallery is laid out; outside live mode the
        // current clip's name is shown again.
        galleryView.post(new Runnable() {
            @Override
            public void run() {
                galleryView.setSelection(curIndex);
                if (!isLive) {
                    DownLoadModel model = downloadModels.get(curIndex);
                    showCurFileName(model.getFileName());
                    curFileText.setVisibility(View.VISIBLE);
                }
            }
        });

        // The new timeline view receives the drawing mode and cursor after layout; the window is
        // only realigned in portrait, because scrollTimeline does nothing in fullscreen.
        playProgress.post(new Runnable() {
            @Override
            public void run() {
                playProgress.setNormalDraw(normalTimeline);
                playProgress.setCurPositon(curIndex);
                if (!isFullscreen) {
                    alignTimelineToCursor();
                }
            }
        });

        // The stream is played at once, without waiting for a start acknowledgement, because the
        // device is still sending.
        if (isLive) {
            media = new Media(libVlc, Uri.parse(mediaUrl));
            mediaPlayer.setMedia(media);
            mediaPlayer.play();

            showVideoDelayed(2000);

            if (hasLockedFile()) {
                disableLockButton();
                disableScreenshotButton();
            }

            if (isLocking) {
                disableLockButton();
            }
        } else if (isPlayback) {
            // The position is captured before the media changes, applied 1 s after playback
            // restarts, and followed by a pause if the user had paused.
            final long saveCurTime = currentTime;
            media = new Media(libVlc, Uri.parse(currentFilePath));
            mediaPlayer.setMedia(media);
            mediaPlayer.play();
            if (!isPlaying) {
                playPauseButton.setBackgroundResource(R.drawable.icon_play);
            }
            seekBar.setProgress((int) saveCurTime);

            // restore the playback position once the new media has started
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("VideoPlayerActivity", "test setTime " + currentTime);
                    if (!mediaPlayer.isReleased()) {
                        mediaPlayer.setTime(saveCurTime);
                        if (!isPlaying) {
                            mediaPlayer.pause();
                        }
                    }
                }
            }, 1000);
            waitImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Order matters: the views, gallery and list come before the player, and the player exists
     * before the timers start, because the timer messages and receiver paths call mediaPlayer. The
     * receiver is registered before the status queries, so their replies are caught.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        Log.d("VideoPlayerActivity", "jdoe test onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_VIDEO_PLAYER_ACTIVITY");
        intentFilter.addAction("SOCKET_DISCONNECT");
        intentFilter.addAction("CMD_ACK_GET_Control_Recording_IDLE");
        intentFilter.addAction("CMD_ACK_GET_Control_Recording_BUSY");
        intentFilter.addAction("CMD_Control_Lockvideo_Start");
        intentFilter.addAction("CMD_Control_Lockvideo_OK");
        intentFilter.addAction("CMD_Control_Lockvideo_Error");
        intentFilter.addAction("CMD_Control_Photograph_OK");
        intentFilter.addAction("CMD_Control_Photograph_Error");
        intentFilter.addAction("CMD_ACK_START_TS_LIVE");
        intentFilter.addAction("CMD_GET_Control_Lockvideo_Status");
        intentFilter.addAction("CMD_UPDATE_VIDEO_LIST");
        intentFilter.addAction("CMD_Control_Sdcard_Unmount");
        intentFilter.addAction("CMD_Control_Sdcard_Readonly");
        intentFilter.addAction("CMD_Control_Sdcard_Error");
        intentFilter.addAction("CMD_Control_Sdcard_Status_Readonly");
        intentFilter.addAction("CMD_Control_Sdcard_Status_Error");
        intentFilter.addAction("CMD_Control_Sdcard_Status_Mount");
        intentFilter.addAction("CMD_Control_Sdcard_Status_RW");
        intentFilter.addAction("CMD_Control_Sdcard_Status_Unmount");
        intentFilter.addAction("CMD_GET_ACK_REAR_CAMERA_STATUS");
        intentFilter.addAction("ACTION_FIRMWARE_TARNSFER");
        intentFilter.addAction("ACTION_FINISHED");

        if (Build.VERSION.SDK_INT >= 33) {
            // 4 == Context.RECEIVER_NOT_EXPORTED: only broadcasts from this app are delivered
            registerReceiver(actionReceiver, intentFilter, 4);
        } else {
            registerReceiver(actionReceiver, intentFilter);
        }
        commandSender.sendCommand("CMD_GET_Control_Recording:state", false);
        commandSender.sendCommand("CMD_GET_Control_Lockvideo_Status", false);

        mediaUrl = getIntent().getStringExtra("url");
        Log.d("VideoPlayerActivity", "mUrl: " + mediaUrl);
        // An empty URL only produces a toast; setup continues and onStart still builds media from
        // it.
        if (TextUtils.isEmpty(mediaUrl)) {
            if (null == toaster) {
                toaster = Toaster.getInstance();
            }
            toaster.show(getApplicationContext(), getString(R.string.uri_invalid_msg));
        }

        fileComparator = new DownloadModelComparator();
        dvrName = getIntent().getStringExtra("dvrname");

        initPortraitViews();

        initGallery();
        reloadDownloadList();
        clipAdapter.resetViews();
        // Starts on the last clip, or on 0 with an empty list.
        curIndex = downloadModels.size() - 1;
        if (curIndex < 0) {
            curIndex = 0;
        }

        playProgress.setInfoList(downloadModels);
        playProgress.setCurPositon(curIndex);

        initVlcOptions();

        libVlc = new LibVLC(this, vlcOptions);

        mediaPlayer = new MediaPlayer(libVlc);
        mediaPlayer.setEventListener(mediaEventListener);

        startTimers();

        progressTip.setVisibility(View.VISIBLE);
    }

    /**
     * Sends ACTION_START_RECORDING unless a download choice cleared the flag. It stops the timers
     * and the receiver first, so nothing posts into released objects, then releases VLC in order:
     * stop, detach views, media, player, library.
     */
    @Override
    protected void onDestroy() {
        Log.d("VideoPlayerActivity", "onDestroy");
        if (stopRecordingOnDestroy) {
            Intent intent = new Intent();
            intent.setAction("ACTION_START_RECORDING");
            getApplicationContext().sendBroadcast(intent);
        }

        if (null != refreshTimer) {
            refreshTimer.cancel();
        }
        unregisterReceiver(actionReceiver);

        if (null != layoutChangeListener) {
            overlayLayout.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
        media.release();
        mediaPlayer.release();
        libVlc.release();
        firstStart = true;

        if (null != rotationObserver) {
            rotationObserver.unregisterObserver();
        }
        clipAdapter.recycleBitmaps();
        super.onDestroy();
    }

    /**
     * The back key is always consumed. In live mode it leaves fullscreen first, then stops the
     * stream and finishes. From a clip or the gallery it returns to the live stream unless a
     * snapshot is being saved, then reapplies the lock disablement.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Log.d("VideoPlayerActivity", "onKeyDown:     KEYCODE_BACK");
            if (isLive) {
                if (isFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (autoRotate) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }
                    }, 5000);
                    return true;
                }

                mediaPlayer.stop();
                transmitting = false;
                commandSender.sendCommand("CMD_RTP_TS_TRANS_STOP", false);
                setResult(1);
                finish();

                return true;
            } else {
                if (screenshotBusy) {
                    if (null == toaster) {
                        toaster = Toaster.getInstance();
                    }
                    toaster.show(getApplicationContext(), getString(R.string.screenshot_wait));
                    return true;
                }

                isLive = true;
                controlsVisible = true;
                playItem(0);
                progressTip.setVisibility(View.VISIBLE);

                if (isFront) {
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);
                } else {
                    commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Rear", false);
                }

                if (hasLockedFile()) {
                    disableLockButton();
                    disableScreenshotButton();
                }

                if (isLocking) {
                    disableLockButton();
                }

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the geometry VLC reports for the current video; the layout code sets the window size
     * itself.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    /**
     * After onStop the surface views are reattached if VLC detached them, and a clip the user was
     * playing resumes. The orientation check then re-runs onConfigurationChanged for a rotation
     * skipped while stopped, and for the landscape state reset in onStart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("VideoPlayerActivity", "onResume " + mediaPlayer.getPlayerState() + " " + isPlaying + " " + isStopped);

        if (isStopped) {
            final IVLCVout vlcVout = mediaPlayer.getVLCVout();
            if (!vlcVout.areViewsAttached()) {
                vlcVout.setVideoView(surfaceView);
                vlcVout.attachViews(VideoPlayerActivity.this);
            }
            isStopped = false;

            if (isPlaying) {
                mediaPlayer.play();
            }
        }

        Configuration config = getResources().getConfiguration();
        int orientation = config.orientation;
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE) && (!isFullscreen)) {
            onConfigurationChanged(config);
        }
        if ((orientation == Configuration.ORIENTATION_PORTRAIT) && isFullscreen) {
            onConfigurationChanged(config);
        }

        if (hasLockedFile()) {
            disableLockButton();
            disableScreenshotButton();
        }
    }

    /**
     * Runs on every start: it resets fullscreen and the front camera and reattaches output to the
     * current surface. Only the first start creates the stream media and asks the device for the
     * front stream; playback begins when the start acknowledgement arrives.
     */
    @Override
    protected void onStart() {
        Log.d("VideoPlayerActivity", "onStart");
        super.onStart();

        isFullscreen = false;
        isFront = true;
        transmitting = true;
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.detachViews();
        vlcVout.setVideoView(surfaceView);
        vlcVout.attachViews(this);

        if (firstStart) {
            media = new Media(libVlc, Uri.parse(mediaUrl));
            mediaPlayer.setMedia(media);
            mediaPlayer.setAspectRatio("16:9");
            mediaPlayer.setScale(0);
            commandSender.sendCommand("CMD_RTP_TS_TRANS_START:Front", false);

            surfaceView.post(new Runnable() {
                @Override
                public void run() {
                    videoWidth = displayMetrics.widthPixels;
                    videoHeight = videoWidth * 9 / 16;
                    mediaPlayer.getVLCVout().setWindowSize(videoWidth, videoHeight);
                }
            });

            firstStart = false;
        }

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 13;
                messageHandler.sendMessage(message);
            }
        }, 1000);
    }

    /**
     * Requests portrait and marks the activity stopped, so configuration changes are deferred to
     * onResume; only a playing clip is paused, while the live stream keeps going.
     */
    @Override
    protected void onStop() {
        Log.d("VideoPlayerActivity", "jdoe test onStop");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onStop();
        isStopped = true;
        if (!isLive && isPlaying) {
            mediaPlayer.pause();
        }
    }

    /**
     * Orders clips by ascending file-name string; any element that is not a DownLoadModel throws
     * ClassCastException.
     */
    private class DownloadModelComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            DownLoadModel model1 = (DownLoadModel) o1;
            DownLoadModel model2 = (DownLoadModel) o2;
            return model1.getFileName().compareTo(model2.getFileName());
        }
    }

    /**
     * Watches the auto-rotate setting. Because it is built with messageHandler, onChange runs on
     * the main thread. A change turns sensor rotation on, or forces no-sensor mode.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver resolver = getContentResolver();

        public RotationObserver(Handler handler) {
            super(handler);
        }

        public void registerObserver() {
            resolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    false, this);
        }

        public void unregisterObserver() {
            resolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                int rotation = Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                // 返回值为1 启动了重力感应自动旋转，返回值为0 关闭了重力感应自动旋转
                if (rotation == 0) {
                    autoRotate = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else {
                    autoRotate = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each touch first rebuilds the list and gallery; with no clips it warns and consumes the
     * event. A drag moves the timeline by the x change since the previous event, because
     * touchdownX is updated after DOWN and MOVE. UP applies the final change and selects the clip
     * under the cursor.
     */
    private class ProgressTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isUpdatingList) {
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.updating_file_list));
                return true;
            }

            clipAdapter.recycleBitmaps();

            reloadDownloadList();

            if (0 < downloadModels.size()) {
                messageHandler.removeMessages(22);
                playProgress.setInfoList(downloadModels);
                refreshGalleryAdapter();
                idleCounter = 0;
                isSrolling = true;

                int x = (int) event.getX();
                int y = (int) event.getY();

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press during a lock marks the whole gesture as locked, so later MOVE and
                    // UP events are swallowed.
                    if (isLocking) {
                        touchLocked = true;
                        if (null == toaster) {
                            toaster = Toaster.getInstance();
                        }
                        toaster.show(getApplicationContext(), getString(R.string.locking));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!touchLocked && !isLocking) {
                        // Example: down at x=300 and move at 340 apply +40 and store 340; an up at
                        // 350 then applies +10.
                        playProgress.setScaleChange(x - touchdownX);
                        curIndex = playProgress.getCurPosition();
                        galleryView.setSelection(curIndex);
                        clipAdapter.onItemSelected(curIndex);
                        messageHandler.sendEmptyMessageDelayed(22, 100);
                        return true;
                    }
                    touchLocked = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (touchLocked) {
                        return true;
                    }

                    if (isLocking) {
                        return true;
                    }
                    playProgress.setScaleChange(x - touchdownX);
                    alignTimelineToCursor();
                    reportCount++;
                    Log.d("VideoPlayerActivity", "reportCount: " + reportCount);
                    // Only every second MOVE syncs the selection, and it also cancels a pending
                    // overlay hide.
                    if (2 <= reportCount) {
                        messageHandler.removeMessages(15);
                        int index = playProgress.getCurPosition();
                        galleryView.setSelection(index);
                        clipAdapter.onItemSelected(index);
                        curIndex = index;
                        reportCount = 0;

                        // dragging the timeline away from its end switches from live view to playback
                        if (playProgress.getCurScale() != playProgress.getWidth() && !enteredPlayback) {
                            // Runs once per switch, because enteredPlayback stays set until
                            // playItem. A playing clip is stopped here and suppressStop keeps the
                            // next playItem from stopping it again; leaving live broadcasts
                            // ACTION_STOP_RECORDING.
                            if (isPlayback) {
                                isPlayback = false;
                                suppressStop = true;
                                mediaPlayer.stop();

                                bottomControlLayout.setVisibility(View.GONE);
                            }
                            if (isLive) {
                                Intent intent = new Intent();
                                intent.setAction("ACTION_STOP_RECORDING");
                                getApplication().sendBroadcast(intent);
                            }
                            isRecording = false;
                            isLive = false;
                            enteredPlayback = true;
                            dvrNameText.setText(R.string.exit_playback);

                            if (timelineRecoverd) {
                                moveTipText.setText(R.string.recover_timeline);
                            } else {
                                moveTipText.setText(R.string.amplification_timeline);
                            }

                            moveTipImage.setVisibility(View.VISIBLE);
                            lockStatusImage.setVisibility(View.GONE);
                            statusView.setText(R.string.playback_view);
                            curFileText.setVisibility(View.VISIBLE);
                            recordStatusImage.setVisibility(View.GONE);
                            recordStatusText.setVisibility(View.GONE);
                            if (isFullscreen) {
                                landLockButton.setVisibility(View.GONE);
                                landPicButton.setVisibility(View.GONE);
                                landDownButton.setVisibility(View.GONE);
                            } else {
                                disableLockButton();
                                screenshotImage.setImageResource(R.drawable.icon_screenshot_grey);
                                takephotoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
                                screenshotLayout.setEnabled(false);
                            }
                            refreshGalleryAdapter();
                            galleryView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    return true;
                }

                // DOWN and MOVE store the position as the base for the next change; UP returns
                // earlier and leaves it unchanged.
                touchdownX = x;
                return true;
            } else {
                if (null == toaster) {
                    toaster = Toaster.getInstance();
                }
                toaster.show(getApplicationContext(), getString(R.string.playback_warning));
                return true;
            }
        }
    }
}
