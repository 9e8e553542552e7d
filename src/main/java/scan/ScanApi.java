/*
 * Optional Play services module API whose startScan returns a Task completing with a ScanResult.
 */
package scan;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;

import barcode.ScanResult;

public interface ScanApi extends OptionalModuleApi {
  @NonNull
  Task<ScanResult> startScan();
}
