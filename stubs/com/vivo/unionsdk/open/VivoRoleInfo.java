// Stand-in for the vivo union SDK's role info (a billing service, not rebuilt here).
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    public final String roleId, roleLevel, roleName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId,
                        String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
    }
}
