/*
 * Pairs the given MlKitContext with the value zzss.zzb returns for "common"; both final fields are
 * assigned once in the constructor.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class CommonSdkHolder {

  public final zzsh commonLogger;
  public final MlKitContext sdk;

  public CommonSdkHolder(MlKitContext sdk){
    this.commonLogger = zzss.zzb("common");
    this.sdk = sdk;
  }
}
