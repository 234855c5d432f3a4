/* Stand-in for Baidu's map search SDK (not rebuilt here). */
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Hands the look-ups on to the platform geocoder (name to point, point to address) and brings the
 * first answer back to the listener on the main thread.
 */
public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Looks up the city followed by the address; false when there is no address to look up. */
	public boolean geocode(GeoCodeOption option) {
		if (option.address == null) {
			return false;
		}
		String name = (option.city == null ? "" : option.city) + option.address;
		geocoder().getFromLocationName(name, 1, new Answer(false));
		return true;
	}

	/** False when there is no point to look up. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option.location == null) {
			return false;
		}
		geocoder().getFromLocation(option.location.latitude, option.location.longitude, 1, new Answer(true));
		return true;
	}

	/** Drops answers not yet handed on. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	private Geocoder geocoder() {
		return new Geocoder(ActivityThread.currentApplication());
	}

	private class Answer implements Geocoder.GeocodeListener {
		private final boolean reverse;

		Answer(boolean reverse) {
			this.reverse = reverse;
		}

		@Override
		public void onGeocode(List<Address> addresses) {
			answer(addresses.isEmpty() ? null : addresses.get(0));
		}

		@Override
		public void onError(String errorMessage) {
			answer(null);
		}

		private void answer(final Address address) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener == null) {
						return;
					}
					if (reverse) {
						listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
					} else {
						listener.onGetGeoCodeResult(new GeoCodeResult(address));
					}
				}
			});
		}
	}
}
