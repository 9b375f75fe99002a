package com.zallarix.zmgamesdk.account.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.zmgamesdk.account.AccountDispatcher;

/**
 * The activity the auth app answers to: it hands the reply Intent to the account dispatcher and
 * closes at once.
 */
public class ZMEntryActivitySDK extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        AccountDispatcher.getInstance(this).handleSsoIntent(intent);
        finish();
    }
}
