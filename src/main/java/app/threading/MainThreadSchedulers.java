package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import hooks.SchedulerHooks;

import scheduling.SocketHandle;

public final class MainThreadSchedulers {

	/**
	 * The handler is created on first use of this holder, not when the outer class loads.
	 */
	public static final class MainThreadHolder {
		public static final SocketHandle scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
	}

	/**
	 * The init hook may replace the default. The callable keeps the holder unloaded unless the
	 * default is requested.
	 */
	public static final SocketHandle mainThreadScheduler = SchedulerHooks.initMainThreadScheduler(new Callable<SocketHandle>() {
		@Override public SocketHandle call() throws Exception {
			return MainThreadHolder.scheduler;
		}
	});

	public static SocketHandle mainThread() {
		// Every call goes through a second hook, which may return a different scheduler.
		return SchedulerHooks.onMainThreadScheduler(mainThreadScheduler);
	}
}
