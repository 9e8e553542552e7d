/*
 * Binder interface for the Dynamic Links service. Stub.asInterface turns an IBinder into a
 * DynamicLinksService, preferring an in-process implementation and otherwise wrapping the binder
 * in Proxy, whose only method returns that binder.
 */
package dynamiclinks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface DynamicLinksService
  extends IInterface
{
  public static abstract class Stub
    extends Binder
    implements DynamicLinksService
  {
    public static DynamicLinksService asInterface(IBinder binder)
    {
      if (binder == null)
      {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
      // A local object registered under the descriptor is returned directly, so no proxy is
      // created when caller and service share a process.
      if ((iInterface != null) && ((iInterface instanceof DynamicLinksService)))
      {
        return (DynamicLinksService)iInterface;
      }
      return new Proxy(binder);
    }

    public static class Proxy
      implements DynamicLinksService
    {
      public IBinder mRemote;

      public Proxy(IBinder paramIBinder)
      {
        mRemote = paramIBinder;
      }

      @Override
      public IBinder asBinder()
      {
        return mRemote;
      }
    }
  }
}
