package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public abstract interface ReceiveCallback
{

  void onReceive(@NotNull JedAITypes.Info info);
}
