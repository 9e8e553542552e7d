/*
 * Implements FirebaseDynamicLinks by forwarding link lookup and link building to a library object
 * created from the FirebaseApp and an optional analytics connector. Construction either accepts a
 * ready GoogleApi or builds a DynamicLinksClient from the app's application context. The primary
 * constructor stores its inputs, warns when no analytics connector is available, and then creates
 * the delegate, which each of the three overridden methods calls.
 */
package dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class DynamicLinksComponent extends com.google.firebase.dynamiclinks.FirebaseDynamicLinks
{
  public final com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector> analytics;
  public final GoogleApi<Api.ApiOptions.NoOptions> client;
  public final FirebaseApp firebaseApp;
  /** The served library implementation (firebase-dynamic-links 18.0.0) that reads and builds the links. */
  public final com.google.firebase.dynamiclinks.internal.zze links;

  public DynamicLinksComponent(
          GoogleApi<Api.ApiOptions.NoOptions> paramGoogleApi,
          FirebaseApp paramFirebaseApp,
          com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector> paramAnalytics)
  {
    client = paramGoogleApi;
    // A null FirebaseApp fails here, before the analytics provider is queried.
    firebaseApp = Preconditions.checkNotNull(paramFirebaseApp);
    analytics = paramAnalytics;
    // The provider itself must be non-null; only a null result from get() is tolerated, in which
    // case a warning is logged and null is passed on.
    if (analytics.get() == null) {
      Log.w("FDL", "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.");
    }
    links = new com.google.firebase.dynamiclinks.internal.zze(firebaseApp, analytics.get());
  }

  @Override
  public Task<PendingDynamicLinkData> getDynamicLink(Intent intent)
  {
    return links.getDynamicLink(intent);
  }

  @Override
  public Task<PendingDynamicLinkData> getDynamicLink(Uri uri)
  {
    return links.getDynamicLink(uri);
  }

  @Override
  public DynamicLink.Builder createDynamicLink()
  {
    return links.createDynamicLink();
  }

  public DynamicLinksComponent(FirebaseApp firebaseApp, com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector> analytics)
  {
    // Builds the GoogleApi from the app's application context, then runs the same checks as the
    // primary constructor.
    this(new DynamicLinksClient(firebaseApp.getApplicationContext()), firebaseApp, analytics);
  }
}
