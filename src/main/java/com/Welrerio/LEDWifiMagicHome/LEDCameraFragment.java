/*
 * Turns the phone camera into a colour picker for the lamp. onResume opens the camera, adds a
 * fresh SurfaceView and starts a CameraPreview whose frames go to a CameraBitmapListener.
 * pickColor samples the centre pixel of a frame, adjusts it in HSV, shows it, and sends it in Auto
 * mode, or in Manual mode while manualSelected is set. sendColor picks the command builder from
 * deviceType and minDeviceVersion. onPause releases the camera and removes the surface view, and
 * the base-class request started in onCreateView is cancelled in onDestroyView.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.ImagePreviewView;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;
import com.all.util.CameraPreview;
import com.all.util.MathUtil;

public class LEDCameraFragment extends LEDControlFragmentBase
{
  private Camera camera;
  TextView colorText;
  private CameraPreview cameraPreview;
  SegmentedRadioGroup modeGroup;
  private TextView noCameraText;
  private ImagePreviewView imagePreview;
  RGBView rgbView;
  LEDCameraFragment self = this;
  private Display display;
  private int previewSize = 500;
  private View rootView;
  private LinearLayout container;
  private RelativeLayout rootLayout;
  /**
   * In Manual mode, sampled colours reach the device only while this is true.
   */
  boolean manualSelected = false;

  private SurfaceView surfaceView;

  private void sendColor(int red, int green, int blue) {
    int r = red;
    int g = green;
    int b = blue;
    // pure black is sent as the lowest visible value
    if ((r == 0) && (g == 0) && (b == 0)) {
      r = g = b = 1;
    }
    // The first match wins; types 4 and 129 need a minDeviceVersion above 2 for the RGBW builder,
    // and types 20 and 1 need one above 0 for the extended form. A type matching no branch sends
    // nothing.
    if ((this.deviceType == 4) || (this.deviceType == 129)) {
      if (this.minDeviceVersion > 2) {
        forwardData(LedCommandBuilder.getRgbwCommand(r, g, b, 0));
        return;
      }
      forwardData(ChecksumCommandBuilder.getClockCommand(r, g, b, 0));
      return;
    }if (this.deviceType == 51)
    {
      forwardData(LedCommandBuilder.getRgbwCommand(r, g, b, 0));
      return;
    }if ((this.deviceType == 68) || (this.deviceType == 84))
    {
      forwardData(LedCommandBuilder.getRgbCommand(r, g, b));
      return;
    }if (LedDeviceInfo.isSpecialType(this.deviceType))
    {
      // The last argument is false only when the checked id equals R.id_fragment_music.rdbtnRock;
      // every other case passes true.
      if (this.modeGroup.getCheckedRadioButtonId() == R.id_fragment_music.rdbtnRock)
      {
        forwardData(LedCommandBuilder.getBulbRgbCommand(r, g, b, false));
        return;
      }
      forwardData(LedCommandBuilder.getBulbRgbCommand(r, g, b, true));
      return;
    }
    if (this.deviceType == 37)
    {
      forwardData(LedCommandBuilder.getBulbRgbCommand(r, g, b, false));
      return;
    }
    if (this.deviceType == 20)
    {
      if (this.minDeviceVersion > 0)
      {
        forwardData(LegacyCommandBuilder.getExtendedCommand(r, g, b));
        return;
      }
      forwardData(LegacyCommandBuilder.getSettingCommand(r, g, b));
      return;
    }
    if (this.deviceType == 1)
    {
      if (this.minDeviceVersion > 0)
      {
        forwardData(LegacyCommandBuilder.getShortExtendedCommand(r, g, b));
        return;
      }
      forwardData(LegacyCommandBuilder.getRgbwCommand(r, g, b));
    }
  }

  static void pickColor(LEDCameraFragment fragment, Bitmap frame)
  {
    // Samples the centre pixel, for example (320, 240) in a 640×480 frame.
    int pixel = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    float[] hsv = new float[3];
    Color.colorToHSV(pixel, hsv);
    // stretch saturation so camera colours look stronger on the lamp
    if (hsv[1] > 0.2F)
    {
      // Saturations above 0.2 are passed to MathUtil.mapRange with the bounds 0.2–1.0 and 0.8–1.0,
      // and any result of 0.95 or more snaps to 1. Saturations at or below 0.2 are kept as they
      // are.
      hsv[1] = MathUtil.mapRange(0.2F, 1.0F, 0.8F, 1.0F, hsv[1]);
      if (hsv[1] >= 0.95F)
        hsv[1] = 1.0F;
    }
    // Values below 0.2 become black, which sendColor then sends as 1,1,1.
    if (hsv[2] < 0.2F)
      hsv[2] = 0.0F;
    int color = Color.HSVToColor(hsv);
    fragment.colorText.setBackgroundColor(color);
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    fragment.rgbView.setColor(red, green, blue);
    // The swatch and RGB view update for every frame, but Auto sends every frame, Manual sends
    // only while manualSelected is set, and any other selection sends nothing.
    if (fragment.modeGroup.getCheckedRadioButtonId() == R.id.fragment_camera_radioAuto)
    {
      fragment.sendColor(red, green, blue);
      return;
    }
    if ((fragment.modeGroup.getCheckedRadioButtonId() == R.id.fragment_camera_radioManual)
        && (fragment.manualSelected))
      fragment.sendColor(red, green, blue);
  }

  /**
   * Any exception from Camera.open, such as a camera that is busy or absent, is logged and gives
   * null, which onResume treats as no camera.
   */
  private static Camera openCamera()
  {
    Camera openedCamera = null;
    try
    {
      openedCamera = Camera.open();
      return openedCamera;
    }
    catch (Exception e)
    {
      Log.d("Welrerio", "摄像头不可用（正被占用或不存在）");
    }
    return openedCamera;
  }

  @Override
  public final void handleResponse(byte[] data)
  {
    LedDeviceManager.getInstance().sendToMany(this.self.deviceAddresses, data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
  {
    // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the screen awake while
    // this window shows the preview.
    getActivity().getWindow().setFlags(128, 128);
    this.display = getActivity().getWindowManager().getDefaultDisplay();
    // The preview is a square half the display width: a 1080-pixel-wide display gives 540 × 540.
    this.previewSize = (this.display.getWidth() / 2);
    this.rootView = LayoutInflater.from(this.self.getActivity()).inflate(R.layout.fragment_camera, null);
    this.rootLayout = ((RelativeLayout)this.rootView.findViewById(R.id.fragment_camera_relativeLayout));
    this.container = ((LinearLayout)this.rootView.findViewById(R.id.fragment_camera_layoutContainer));
    this.imagePreview = ((ImagePreviewView)this.rootView.findViewById(R.id.fragment_camera_imagePreviewView1));
    this.imagePreview.setPreviewSize(this.previewSize, this.previewSize);
    this.noCameraText = ((TextView)this.rootView.findViewById(R.id.fragment_camera_tvNotCamera));
    this.modeGroup = ((SegmentedRadioGroup)this.rootView.findViewById(R.id.fragment_camera_segmentedRadioGroup1));
    this.rgbView = ((RGBView)this.rootView.findViewById(R.id.fragment_camera_rbgView1));
    this.colorText = ((TextView)this.rootView.findViewById(R.id.fragment_camera_tvColor));
    // Manual is preselected, so nothing is sent until manualSelected is set.
    this.modeGroup.check(R.id.fragment_camera_radioManual);
    ((Button)this.rootView.findViewById(R.id.fragment_camera_btnColorPix)).setOnTouchListener(new CameraTouchListener(this));
    if ((this.deviceType == 1) || (this.deviceType == 51))
      startRequest(60, 2);
    else
      startRequest(120, 1);
    return this.rootView;
  }

  @Override
  public void onDestroyView()
  {
    // Stops the request started in onCreateView before the view goes away.
    cancelRequest();
    super.onDestroyView();
  }

  @Override
  public void onPause()
  {
    // Teardown runs in order: the preview wrapper stops, the frame callback is cleared before
    // stopPreview and release so no frame arrives after release, and the surface view is removed
    // so the one added by the next onResume does not stack beside it.
    if (this.cameraPreview != null)
    {
      this.cameraPreview.stop();
      this.cameraPreview = null;
    }
    if (this.camera != null)
    {
      this.camera.setPreviewCallback(null);
      this.camera.stopPreview();
      this.camera.release();
      this.camera = null;
    }
    if (this.surfaceView != null)
    {
      this.container.removeView(this.surfaceView);
      this.surfaceView = null;
    }
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.camera = openCamera();
    // With no camera, only the message is shown, and no surface or preview is created, so onPause
    // has nothing to release.
    if (this.camera == null)
    {
      this.noCameraText.setVisibility(View.VISIBLE);
      this.rootLayout.setVisibility(View.GONE);
      return;
    }
    this.noCameraText.setVisibility(View.GONE);
    this.rootLayout.setVisibility(View.VISIBLE);
    this.surfaceView = new SurfaceView(getActivity());
    this.container.addView(this.surfaceView);
    this.cameraPreview = new CameraPreview(this.camera);
    this.surfaceView.getHolder().addCallback(this.cameraPreview);
    // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS, which camera previews need on older Android
    // versions.
    this.surfaceView.getHolder().setType(3);
    this.cameraPreview.setPreviewListener(new CameraBitmapListener(this));
    // Started only after the frame listener is set, so the first delivered frames already have a
    // receiver.
    this.cameraPreview.start();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }
}
