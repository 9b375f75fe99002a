/*
 * Holds a player's level and score as plain mutable ints, both zero until set.
 */
package com.zallarix.zmgamesdk.core.session;

import com.zallarix.zmgamesdk.lobby.LobbyManager;

public class PlayerStats {
    private int mLevel;
    private int mScore;

    public void setLevel(int newLevel){
        this.mLevel = newLevel;
    }
    public int getLevel(){
        return  this.mLevel;
    }

    public int getScore() {
        return this.mScore;
    }

    public void setScore(int newScore){
        this.mScore= newScore;
    }
}
