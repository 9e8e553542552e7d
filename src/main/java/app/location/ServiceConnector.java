package app.location;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ui.Logger;

/**
 * The ServiceConnector manages a connection with a service.
 *
 * The service is started and bound in onStart() and unbound
 * in onStop(). Actions can be queued until the host is resumed
 * or until the service is connected.
 */
public class ServiceConnector<B extends ServiceBinder> implements ServiceConnection, LifecycleEventObserver {

    // lifecycle of the host, used to run actions once it is resumed
    public Lifecycle lifecycle;
    public Context context;

    // this is our service reference
    public B binder;

    /**
     * A no-argument Handler uses the looper of the constructing thread, so every posted bind and
     * action runs on that thread.
     */
    public Handler handler = new Handler();

    // queued actions for when we resume if we don't up front
    public ActionQueue pendingActions = new ActionQueue();
    // pending actions for the service waiting to be connected
    public ActionQueue pendingServiceActions = new ActionQueue();

    // whatever service we happen to be going to bind
    public Class<? extends Service> serviceClass;

    public ServiceConnector(Context context, Lifecycle lifecycle, Class<? extends Service> serviceClass) {

        this.context = context;
        this.lifecycle = lifecycle;
        this.serviceClass = serviceClass;
    }

    public B getBinder() {
        return binder;
    }

    public boolean isServiceConnected() {
        return binder != null;
    }

    /**
     * This is what we will do to startService() and then
     * bind to it using the context of the host
     */

    public Runnable bindRunnable = new Runnable() {
       @Override
       public void run() {
           try {
               context.startService(new Intent(context, serviceClass));
               // The service is started before binding, so it keeps running after onStop unbinds.
               // Failures are only printed, which leaves binder null and service actions queued.
               context.bindService(new Intent(context, serviceClass), ServiceConnector.this, Context.BIND_AUTO_CREATE);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
    };

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast only holds if the service returns a binder of type B in the same process.
        binder = (B) iBinder;
        binder.onConnected(this);
        try {
            // Queued service actions run once, on connect. If one throws, it and the actions after
            // it stay queued.
            pendingServiceActions.run();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // The null check stops the binder being notified twice when onStop has already cleared it.
        if (binder != null) {
            binder.onDisconnected(this);
            binder = null;
        }
    }

    /**
     * Run our bind method. From Android O on the bind is
     * posted with a delay.
     */

    public void onStart() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            bindRunnable.run();
        } else {
            // The 500 ms delay lets onStop cancel a bind that has not happened yet.
            handler.postDelayed(bindRunnable, 500);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {

            // run any pending actions for our activity
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posting makes the queued actions run after the resume callbacks have
                    // finished.
                    pendingActions.run();
                }
            });

        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Once the host is destroyed, this connector gets no more lifecycle events.
            lifecycle.removeObserver(this);
        }
    }

    public void onStop() {
        try {
            handler.removeCallbacks(bindRunnable);
            // unbindService throws if nothing is bound. The separate try below still clears the
            // binder.
            context.unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (binder != null) {
                // Unbinding does not trigger onServiceDisconnected, so the binder is notified and
                // cleared here.
                binder.onDisconnected(this);
                binder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Post the action's run() method to the handler when
     * our activity is resumed; if it isn't resumed yet then queue the action up.
     */

    public void runActivityAction(KeyedRunnable runnable) {
        // An action with the same key that is already waiting is replaced and moved to the end of
        // the queue.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            handler.post(runnable);
        } else {
            pendingActions.add(runnable);
        }
    }

    /**
     * Run action with respect to the service it is connected to.
     * If the service is connected when we call this then it will
     * run immediately on this thread. Otherwise it will be
     * run once the service is connected.
     */

    public void runServiceAction(KeyedRunnable runnable) {
        if (isServiceConnected()) {
            // Runs synchronously on the caller's thread, so the caller waits for it to finish.
            runnable.run();
        } else {
            pendingServiceActions.add(runnable);
        }
    }

}
