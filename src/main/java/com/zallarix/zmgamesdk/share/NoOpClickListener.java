/*
 * Dialog button listener with an empty handler, so a click only closes the dialog.
 */
package com.zallarix.zmgamesdk.share;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
