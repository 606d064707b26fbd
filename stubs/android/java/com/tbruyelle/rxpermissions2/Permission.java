package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' {@code Permission}: one permission's answer.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when denied this time and Android would still ask again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
