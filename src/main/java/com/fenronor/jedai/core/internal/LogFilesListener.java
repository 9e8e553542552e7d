package com.fenronor.jedai.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract interface LogFilesListener
{

  void onFilesReady(@NotNull List<DataDirPath> logs);
}
