/*
 * Download button of the piracy hint: if a download URL is set, it asks the system to open it with
 * an ACTION_VIEW intent, and then it ends the app's own process whether or not that worked.
 */
package com.zallarix.zmgamesdk.account.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class DownloadClickListener implements View.OnClickListener {
    final PirateHintView owner;

    DownloadClickListener(PirateHintView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.downloadUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(owner.downloadUrl));
            // A failure to start the activity is only logged, so the process still ends below.
            try {
                owner.getHost().getActivity().startActivity(intent);
            } catch (Exception e) {
                Logger.error("apk download jump fail!");
            }
        }
        Logger.debug("dys download kill self");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
