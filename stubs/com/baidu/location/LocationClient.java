/* Stand-in for Baidu's location SDK (not rebuilt here). */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands on to the platform: start() takes the newest last known fix of the enabled providers and,
 * when the option asks for the address, the platform geocoder's first address of that point, then
 * hands one BDLocation to the listeners on the main thread. Without a fix it reports nothing, and
 * after stop() an address still on its way is dropped.
 */
public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		for (String provider : manager.getProviders(true)) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null && (fix == null || last.getTime() > fix.getTime())) {
				fix = last;
			}
		}
		if (fix == null) {
			return;
		}
		final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude());
		if (!option.isNeedAddress) {
			report(location);
			return;
		}
		new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1,
				new Geocoder.GeocodeListener() {
					@Override
					public void onGeocode(List<Address> addresses) {
						if (!addresses.isEmpty()) {
							location.address = addresses.get(0);
						}
						report(location);
					}

					@Override
					public void onError(String errorMessage) {
						report(location);
					}
				});
	}

	public void stop() {
		started = false;
	}

	private void report(final BDLocation location) {
		if (!started) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
