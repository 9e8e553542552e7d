/*
 * Registers a Google Play services API named "DynamicLinks.API", whose connections are built as
 * ParkingPermissionFragment instances, and exposes it as a GoogleApi without options. The key,
 * builder and Api are static singletons shared by every client instance.
 */
package dynamiclinks;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class DynamicLinksClient
  extends GoogleApi<Api.ApiOptions.NoOptions>
{
  public static final Api.ClientKey<ParkingPermissionFragment> clientKey = new Api.ClientKey();
  public static final Api<Api.ApiOptions.NoOptions> dynamicLinksApi;
  public static final Api.AbstractClientBuilder<ParkingPermissionFragment, Api.ApiOptions.NoOptions> clientBuilder = new Api.AbstractClientBuilder<ParkingPermissionFragment, Api.ApiOptions.NoOptions>()
 {
     @Override
    public ParkingPermissionFragment buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions noOptions, GoogleApiClient.ConnectionCallbacks ccb, GoogleApiClient.OnConnectionFailedListener ocfl)
    {
      return new ParkingPermissionFragment(context, looper, clientSettings, ccb, ocfl);
    }
  };
  
  static {
    // Runs after the clientBuilder initializer because static initializers execute in textual
    // order. Assigning dynamicLinksApi in its own declaration would capture a null builder.
    dynamicLinksApi = new Api("DynamicLinks.API", clientBuilder, clientKey);
  }
  
  public DynamicLinksClient(@NonNull Context context)
  {
    super(context, dynamicLinksApi, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
  }
  
}
