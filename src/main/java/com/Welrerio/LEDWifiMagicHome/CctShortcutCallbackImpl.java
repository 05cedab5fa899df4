package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picture sources of the shortcut edit popup. The gallery answers under request 1 and the camera
 * under request 2, writing to temp.jpg in the pictures folder, as onActivityResult expects.
 */
final class CctShortcutCallbackImpl implements ShortcutCallback {
    final LEDCCT_ALLShortcutFragmentCopy owner;

    CctShortcutCallbackImpl(LEDCCT_ALLShortcutFragmentCopy fragment) {
        this.owner = fragment;
    }

    public final void onPrimaryAction() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.owner.startActivityForResult(pickIntent, 1);
    }

    public final void onSecondaryAction() {
        File output = new File(this.owner.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp.jpg");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        this.owner.startActivityForResult(captureIntent, 2);
    }
}
