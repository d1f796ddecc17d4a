/*
 * A SurfaceView that is its own holder callback and re-attaches the camera's preview to its
 * surface whenever the surface is created or changes size. refreshCamera can also be called
 * directly to switch cameras. It stores the new camera even when the surface is not ready, so the
 * next surface event uses it.
 */
package com.teldaren.livevideocall.randomchat.model;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** Shows a camera's preview. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        refreshCamera(camera);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshCamera(camera);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Shows the given camera's preview from now on. */
    public void refreshCamera(Camera camera) {
        this.camera = camera;
        // With no camera or no surface, there is nothing to attach yet; the camera stored above is
        // used by the next surface event.
        if (camera == null || getHolder().getSurface() == null) {
            return;
        }
        try {
            // Stopping, re-attaching and restarting, in this order, moves the preview onto the
            // current surface. Errors, such as those from a released camera, are only logged.
            camera.stopPreview();
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }
}
