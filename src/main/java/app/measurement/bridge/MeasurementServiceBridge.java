/*
 * Lets code that needs a zzky work with a zzdv. The delegate is chosen once in the constructor and
 * is a public final field, so other code can also reach the wrapped object directly.
 */
package app.measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzky;

import java.util.List;
import java.util.Map;

/**
 * Adapts zzdv to the zzky interface. Every method forwards its arguments to exactly one delegate
 * method and returns that result untouched. The bridge keeps no state of its own beyond the
 * delegate.
 */
public final class MeasurementServiceBridge implements zzky {
    /**
     * Never checked for null; a null delegate fails with NullPointerException on the first
     * forwarded call.
     */
    public final zzdv delegate;

    public MeasurementServiceBridge(zzdv delegate) {
        this.delegate = delegate;
    }

    /**
     * Overloads are told apart by parameter types, and each one goes to the delegate method with
     * the same name and signature.
     */
    @Override
    public final int zza(String key) {
        return delegate.zza(key);
    }

    @Override
    public final long zza() {
        return delegate.zza();
    }

    @Override
    public final Object zza(int index) {
        return delegate.zza(index);
    }

    @Override
    public final void zzb(String key) {
        delegate.zzb(key);
    }

    /**
     * zza and zzb share this parameter list but reach different delegate methods, so swapping the
     * names changes which one is called.
     */
    @Override
    public final void zza(String first, String second, Bundle bundle) {
        delegate.zza(first, second, bundle);
    }

    @Override
    public final void zzc(String key) {
        delegate.zzc(key);
    }

    @Override
    public final void zzb(String first, String second, Bundle bundle) {
        delegate.zzb(first, second, bundle);
    }

    /**
     * The extra long is passed through unchanged.
     */
    @Override
    public final void zza(String first, String second, Bundle bundle, long time) {
        delegate.zza(first, second, bundle, time);
    }

    @Override
    public final void zza(zzjj callback) {
        delegate.zza(callback);
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final void zza(zzjg handler) {
        delegate.zza(handler);
    }

    @Override
    public final void zzb(zzjj callback) {
        delegate.zzb(callback);
    }

    @Override
    public final String zzf() {
        return delegate.zzf();
    }

    @Override
    public final String zzg() {
        return delegate.zzg();
    }

    @Override
    public final String zzh() {
        return delegate.zzh();
    }

    @Override
    public final String zzi() {
        return delegate.zzi();
    }

    /**
     * Returns a raw List as received, so callers get no element type checking.
     */
    @Override
    public final List zza(String first, String second) {
        return delegate.zza(first, second);
    }

    /**
     * The boolean is forwarded unchanged, and the raw Map comes back as the delegate returns it.
     */
    @Override
    public final Map zza(String first, String second, boolean flag) {
        return delegate.zza(first, second, flag);
    }
}
