/*
 * Registrar that never stores or calls the handler; each registration only passes a fixed message
 * to LogManager's logger.
 */
package app.breadcrumb;

import app.logging.LogManager;

public class DefaultBreadcrumbRegistrar implements BreadcrumbRegistrar {
  @Override
  public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
    LogManager.getLogger()
        .d("Could not register handler for breadcrumbs events.");
  }
}
