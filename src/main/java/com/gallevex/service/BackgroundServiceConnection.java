/*
 * Binds to BackgroundService through the ServiceConnector base and relays calls in both
 * directions. Requests meant for the service are wrapped in keyed runnables and handed to
 * runServiceAction, where they call the binder. Location, availability and reply callbacks coming
 * back are wrapped and handed to runActivityAction, which fans them out to the listener sets.
 * Adding a location or reply listener replays the service's last known value to that listener
 * alone, and only on its first registration.
 */
package com.gallevex.service;

import app.location.KeyedRunnable;
import app.location.ServiceConnector;

import app.session.LocationReplyListener;

import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;

import com.gallevex.model.user.CarStatus;
import com.belnenor.pangousa.model.UpdateLocationReply;

import app.ui.LocationAvailabilityListener;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.location.LocationListener2;

/**
 * Every KeyedRunnable built in this class carries a different integer key.
 */
public class BackgroundServiceConnection extends ServiceConnector<BackgroundService.LocalBinder> implements LocationListener2, LocationReplyListener
{
	/**
	 * LinkedHashSet notifies in registration order and ignores a second add of the same listener;
	 * the add methods below use the boolean result of add to decide whether to replay.
	 */
	public final Set<LocationListener2> locationListeners = new LinkedHashSet<>();
	/**
	 * Filled by callers directly, since it is public; onLocationAvailability iterates it inside an
	 * activity action.
	 */
	public final Set<LocationAvailabilityListener> locationAvailabilityListeners = new LinkedHashSet<>();
	public Set<LocationReplyListener> updateLocationReplyListeners = new LinkedHashSet<>();

	public BackgroundServiceConnection(Context context, Lifecycle lifecycle)
	{
		super(context, lifecycle, BackgroundService.class);
		lifecycle.addObserver(this); // runs the actions queued while the host was not resumed
	}

	public void notifyCarStatusChanged(final List<CarStatus> carStatuses) {
		// A null list returns before any action is queued, so this path never hands null to the
		// binder.
		if (carStatuses == null) {
			return;
		}
		runServiceAction(new KeyedRunnable(4) {
			@Override
			public void run() {
				getBinder().notifyCarStatusChanged(carStatuses);
			}
		});
	}

	public void removeLocationListener(LocationListener2 locationListener){
		locationListeners.remove(locationListener);
	}

	public void removeUpdateLocationReplyListener(LocationReplyListener responseListener){
		updateLocationReplyListeners.remove(responseListener);
	}

	public void requestLocationUpdates(){
		runServiceAction(new KeyedRunnable(3) {
			@Override
			public void run() {
				getBinder().requestLocationUpdate();
			}
		});
	}

	public void addUpdateLocationReplyListener(final LocationReplyListener responseListener){
		// add returns false for a listener already present, so registering it again neither queues
		// a second action nor replays the last reply.
		if (updateLocationReplyListeners.add(responseListener)) {
			runServiceAction(new KeyedRunnable(7) {
				@Override
				public void run() {
					// The service may have no reply yet; then nothing is delivered and the
					// listener waits for the next onUpdateLocationReply.
					UpdateLocationReply lastResponse = getBinder().getUpdateLocationReply();
					if (lastResponse != null) {
						responseListener.onUpdateLocationReply(lastResponse);
					}
				}
			});
		}
	}

	public void addLocationListener(final LocationListener2 locationListener){
		if (locationListeners.add(locationListener)) {
			// Updates are requested even when the service has no last location to replay.
			requestLocationUpdates();
			runServiceAction(new KeyedRunnable(2) {
				@Override
				public void run() {
					Location lastLocation = getBinder().getLastLocation();
					if (lastLocation != null) {
						locationListener.onLocationChanged(lastLocation);
					}
				}
			});
		}
	}

	@Override
	public void onLocationChanged(final Location location) {
		runActivityAction(new KeyedRunnable(5) {
			@Override
			public void run() {
				// The set is read when the action runs rather than when it was scheduled.
				for (LocationListener2 listener : locationListeners) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	@Override
	public void onUpdateLocationReply(final UpdateLocationReply response) {
		runActivityAction(new KeyedRunnable(8) {
			@Override
			public void run() {
				for (LocationReplyListener listener : updateLocationReplyListeners) {
					listener.onUpdateLocationReply(response);
				}
			}
		});
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		super.onServiceConnected(name, binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		super.onServiceDisconnected(name);
	}

	public void onLocationAvailability(final boolean available) {
		runActivityAction(new KeyedRunnable(6) {
			@Override
			public void run() {
				for (LocationAvailabilityListener listener : locationAvailabilityListeners) {
					listener.onLocationAvailability(available);
				}
			}
		});
	}

	public void notifyMovingAlertAction(final MovingEvent movingEvent, final String action) {
		runServiceAction(new KeyedRunnable(10) {
			@Override
			public void run() {
				getBinder().notifyMovingAlertAction(movingEvent, action);
			}
		});
	}

	public void startLocationTracking() {
		runServiceAction(new KeyedRunnable(9) {
			@Override
			public void run() {
				getBinder().startLocationTracking();
			}
		});
	}
}
