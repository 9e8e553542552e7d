/*
 * Contract that turns a NetworkRequest and a Report into a list of NetworkFailure.BadRequest
 * entries.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FailureMapper {
    List<NetworkFailure.BadRequest> map(@NotNull NetworkRequest failure, @NotNull Report text);
}
