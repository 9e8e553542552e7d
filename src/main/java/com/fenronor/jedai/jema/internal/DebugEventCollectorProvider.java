/*
 * Bridges JedAIApiComponent into Dagger by fetching its DebugEventCollector each time get() is
 * called. checkNotNullFromComponent throws if the component yields null, so no consumer receives
 * null.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DebugEventCollectorProvider implements Provider<DebugEventCollector> {
 public final JedAIApiComponent component;

 public DebugEventCollectorProvider(JedAIApiComponent component) {
    this.component = component;
  }

 @Override
 public final DebugEventCollector get() {
    DebugEventCollector instance = component.provideDebugEventCollector();
    return Preconditions.checkNotNullFromComponent(instance);
  }
}
