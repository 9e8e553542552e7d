/*
 * Contract for registering a BreadcrumbHandler; implementations decide what happens with it.
 */
package app.breadcrumb;

public interface BreadcrumbRegistrar {
  void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
