package app.mlkit;

import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.mlkit.common.sdkinternal.i_2;

public final class CommonSdkHolder {

  public final zzsh commonLogger;
  public final i_2 sdk;

  /**
   * Keeps the given sdk together with a logger obtained under "common".
   */
  public CommonSdkHolder(i_2 sdk){
    this.commonLogger = zzss.zzb("common");
    this.sdk = sdk;
  }
}
