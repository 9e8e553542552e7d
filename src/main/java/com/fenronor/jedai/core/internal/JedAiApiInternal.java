/*
 * Extends ApiInternalProvider with a pair of calls that grant and revoke a non-null ControlAccess.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.ControlAccess;

import org.jetbrains.annotations.NotNull;

public interface JedAiApiInternal extends ApiInternalProvider {
  void grantAccess(@NotNull ControlAccess access);

  void revokeAccess(@NotNull ControlAccess access);
}
