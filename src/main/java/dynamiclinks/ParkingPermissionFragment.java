package dynamiclinks;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/** The connection to the dynamic-links service that DynamicLinksClient's Api builds. */
public final class ParkingPermissionFragment extends GmsClient<DynamicLinksService> {
  public static final String SERVICE_DESCRIPTOR = "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";

  public ParkingPermissionFragment(Context context, Looper looper, ClientSettings clientSettings,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    super(context, looper, 131, clientSettings, connectionCallbacks, connectionFailedListener);
  }

  @NonNull
  @Override
  protected String getStartServiceAction() {
    return "com.google.firebase.dynamiclinks.service.START";
  }

  @NonNull
  @Override
  protected String getServiceDescriptor() {
    return SERVICE_DESCRIPTOR;
  }

  @Override
  public int getMinApkVersion() {
    return 12451000;
  }

  @Override
  protected DynamicLinksService createServiceInterface(@NonNull IBinder binder) {
    return DynamicLinksService.Stub.asInterface(binder);
  }
}
