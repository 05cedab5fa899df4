/*
 * Drives a Camera preview on a SurfaceHolder surface and converts each preview frame to a Bitmap
 * for the listener. start and surfaceCreated can come in either order: start sets started, and the
 * preview begins on whichever of the two finds both the flag set and the holder present. Each
 * frame is NV21 data compressed to JPEG and decoded back, so the listener gets a new Bitmap per
 * frame.
 */
package com.all.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.all.camera.BitmapCallback;

import java.io.ByteArrayOutputStream;

/**
 * Shows a camera's preview on a surface and hands each preview frame (NV21) to the listener as a
 * Bitmap.
 */
public class CameraPreview implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Camera camera;
    private BitmapCallback listener;
    private SurfaceHolder holder;
    /**
     * Set by start and cleared by stop; tells surfaceCreated whether to begin the preview.
     */
    private boolean started;

    public CameraPreview(Camera camera) {
        this.camera = camera;
    }

    public void setPreviewListener(BitmapCallback listener) {
        this.listener = listener;
    }

    /** Starts the preview now, or as soon as the surface exists. */
    public void start() {
        started = true;
        if (holder != null) {
            startPreview();
        }
    }

    public void stop() {
        started = false;
        try {
            // The frame callback is removed first so the camera stops handing frames to this
            // object; failures here are ignored.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception e) {
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (started) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Read once into a local so a listener cleared on another thread between the check and the
        // call cannot lead to a call on null.
        BitmapCallback l = listener;
        if (l == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap != null) {
            l.onBitmap(bitmap);
        }
    }
}
