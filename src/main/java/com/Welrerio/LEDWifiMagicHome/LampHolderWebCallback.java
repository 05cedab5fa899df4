/*
 * Finishes a remote brightness request. Both outcomes dismiss the progress indicator. Success
 * records the requested mode as lastBrightness, and failure shows an error and redraws the last
 * confirmed brightness.
 */
package com.Welrerio.LEDWifiMagicHome;

final class LampHolderWebCallback implements com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback {

    final LEDLampHolderFragment fragment;
    private final byte mode;

    LampHolderWebCallback(LEDLampHolderFragment fragment, byte mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onError(int errorCode, String message) {
        fragment.getTabActivity().dismissProgress();
        fragment.showError("\u64CD\u4F5C\u5931\u8D25", errorCode, message);
        LEDLampHolderFragment.showBrightness(fragment, fragment.lastBrightness);
    }

    @Override
    public final void onSuccess(Object response) {
        fragment.getTabActivity().dismissProgress();
        // lastBrightness is updated only on success, so after a failed request it still holds the
        // previously confirmed value.
        fragment.lastBrightness = mode;
    }
}
