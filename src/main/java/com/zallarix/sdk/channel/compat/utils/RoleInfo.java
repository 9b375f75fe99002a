package com.zallarix.sdk.channel.compat.utils;

/**
 * 游戏角色信息, uploaded to the channel as roleId, roleName, roleLevel and ext.
 */
public class RoleInfo {

    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String ext;

    public RoleInfo(String roleId, String roleName, String roleLevel) {
        this(roleId, roleName, roleLevel, null);
    }

    /**
     * ext is the game's extra data; without it the upload leaves "ext" out.
     */
    public RoleInfo(String roleId, String roleName, String roleLevel, String ext) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.ext = ext;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getExt() {
        return ext;
    }
}
