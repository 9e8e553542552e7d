/*
 * Dagger factory that assembles a PermissionChecker from two dependencies, a UriPermissionListener
 * and a PermissionEnforcer. Each get() call reads both providers afresh and returns a new checker,
 * so the checker sees whatever instances those providers hand out at that time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionFactory
    implements Factory
{
  private final Provider<UriPermissionListener> uriPermissionProvider;

  private final Provider<PermissionEnforcer> enforcerProvider;

  private PermissionFactory(Provider<UriPermissionListener> uriPermissionProvider,
      Provider<PermissionEnforcer> enforcerProvider) {

    this.uriPermissionProvider = uriPermissionProvider;
    this.enforcerProvider = enforcerProvider;
  }

  public static PermissionFactory create(Provider<UriPermissionListener> uriPermissionProvider,
      Provider<PermissionEnforcer> enforcerProvider) {
    return new PermissionFactory(uriPermissionProvider, enforcerProvider);
  }

  @Override
  public final Object get() {
    // The listener is requested before the enforcer; both providers are consulted on every call.
    UriPermissionListener uriPermissionListener = uriPermissionProvider.get();
    PermissionEnforcer enforcer = enforcerProvider.get();
    return new PermissionChecker(uriPermissionListener, enforcer);
  }
}
