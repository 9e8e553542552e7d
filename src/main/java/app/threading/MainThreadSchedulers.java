/*
 * Supplies the RxJava scheduler that runs work on Android's main looper, routed through the
 * RxAndroidPlugins hooks so that a registered handler can replace it.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Scheduler;

public final class MainThreadSchedulers {

	public static final class MainThreadHolder {
		public static final Scheduler scheduler = AndroidSchedulers.from(Looper.getMainLooper(), false);
	}

	/**
	 * The holder class is loaded, and its scheduler built, only when the init hook calls this
	 * callable.
	 */
	public static final Scheduler mainThreadScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
		@Override public Scheduler call() throws Exception {
			return MainThreadHolder.scheduler;
		}
	});

	public static Scheduler mainThread() {
		return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
	}
}
