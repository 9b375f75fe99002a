/*
 * Holds one achievement's display name, description, icon URL and achieved flag, written through
 * setters and read back through getName, getDest and getIconUrl.
 */
package com.zallarix.zmgamesdk.achievement;

/**
 * One entry of the achievement list (0xa31 reply), keyed by achieve_name in AchievementMgr.
 */
public class Achievement {

    /**
     * Public as well as set by setAchieved, so both paths write the same flag.
     */
    public boolean achieved;
    private String displayName;
    private String desc;
    private String icon;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }

    public String getName() {
        return displayName;
    }

    public String getDest() {
        return desc;
    }

    public String getIconUrl() {
        return icon;
    }
}
