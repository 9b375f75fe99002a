/*
 * Click handler for the left area of ArchiveCoverPage; it closes the page and does nothing else.
 */
package com.zallarix.zmgamesdk.archive.ui3;

import android.view.View;

class CoverLeftClickListener implements View.OnClickListener{
    final ArchiveCoverPage page;

    CoverLeftClickListener(ArchiveCoverPage page){
        this.page= page;
    }

    @Override
    public void onClick(View v) {
        page.closePage();
    }
}
