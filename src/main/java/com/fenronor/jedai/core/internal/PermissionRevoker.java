/*
 * Declares revocation either without arguments or for one PermissionRequest.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface PermissionRevoker {
    void revoke();

    void revoke(@NotNull PermissionRequest permissionRequest);
}
