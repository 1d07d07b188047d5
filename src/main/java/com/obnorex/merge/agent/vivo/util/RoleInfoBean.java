/*
 * Immutable holder for a game role: balance, VIP, level, party, id, name and server, all stored as
 * strings.
 */
package com.obnorex.merge.agent.vivo.util;

/**
 * 角色信息
 */
public class RoleInfoBean {
    private final String balance;
    private final String vip;
    private final String level;
    private final String party;
    private final String roleId;
    private final String roleName;
    private final String serverName;

    /**
     * The arguments are stored in the order they are given, so callers must match this parameter
     * order.
     */
    public RoleInfoBean(String balance, String vip, String level, String party, String roleId, String roleName,
                        String serverName) {
        this.balance = balance;
        this.vip = vip;
        this.level = level;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }
}
