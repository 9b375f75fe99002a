package com.renletra.activity;

import android.os.Bundle;

import com.zallarix.zmgamesdk.R;

/**
 * The preview started without a result: the same pager, whose send button commits the picks and
 * goes back to the web page (or, with "from" set, hands them to the pull listener).
 */
public class PhotoPreviewActivity extends PhotoPreviewForResultActivity {
    boolean fromIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromIntent = getIntent().getBooleanExtra("from", false);
        findViewById(R.id.btn_send).setOnClickListener(new PhotoPreviewConfirmClickListener(this));
    }
}
