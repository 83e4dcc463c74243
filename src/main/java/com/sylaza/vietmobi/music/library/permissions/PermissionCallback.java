/*
 * Nammu calls one of these once a request is settled.
 */
package com.sylaza.vietmobi.music.library.permissions;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
