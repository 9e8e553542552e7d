package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public abstract interface DistanceListener
{

  void onUpdate(@NotNull JedAITypes types);
}
