package com.zallarix.m2csm.baidu;

import android.os.Bundle;

import com.selrarix.gameframework.GameActivity;

/**
 * The launcher: the game shell, started as soon as it is created.
 */
public class MainActivity extends GameActivity {
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        startGame();
    }
}
