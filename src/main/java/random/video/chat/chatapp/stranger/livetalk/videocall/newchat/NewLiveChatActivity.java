/*
 * Plays one video picked at random from the static list that NewVideochatActivity fills, full
 * screen behind a non-cancelable connecting dialog, while the device camera previews into a
 * SurfaceView. The camera is opened in surfaceCreated and released in surfaceDestroyed, and the
 * switch button reopens the other camera through openCamera, which always releases the current one
 * first. Ending the call by the end button or by the video completing bumps the shared AdManager
 * action count and runs one decision chain: online, ads enabled, count above the limit, and an
 * interstitial cached. When all hold, the ad is shown if the activity is at least started, and the
 * move to DisconnectActivity waits for the ad's dismiss or failure callback. Otherwise the
 * activity moves there directly. The voice button toggles the music stream between volume 100 and
 * 0.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.newchat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.skydoves.elasticviews.ElasticImageView;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.activity.DisconnectActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.customview.FullScreenVideoView;

public class NewLiveChatActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public Dialog connectingDialog;
    public FullScreenVideoView videoView;
    public String videoUrl;
    /**
     * Size of the shared video list when this screen opened; it may be 0 if the list has not been
     * filled.
     */
    public int videoCount;
    /**
     * Index of the chosen video, from 0 to videoCount - 1, or left at 0 when videoCount is 0.
     */
    public int randomIndex;
    public ElasticImageView switchCameraButton;
    public ElasticImageView endButton;
    /**
     * Toggle state for the voice button: 1 means the next toggle sets volume 100 with the speak
     * icon and stores 0, and 0 means the next toggle mutes and stores 1.
     */
    public int volumeState =1;
    public ElasticImageView voiceButton;
    public AudioManager audioManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_live_chat);
        // The flag is static and shared with AdManager, so it is cleared here in case an earlier
        // screen left it true.
        AdManager.isAdShowing=false;
        voiceButton = findViewById(R.id.voice_btn);
        switchCameraButton = findViewById(R.id.button_call_switch_camera);
        endButton = findViewById(R.id.end);
        videoView = findViewById(R.id.video);
        // Matches the camera that surfaceCreated opens, so the first switch press computes 0.
        cameraId = 1;
        surfaceHolder = ((SurfaceView) findViewById(R.id.surfaceView)).getHolder();
        // Registering this activity makes surfaceCreated open the camera only once the surface
        // exists for setPreviewDisplay to draw into.
        surfaceHolder.addCallback(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Camera.getNumberOfCameras();
        getBaseContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        videoCount = NewVideochatActivity.videoItems.size();
        Log.e("newchatactivity", "-size---" + NewVideochatActivity.videoItems.size());
        connectingDialog = new Dialog(this,R.style.UserDialog);
        connectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        connectingDialog.setCancelable(false);
        connectingDialog.setContentView(R.layout.connecting_dialog);
        // Dismissed only from the prepared callback below, one second after the video is ready.
        connectingDialog.show();
        try {
            // nextInt throws IllegalArgumentException for a bound of 0, so with an empty list this
            // is caught and randomIndex stays 0; with 5 videos the result is 0 to 4.
            randomIndex = new Random().nextInt(videoCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < NewVideochatActivity.videoItems.size(); i++) {
            try {
                // Any failure reading the chosen item, such as a null url, falls back to the
                // default address.
                videoUrl = NewVideochatActivity.videoItems.get(randomIndex).url.toString();
            }catch(Exception e){
                videoUrl="http://www.sample-host.example/randomvideo/d9.mp4";
            }
        }

        Log.e("Mainaaaaaa", "----" + videoUrl);
        Log.e("Mainaaaaaa", "----" + videoCount);
        Log.e("Mainaaaaaa", "----" + randomIndex);
        videoView.setMediaController(null);
        // With an empty list the loop body never runs and videoUrl is still null, so the default
        // address is used.
        if (videoUrl==null){
            videoUrl="http://www.sample-host.example/randomvideo/d9.mp4";
        }
        videoView.setVideoPath(videoUrl);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback start and dialog dismissal both wait 1000 ms after preparation, so the
                // dialog stays up for at least that long.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        videoView.start();
                        connectingDialog.dismiss();
                    }
                }, 1000);
            }});
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped first, so the video does not keep playing under the ad or
                // during the switch to DisconnectActivity.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoView.stopPlayback();
                }
                // Each end press counts as one action. An interstitial is considered only once the
                // count is greater than adClickLimit. For example, with adClickLimit 2 the third
                // action qualifies.
                AdManager.adClickCount+=1;
                // The checks run in a fixed order: network, ads switch, count against limit,
                // cached ad, then lifecycle state. Each failing check leads straight to
                // DisconnectActivity.
                if (AdManager.isOnline(NewLiveChatActivity.this)) {
                    if (AdManager.adsEnabled) {
                        if (AdManager.adClickCount > AdManager.adClickLimit) {
                            if (AdManager.interstitialAd != null) {
                                // show() is only called while the activity is at least STARTED, so
                                // an ad never opens over a stopped screen.
                                if (NewLiveChatActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AdManager.isAdShowing = true;
                                    AdManager.interstitialAd.show(NewLiveChatActivity.this);
                                }
                                // On dismissal a new interstitial is requested and the cached one
                                // is cleared. The count goes back to 0, so adClickLimit more
                                // actions must pass before the next ad, for example 3 more with a
                                // limit of 2.
                                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        AdManager.loadInterstitial(NewLiveChatActivity.this);
                                        AdManager.interstitialAd = null;
                                        AdManager.adClickCount = 0;
                                        AdManager.isAdShowing = false;
                                        volumeState = 1;
                                        Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // Nulling the cached ad makes the next qualifying action
                                        // take the reload branch; this one moves on at once.
                                        AdManager.interstitialAd = null;
                                        AdManager.isAdShowing = false;
                                        volumeState = 1;
                                        startActivity(new Intent(NewLiveChatActivity.this, DisconnectActivity.class));
                                        finish();
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                            } else {
                                // No ad is cached, so one is requested for a later qualifying
                                // action and the screen moves on without waiting for it.
                                AdManager.loadInterstitial(NewLiveChatActivity.this);
                                AdManager.isAdShowing = false;
                                volumeState = 1;
                                Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Below the limit the action is only counted; no ad is considered.
                            volumeState = 1;
                            Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        volumeState = 1;
                        Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    volumeState = 1;
                    Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // volumeState is still 1 here, so this first pass always sets volume 100, shows the speak
        // icon and leaves the state at 0; the screen opens with sound on.
        if (volumeState == 1) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            voiceButton.setImageResource(R.drawable.live_ic_speak);
            volumeState = 0;
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            voiceButton.setImageResource(R.drawable.live_ic_speak_un);
            volumeState = 1;
        }
        // Each press flips between full and muted volume, using the same rule as the block above.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (volumeState == 1) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                    voiceButton.setImageResource(R.drawable.live_ic_speak);
                    volumeState = 0;
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    voiceButton.setImageResource(R.drawable.live_ic_speak_un);
                    volumeState = 1;
                }
            }
        });
        // Reaching the end of the video counts as one action and runs the same ad-or-disconnect
        // chain as the end button.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                AdManager.adClickCount+=1;
                if (AdManager.isOnline(NewLiveChatActivity.this)) {
                    if (AdManager.adsEnabled) {
                        if (AdManager.adClickCount > AdManager.adClickLimit) {
                            if (AdManager.interstitialAd != null) {
                                if (NewLiveChatActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AdManager.isAdShowing = true;
                                    AdManager.interstitialAd.show(NewLiveChatActivity.this);
                                }
                                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        AdManager.loadInterstitial(NewLiveChatActivity.this);
                                        AdManager.interstitialAd = null;
                                        AdManager.adClickCount = 0;
                                        AdManager.isAdShowing = false;
                                        volumeState = 1;
                                        Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        AdManager.interstitialAd = null;
                                        AdManager.isAdShowing = false;
                                        volumeState = 1;
                                        startActivity(new Intent(NewLiveChatActivity.this, DisconnectActivity.class));
                                        finish();
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                            } else {
                                AdManager.loadInterstitial(NewLiveChatActivity.this);
                                AdManager.isAdShowing = false;
                                volumeState = 1;
                                Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            volumeState = 1;
                            Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        volumeState = 1;
                        Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    volumeState = 1;
                    Intent intent = new Intent(NewLiveChatActivity.this, DisconnectActivity.class);
                    startActivity(intent);
                    finish();
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoView.stopPlayback();
                }
            }
        });
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between camera 0 and camera 1; for example, from 1 it tries 0, and a
                // failure shows the error dialog.
                int newCameraId = (cameraId == 0) ? 1 : 0;
                if (!openCamera(newCameraId)) {
                    showCameraErrorDialog();
                }
            }
        });
    }
    /**
     * Stores the id before opening because applyCameraOrientation reads the field, and releases
     * any open camera because a second open would fail while it is held. Returns true only when
     * the preview has started. If Camera.open throws, camera stays null from the release and the
     * method returns false; an IOException from setPreviewDisplay releases the new camera and also
     * returns false.
     */
    public final boolean openCamera(int cameraId) {
        this.cameraId = cameraId;
        releaseCamera();
        try {
            camera = Camera.open(this.cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (camera != null) {
            try {
                applyCameraOrientation(camera);
                camera.setErrorCallback(new Camera.ErrorCallback() {
                    @Override
                    public void onError(int error, Camera camera) {

                    }
                });
                // The preview needs a surface, so this works only after surfaceCreated has run.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                releaseCamera();
            }
        }
        return false;
    }


    /**
     * Clears the callbacks and stops the preview before release, and sets the field to null even
     * when an exception is thrown, so the next openCamera starts from a released state. With no
     * camera open this does nothing.
     */
    public final void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.setErrorCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            camera = null;
        }
    }

    /**
     * Sets the preview rotation from the sensor orientation and the current screen rotation. Front
     * camera with sensor 270 at ROTATION_0: (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
     * Back camera with sensor 90 at ROTATION_90: (90 - 90 + 360) % 360 = 0. The same result goes
     * to setDisplayOrientation and to params.setRotation, and continuous-picture focus is enabled
     * when the camera lists it.
     */
    public final void applyCameraOrientation(Camera camera) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        // getRotation returns a Surface constant from 0 to 3, which the switch maps to 0, 90, 180
        // or 270 degrees.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int screenDegree = 0;
        displayOrientation = rotation;
        switch (rotation) {
            case Surface.ROTATION_0:
                screenDegree = 0;
                break;
            case Surface.ROTATION_90:
                screenDegree = 90;
                break;
            case Surface.ROTATION_180:
                screenDegree = 180;
                break;
            case Surface.ROTATION_270:
                screenDegree = 270;
                break;
        }
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // front camera preview is mirrored
            int frontOrientation = (cameraInfo.orientation + screenDegree) % 360;
            displayOrientation = frontOrientation;
            result = (360 - frontOrientation) % 360;
        } else {
            // Adding 360 before the modulo keeps the result from going negative when screenDegree
            // is larger than the sensor orientation.
            result = ((cameraInfo.orientation - screenDegree) + 360) % 360;
        }
        displayOrientation = result;
        camera.setDisplayOrientation(displayOrientation);
        Camera.Parameters params =  camera.getParameters();
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        params.setRotation(result);
        camera.setParameters(params);
    }

    @Override
    public void onBackPressed() {
        // Back counts toward the ad limit like the other exits but never shows an ad here.
        AdManager.adClickCount+=1;
        volumeState=1;
        finish();
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Always opens camera 1, matching the cameraId set in onCreate, and reports a failure with the
     * error dialog.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!openCamera(1)) {
            showCameraErrorDialog();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera while its surface is gone; the next surfaceCreated opens it again.
        releaseCamera();
    }

    /**
     * The dialog can only be closed with its OK button, and closing it does not try to open the
     * camera again.
     */
    public final void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this
                , android.R.style.Theme_Holo_Light_Dialog));
        builder.setIcon(R.drawable.logo_128);
        builder.setTitle("Camera info");
        builder.setMessage("error to open camera");
        builder.setCancelable(false);
        builder.setNegativeButton(
                "OK", (dialog, id) -> dialog.cancel());
        builder.show();
    }
    /**
     * Null whenever no camera is open; openCamera and releaseCamera are the only methods that
     * change it.
     */
    public Camera camera;
    public int cameraId;
    public SurfaceHolder surfaceHolder;
    /**
     * Holds the degrees last passed to setDisplayOrientation.
     */
    public int displayOrientation;
}
