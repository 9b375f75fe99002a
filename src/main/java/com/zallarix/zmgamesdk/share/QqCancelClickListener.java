/*
 * Cancel listener for the QQ share prompt; a click does nothing beyond closing the dialog.
 */
package com.zallarix.zmgamesdk.share;

import android.content.DialogInterface;

final class QqCancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
