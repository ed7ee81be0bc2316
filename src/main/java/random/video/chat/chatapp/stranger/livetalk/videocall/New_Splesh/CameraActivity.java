/*
 * Full-screen camera preview with buttons to switch between the front and back cameras, toggle the
 * flash torch and take a picture. The preview surface controls the camera's life: surfaceCreated
 * opens the front camera and surfaceDestroyed releases it. openCamera releases any current camera
 * before opening another, then configureCamera sets the preview rotation, focus mode and flash
 * button visibility before the preview starts. Captured images go to PhotoSaver, and a false
 * result from openCamera shows an error dialog.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.io.IOException;
import java.util.List;

import app.core.PhotoSaver;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

public class CameraActivity extends Activity implements SurfaceHolder.Callback,
        View.OnClickListener {

    public SurfaceHolder surfaceHolder;

    public Camera camera;
    /**
     * Degrees the preview is rotated by, computed in configureCamera and also used as the rotation
     * of saved pictures.
     */
    public int displayOrientation;
    /**
     * Set from CAMERA_FACING_BACK or CAMERA_FACING_FRONT and then used as the camera index for
     * Camera.open and getCameraInfo.
     */
    public int cameraId;
    /**
     * Flipped only after setParameters succeeds, so it follows the last flash mode that was
     * applied.
     */
    public boolean flashOn = false;
    public Button flipButton;
    public Button flashButton;
    public Button captureButton;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

           setContentView(R.layout.activity_camera2);

            // The camera is not opened here; opening waits for surfaceCreated, because the preview
            // needs a ready surface.
            this.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

            flipButton = findViewById(R.id.flipCamera);
            flashButton = findViewById(R.id.flash);
            captureButton = findViewById(R.id.captureImage);

            SurfaceView surfaceView = findViewById(R.id.surfaceView);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);

            flipButton.setOnClickListener(this);
            captureButton.setOnClickListener(this);
            flashButton.setOnClickListener(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The flip button is made visible only when the device has more than one camera;
            // otherwise its visibility comes from the layout.
            if (Camera.getNumberOfCameras() > 1) {
                flipButton.setVisibility(View.VISIBLE);
            }
            if (!(getBaseContext().getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH))) {
                flashButton.setVisibility(View.GONE);
            }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This also runs when the surface is recreated after the activity returns, so the front
        // camera is reopened each time, whichever camera was selected before.
        if (!openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            showCameraError();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera whenever the surface goes away, for example when the activity is
        // hidden.
        releaseCamera();
    }

    public final void showCameraError() {
        // The dialog can't be dismissed by back or an outside touch; only OK closes it, and the
        // activity stays open behind it.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(CameraActivity.this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setIcon(R.drawable.logo_128);
        builder.setTitle("Camera info");
        builder.setMessage("error to open camera");
        builder.setCancelable(false);
        builder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Computes the preview rotation from the camera's mounting angle and the current display
     * rotation. For a front camera the sum is inverted because its image is mirrored: with
     * orientation 270 and display rotation 90, (270+90)%360 is 0, and (360-0)%360 is 0. A back
     * camera with orientation 90 gives 0 at rotation 90 and 90 at rotation 0.
     */
    public final void configureCamera(Camera camera) {
        Camera.Parameters parameters;
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, camInfo);
        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        // degrees stays 0 for any rotation value not matched below.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (camInfo.orientation + degrees) % 360;
            // The outer %360 turns a result of 360 back into 0.
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            // Adding 360 before the modulo keeps the result non-negative; for example, orientation
            // 0 at 270 degrees gives (0-270+360)%360 = 90.
            displayOrientation = (camInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(displayOrientation);
        parameters = camera.getParameters();
        // check for flash support
        boolean flashSupported = getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // The flash button is shown only when the device reports flash, the camera has a current
        // flash mode and a list of supported flash modes, and it lists more than one focus mode.
        if (flashSupported && parameters.getFlashMode() != null
                && parameters.getSupportedFlashModes() != null &&
                parameters.getSupportedFocusModes().size() > 1) {
            flashSupported = true;
        } else {
            flashSupported = false;
        }
        if (flashSupported) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used in onCreate.
            flashButton.setVisibility(View.INVISIBLE);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is set only when the camera supports it; otherwise the camera's
        // default focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Gives saved JPEGs the same rotation as the preview.
        parameters.setRotation(displayOrientation);
        camera.setParameters(parameters);
    }

    /**
     * Opening Camera
     *
     * @param cameraFacing Front/Back
     * @return Status
     */
    public final boolean openCamera(int cameraFacing) {
        // cameraId is updated before opening so that configureCamera reads the info for the
        // requested camera; it keeps the new value even if the open fails.
        cameraId = cameraFacing;
        releaseCamera();
        boolean result = false;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (camera != null) {
            try {
                configureCamera(camera);
                camera.setErrorCallback(new Camera.ErrorCallback() {

                    @Override
                    public void onError(int error, Camera camera) {

                    }
                });
                // The holder must already have a surface; callers run from surfaceCreated or from
                // a button click while the preview is showing.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
                // Releases the camera that was just opened, so a partly configured camera is not
                // left open.
                releaseCamera();
            }
        }
        return result;
    }

    /**
     * Handles onClick event of buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flipCamera:
                // Any camera other than the back one switches to the back camera; the back camera
                // switches to the front one.
                int otherFacing = (cameraId != Camera.CameraInfo.CAMERA_FACING_BACK) ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                if (!openCamera(otherFacing)) {
                    showCameraError();
                }
                break;
            case R.id.captureImage:

                if (camera != null) {
                    // Nothing happens when no camera is open; PhotoSaver is passed as the JPEG
                    // callback.
                    camera.takePicture(null, null, new PhotoSaver(this));
                }


                break;
            case R.id.flash:// flash on/off
                if (camera != null) {
                    // Errors from getParameters or setParameters, such as an unsupported torch
                    // mode, are swallowed and flashOn stays unchanged.
                    try {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(!flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        flashOn = !flashOn;
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    /**
     * Closing and destroying Camera
     */
    public final void releaseCamera() {
        // Callbacks are cleared and the preview is stopped before release. camera is set to null
        // on both the normal and the exception path, so later null checks treat it as closed.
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
}
