package com.zallarix.m2csm.baidu;

import android.os.Bundle;

import com.selrarix.gameframework.GameActivity;
import com.zallarix.zmgame.ZMGame;

/**
 * The launcher: the game shell, started as soon as it is created, with the SDK bridge on top.
 */
public class MainActivity extends GameActivity {
    private ZMGame m_zmGame;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        startGame();
        m_zmGame = new ZMGame(getGameFramework(), this);
    }

    @Override
    protected void onDestroy() {
        m_zmGame.destroy();
        super.onDestroy();
    }
}
