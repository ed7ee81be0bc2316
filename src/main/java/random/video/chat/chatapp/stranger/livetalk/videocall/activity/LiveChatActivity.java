/*
 * Plays one clip from the shared MainActivity.videoItems list full screen over a live camera
 * preview, with a "connecting" dialog until playback starts. onCreate picks the clip and wires up
 * the player, the speaker toggle, and the end and switch buttons. The surface callbacks open and
 * release the camera through openCamera and releaseCamera, which share the camera and cameraId
 * fields. When the clip finishes or the user ends the call, the static AdManager counters decide
 * whether an interstitial is shown first. After a finished clip the app leads on to
 * FindPersonActivity; ending the call just closes this screen.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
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
import androidx.annotation.RequiresApi;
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
import random.video.chat.chatapp.stranger.livetalk.videocall.customview.FullScreenVideoView;

/**
 * Plays one video picked at random from MainActivity.videoItems over the user's own camera preview.
 * SurfaceHolder.Callback lets the camera open only once the preview surface exists.
 */
public class LiveChatActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public ElasticImageView endVideoButton, switchButton, speakerImage;

    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public FullScreenVideoView videoView;
    /**
     * Degrees last computed by setCameraDisplayOrientation, from 0 to 359. The same value is used
     * for the preview orientation and for the picture rotation parameter.
     */
    public int rotationDegrees;
    /**
     * Index passed to Camera.open; this code uses only 0 and 1. setCameraDisplayOrientation reads
     * it, so it must match the camera that was just opened.
     */
    public int cameraId;
    public AudioManager audioManager;
    public Dialog connectingDialog;
    public String videoUrl;
    public int videoCount;
    public int videoIndex;
    /**
     * Decides what the next toggle does. At 1 the toggle raises the volume, shows the speaker icon
     * and sets this to 0; at 0 it mutes and sets it back to 1. Starting at 1 means onCreate turns
     * the sound up.
     */
    public int volumeOn = 1;

    /**
     * The dialog cannot be cancelled, so only OK closes it. The activity stays open with no
     * preview.
     */
    public final void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LiveChatActivity.this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setIcon(R.drawable.logo_128);
        builder.setTitle("Camera info");
        builder.setMessage("error to open camera");
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);

        MainActivity.applyTransparentWindow(this);

        // Clears the shared flag on entry; it is set to true again only just before an
        // interstitial show below.
        AdManager.isAdShowing = false;

        endVideoButton = findViewById(R.id.iv_end_video);
        switchButton = findViewById(R.id.btnSwitch);
        videoView = findViewById(R.id.video);
        speakerImage = findViewById(R.id.iv1);

        // This dialog cannot be cancelled, so it stays up until the delayed runnable in onPrepared
        // dismisses it.
        connectingDialog = new Dialog(LiveChatActivity.this, R.style.UserDialog);
        connectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        connectingDialog.setCancelable(false);
        connectingDialog.setContentView(R.layout.connecting_dialog);
        connectingDialog.show();

        // Matches the openCamera(1) call in surfaceCreated, so the first tap on switch moves to
        // camera 0.
        cameraId = 1;
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Keeps the display awake while this window is visible, so the screen does not sleep
        // during a clip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Camera.getNumberOfCameras();

        getBaseContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        videoCount = MainActivity.videoItems.size();

        // An empty list makes nextInt throw; fall back to a fixed range then
        try {
            videoIndex = new Random().nextInt(videoCount);
        } catch (Exception e) {
            videoIndex = new Random().nextInt(50);
            e.printStackTrace();
        }

        // If the list is empty, the body never runs and videoUrl stays null for the check below.
        // Otherwise each pass reads the same videoIndex, and any exception from get selects the
        // fixed fallback URL.
        for (int i = 0; i < MainActivity.videoItems.size(); i++) {

            try {
                videoUrl = MainActivity.videoItems.get(videoIndex).url;
            } catch (Exception e) {
                videoUrl = "http://media.example/randomvideo/d9.mp4";
            }
        }

        Log.e("Mainaaaaaa", "----" + videoUrl);
        Log.e("Mainaaaaaa", "----" + videoCount);
        Log.e("Mainaaaaaa", "----" + videoIndex);

        // With no media controller, no playback controls are drawn over the video.
        videoView.setMediaController(null);

        if (videoUrl == null) {
            videoUrl = "http://media.example/randomvideo/d9.mp4";
        }

        videoView.setVideoPath(videoUrl);

        videoView.requestFocus();

        // Start and dismissal wait 1000 ms after preparation, so the connecting dialog stays
        // visible for at least one second after the clip is ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        videoView.start();
                        connectingDialog.dismiss();

                    }
                }, 1000);

            }
        });

        // A finished clip is stopped and counts as one action toward AdManager.adClickLimit before
        // the next screen is chosen.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoView.stopPlayback();
                }
                AdManager.adClickCount++;
                Intent intent;

                // Show an interstitial once enough actions have passed, then move on to the next person
                if(AdManager.isOnline(LiveChatActivity.this)) {
                    if (AdManager.adsEnabled) {
                        // The test is strictly greater. With a limit of 3, the fourth counted
                        // action is the first to reach the ad branch.
                        if (AdManager.adClickCount > AdManager.adClickLimit) {
                            if (AdManager.interstitialAd != null) {
                                // Below STARTED, for example when the app is in the background,
                                // show is skipped. The callback below is still attached.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AdManager.isAdShowing = true;
                                    AdManager.interstitialAd.show(LiveChatActivity.this);
                                }
                                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        // Requests the next ad, drops the used one, and resets the
                                        // count so that a full limit of actions must pass again.
                                        // Then it moves on to FindPersonActivity.
                                        AdManager.loadInterstitial(LiveChatActivity.this);
                                        AdManager.interstitialAd = null;
                                        AdManager.adClickCount = 0;
                                        AdManager.isAdShowing = false;
                                        Intent intent = new Intent(LiveChatActivity.this, FindPersonActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // The ad is dropped on a failed show, and the next screen
                                        // opens at once.
                                        AdManager.interstitialAd = null;
                                        AdManager.isAdShowing = false;
                                        startActivity(new Intent(LiveChatActivity.this, FindPersonActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                            } else {
                                // No ad is loaded yet: request one for a later turn and move on
                                // without waiting.
                                AdManager.loadInterstitial(LiveChatActivity.this);
                                AdManager.isAdShowing = false;
                                intent = new Intent(LiveChatActivity.this, FindPersonActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            intent = new Intent(LiveChatActivity.this, FindPersonActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        intent = new Intent(LiveChatActivity.this, FindPersonActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    // Offline, no ad is tried, and the next screen opens at once.
                    intent = new Intent(LiveChatActivity.this, FindPersonActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        audioManager = (AudioManager) LiveChatActivity.this.getSystemService(Context.AUDIO_SERVICE);

        // Because volumeOn starts at 1, this first pass raises STREAM_MUSIC, shows the speaker
        // icon and leaves volumeOn at 0, so the first tap mutes. Flag 0 means no system volume UI
        // appears.
        if (volumeOn == 1) {

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            speakerImage.setImageResource(R.drawable.live_ic_speak);
            volumeOn = 0;
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            speakerImage.setImageResource(R.drawable.live_ic_speak_un);
            volumeOn = 1;
        }

        speakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same toggle as the onCreate block, driven by the current volumeOn value.
                if (volumeOn == 1) {

                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                    speakerImage.setImageResource(R.drawable.live_ic_speak);
                    volumeOn = 0;
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    speakerImage.setImageResource(R.drawable.live_ic_speak_un);
                    volumeOn = 1;
                }
            }
        });

        endVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Each press counts once here. The paths below that do not show an ad add one
                // more, so a press on those paths raises adClickCount by two.
                AdManager.adClickCount++;

                if(AdManager.isOnline(LiveChatActivity.this)) {
                    if (AdManager.adsEnabled) {
                        if (AdManager.adClickCount > AdManager.adClickLimit) {
                            if (AdManager.interstitialAd != null) {

                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AdManager.isAdShowing = true;
                                    AdManager.interstitialAd.show(LiveChatActivity.this);
                                }

                                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        AdManager.loadInterstitial(LiveChatActivity.this);
                                        AdManager.adClickCount = 0;
                                        AdManager.isAdShowing = false;
                                        AdManager.interstitialAd = null;
                                        AdManager.adClickCount++;
                                        if (videoView.isPlaying()) {
                                            videoView.pause();
                                            videoView.stopPlayback();
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        AdManager.interstitialAd = null;
                                        AdManager.isAdShowing = false;
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                                // The return skips the finish below. The activity then closes
                                // from onAdDismissedFullScreenContent, or at once if the ad fails
                                // to show.
                                return;
                            } else {
                                // No ad is ready: request one, count again and stop the clip, then
                                // fall through to the finish at the end.
                                AdManager.loadInterstitial(LiveChatActivity.this);
                                AdManager.isAdShowing = false;
                                AdManager.adClickCount++;
                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                    videoView.stopPlayback();
                                }
                            }
                        } else {
                            AdManager.adClickCount++;
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                videoView.stopPlayback();
                            }
                        }
                    }else{
                        AdManager.adClickCount++;
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            videoView.stopPlayback();
                        }
                    }
                }else{
                    AdManager.adClickCount++;
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        videoView.stopPlayback();
                    }
                }

                // Every path that does not return reaches this line. It closes the screen without
                // starting another activity, unlike the completion handler.
                LiveChatActivity.this.finish();

            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between ids 0 and 1. On failure the old camera is already released and
                // cameraId already holds the failed id, so the next tap tries the other camera
                // again.
                if (!openCamera(cameraId == 0 ? 1 : 0)) {
                    showCameraErrorDialog();
                }
            }
        });
    }

    /**
     * Stores the id first, because setCameraDisplayOrientation reads cameraId. It releases any
     * open camera before opening the new one. releaseCamera leaves camera null, so a Camera.open
     * that throws is caught by the null check. Returns true only after the preview has started.
     */
    public final boolean openCamera(int camId) {
        cameraId = camId;
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (camera == null) {
            return false;
        }
        try {
            setCameraDisplayOrientation(camera);
            camera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(final int error, final Camera camera) {
                }
            });
            // If attaching the holder throws IOException, the camera is released and false is
            // returned, so no half-open camera is kept.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            releaseCamera();
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no camera is open. It clears both callbacks before stopping and releasing.
     * If any step throws, the reference is still set to null, so the null check in openCamera
     * holds.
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

    public final void setCameraDisplayOrientation(Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation =
                getWindowManager().getDefaultDisplay().getRotation();
        rotationDegrees = 0;
        // Turns the display's rotation constant into degrees; any other value leaves 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                rotationDegrees = 0;
                break;
            case Surface.ROTATION_90:
                rotationDegrees = 90;
                break;
            case Surface.ROTATION_180:
                rotationDegrees = 180;
                break;
            case Surface.ROTATION_270:
                rotationDegrees = 270;
                break;
        }

        // Front example: sensor 270, display 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. Back
        // example: sensor 90, display 0 gives (90-0+360)%360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotationDegrees = (info.orientation + rotationDegrees) % 360;
            rotationDegrees = (360 - rotationDegrees) % 360;  // compensate the mirror
        } else {  // back-facing
            rotationDegrees = (info.orientation - rotationDegrees + 360) % 360;
        }
        camera.setDisplayOrientation(rotationDegrees);

        Camera.Parameters parameters = camera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();

        // Continuous picture focus is set only when the camera lists it, because an unsupported
        // mode passed to setParameters can fail.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Sets the rotation recorded for captured pictures, separate from the preview orientation
        // set above.
        parameters.setRotation(rotationDegrees);
        camera.setParameters(parameters);
    }
    @Override
    public void onBackPressed() {
        // Back counts toward the ad limit but never shows an ad. It stops the clip and closes the
        // screen.
        AdManager.adClickCount++;
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }
        LiveChatActivity.this.finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface reopens camera 1, even after a switch, because openCamera sets cameraId
        // back to 1.
        if (!openCamera(1)) {
            showCameraErrorDialog();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the surface goes away; surfaceCreated opens it again if the
        // surface comes back.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
