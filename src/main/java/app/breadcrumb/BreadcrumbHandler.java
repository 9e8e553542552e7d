/*
 * Callback contract that receives one non-null breadcrumb string per call.
 */
package app.breadcrumb;

import androidx.annotation.NonNull;

public interface BreadcrumbHandler {
  void handleBreadcrumb(@NonNull String breadcrumb);
}
