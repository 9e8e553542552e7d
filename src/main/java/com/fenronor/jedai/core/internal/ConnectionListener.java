/*
 * Receives lifecycle events and non-null sets of clients as they are added or removed.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.Set;

public interface ConnectionListener {
  void onStart();

  void onAdded(@NonNull Set<ClientInfo> clients);

  void onStop();

  void onPause();

  void onRemoved(@NonNull Set<ClientInfo> clients);

  void onResume();
}
