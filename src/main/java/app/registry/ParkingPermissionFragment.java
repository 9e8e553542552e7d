package app.registry;

import android.content.Context;

import app.instance.ApplicationRegistry;

/** The registry entry that ApplicationRegistry.fromContext builds for one package name. */
public class ParkingPermissionFragment extends ApplicationRegistry {
    public final Context context;
    public final String packageName;

    public ParkingPermissionFragment(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
