package app.measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzkc;
import com.google.android.gms.measurement.internal.zzlx;

import java.util.List;
import java.util.Map;

/**
 * Adapts zzff to the zzlx interface. Every method forwards its arguments to exactly one delegate
 * method and returns that result untouched. The method names on the two sides differ, so the
 * pairing below is the only record of which call maps to which. The bridge keeps no state of its
 * own beyond the delegate.
 */
public final class MeasurementServiceBridge implements zzlx {
    /**
     * Set once in the constructor and never replaced; a null delegate fails on the first forwarded
     * call.
     */
    public final zzff delegate;

    public MeasurementServiceBridge(zzff delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String key) {
        return delegate.zza(key);
    }

    @Override
    public final long zzb() {
        return delegate.zzb();
    }

    @Override
    public final Object zzg(int index) {
        // The interface zzg maps to the delegate's zzi, not to a same-named method.
        return delegate.zzi(index);
    }

    @Override
    public final void zzp(String key) {
        delegate.zzv(key);
    }

    @Override
    public final void zzq(String first, String second, Bundle bundle) {
        delegate.zzw(first, second, bundle);
    }

    @Override
    public final void zzr(String key) {
        delegate.zzx(key);
    }

    @Override
    public final void zzs(String first, String second, Bundle bundle) {
        delegate.zzz(first, second, bundle);
    }

    @Override
    public final void zzt(String first, String second, Bundle bundle, long time) {
        delegate.zzA(first, second, bundle, time);
    }

    @Override
    public final void zzu(zzkc callback) {
        delegate.zzC(callback);
    }

    @Override
    public final void zzv(Bundle bundle) {
        delegate.zzF(bundle);
    }

    @Override
    public final void zzw(zzkb handler) {
        delegate.zzK(handler);
    }

    @Override
    public final void zzx(zzkc callback) {
        delegate.zzQ(callback);
    }

    @Override
    public final String zzh() {
        return delegate.zzm();
    }

    @Override
    public final String zzi() {
        return delegate.zzn();
    }

    @Override
    public final String zzj() {
        return delegate.zzo();
    }

    @Override
    public final String zzk() {
        return delegate.zzp();
    }

    @Override
    public final List zzm(String first, String second) {
        return delegate.zzq(first, second);
    }

    @Override
    public final Map zzo(String first, String second, boolean flag) {
        return delegate.zzr(first, second, flag);
    }
}
