/*
 * Builds the session Metadata proto: a fixed SDK version and replay type, device details from
 * Build and Runtime, and the app's label and version name read through the Context's
 * PackageManager. encode is a one-call shortcut that creates a builder and calls buildMetadata.
 */
package app.replay.capture;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

import lr.Shared;

public final class MetadataBuilder {

    public final Context context;

    public MetadataBuilder(
        Context context
    ) {
        this.context = context;
    }

    public static @NotNull Shared.Metadata.Builder encode(
        Context context
    ) {
        return new MetadataBuilder(context).buildMetadata();
    }

    @NotNull
    public final Shared.Metadata.Builder buildMetadata() {
        Shared.Metadata.Builder metadataBuilder = Shared.Metadata.newBuilder()
            .setSdkVersion("1.33.10")
            .setDeviceInfo(buildDeviceInfo())
            .setAppInfo(buildAppInfo())
            .setReplayType(Shared.Metadata.ReplayType.SKIA);

        // The version lookup can throw, e.g. NameNotFoundException; any throwable leaves release
        // unset instead of failing the whole metadata.
        try {
            String versionName = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;

            metadataBuilder.setRelease(versionName);
        } catch (Throwable ignored) {}

        return metadataBuilder;
    }

    @NotNull
    public final Shared.Metadata.AppInfo.Builder buildAppInfo() {
        Shared.Metadata.AppInfo.Builder appInfoBuilder = Shared.Metadata.AppInfo.newBuilder();

        // If reading the label fails, appName stays unset and the builder is still returned.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();

            String appName = context.getPackageManager()
                .getApplicationLabel(applicationInfo)
                .toString();

            appInfoBuilder.setAppName(appName);
        } catch (Throwable ignored) {

        }

        return appInfoBuilder;
    }

    public final Shared.Metadata.DeviceInfo.Builder buildDeviceInfo() {
        // Every value comes from static Build fields and the current processor count, so no
        // Context is needed here.
        return Shared.Metadata.DeviceInfo.newBuilder()
            .setDeviceType(Shared.Metadata.DeviceInfo.DeviceType.ANDROID)
            .setDeviceName(Build.MODEL)
            .setManufacturer(Build.MANUFACTURER)
            .setRelease(Build.VERSION.RELEASE)
            .setNumberOfCpuCores(Runtime.getRuntime().availableProcessors());
    }
}
