/*
 * Asks the web service in the background for a share id for the custom mode given by key and name.
 * Back on the UI thread it dismisses the progress indicator. It then either starts a share intent
 * with a message built around that id, or shows a no-network message.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class ShareModeTask extends AsyncTask {

    final LEDCustomModeListFragment fragment;
    private final String key;
    private final String name;

    ShareModeTask(LEDCustomModeListFragment fragment, String key, String name) {
        super();
        this.fragment = fragment;
        this.key = key;
        this.name = name;
    }

    /**
     * Any exception from the request is caught and replaced by an ApiResult built from byte 0, so
     * onPostExecute receives a result instead of an exception.
     */
    private ApiResult<String> requestShareUrl() {
        ApiResult<String> apiResult;
        try {
            apiResult = WebServiceClient.generateCustomColorId(key, name);
        } catch (Exception e) {
            e.getLocalizedMessage();
            apiResult = new ApiResult<>((byte) 0);
        }
        return apiResult;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestShareUrl();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ApiResult result = (ApiResult) obj;
        fragment.getTabActivity().dismissProgress();
        // An error code of 0 counts as success; the value is then cast to String and placed into
        // the share message.
        if (result.getErrorCode() == 0) {
            String shareId = (String) result.getValue();

            obj = "http://share.example/webble/b/"+shareId+" Click here to import this custom mode to your Magic Light app.";
            fragment.startActivity(LEDCustomModeListFragment.createShareIntent(fragment, ((String) (obj))));
        } else {
            // Every non-zero code shows the same no-network message, whatever the actual error.
            fragment.getTabActivity().showMessage((String) fragment.self.getActivity().getText(R.string.str_share_notNetWork_note), (String) fragment.self.getActivity().getText(R.string.str_share_notNetWork));
            Log.d("LedControl", "SetSelectedRemote error");
        }
    }
}
