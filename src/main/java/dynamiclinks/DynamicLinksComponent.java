package dynamiclinks;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;

public class DynamicLinksComponent extends com.google.firebase.dynamiclinks.FirebaseDynamicLinks
{
  public final com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector> analytics;
  public final GoogleApi<Api.ApiOptions.NoOptions> client;
  public final FirebaseApp firebaseApp;

  public DynamicLinksComponent(
          GoogleApi<Api.ApiOptions.NoOptions> paramGoogleApi,
          FirebaseApp paramFirebaseApp,
          com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector> paramAnalytics)
  {
    client = paramGoogleApi;
    firebaseApp = Preconditions.checkNotNull(paramFirebaseApp);
    analytics = paramAnalytics;
    // Calls the provider at once, so a null provider throws here. The warning is logged once per
    // instance, only when no analytics object is available.
    if (analytics.get() == null) {
      Log.w("FDL", "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.");
    }
  }

  public DynamicLinksComponent(FirebaseApp firebaseApp, com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector> analytics)
  {
    // Builds its own client from the app's application context.
    this(new DynamicLinksClient(firebaseApp.getApplicationContext()), firebaseApp, analytics);
  }
}
