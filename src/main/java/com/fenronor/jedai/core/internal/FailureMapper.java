package com.fenronor.jedai.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FailureMapper {
    List<com.fenronor.jedai.core.network.NetworkFailure.BadRequest> map(@NotNull NetworkRequest failure, @NotNull Report text);
}
