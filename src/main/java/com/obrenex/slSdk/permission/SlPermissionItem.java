package com.obrenex.slSdk.permission;

import java.io.Serializable;

/**
 * Serializable holder for one runtime permission: the permission string, a display name and an
 * icon resource. The one-argument constructor leaves the name null and the icon 0.
 */
public class SlPermissionItem implements Serializable{
    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;
    public SlPermissionItem(String permission){
        this.Permission=permission;
    }
    public SlPermissionItem(String permission,String permissionName,int permissionIconRes){
        this.Permission=permission;
        this.PermissionName=permissionName;
        this.PermissionIconRes=permissionIconRes;
    }
}
