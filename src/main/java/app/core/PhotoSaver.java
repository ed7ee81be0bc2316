package app.core;

import android.hardware.Camera;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.CameraActivity;

/**
 * The JPEG callback of CameraActivity's capture: writes the picture to a file in the app's
 * pictures folder, tells the user where, and restarts the preview that taking a picture stops.
 */
public class PhotoSaver implements Camera.PictureCallback {
    public final CameraActivity cameraActivity;

    public PhotoSaver(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File file = new File(cameraActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            Toast.makeText(cameraActivity, "Saved: " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }
}
