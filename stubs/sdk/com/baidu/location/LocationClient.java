// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClient); not the real SDK.
// A location device is not rebuilt: after start() the fixes of the host's
// android.location.LocationManager (GPS when the option opens it, and the network provider) go
// to the registered listeners on the main thread, with the address from the host's Geocoder
// when the option asks for it; stop() ends it. Coordinates are handed on unconverted.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.search.core.HostGeocoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private static final String TAG = "LocationClient";

	private final Context context;

	private final List<BDLocationListener> listeners = new ArrayList<>();

	private LocationClientOption option = new LocationClientOption();

	private boolean started;

	private final LocationListener hostListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = new ArrayList<>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		Location last = null;
		for (String provider : providers) {
			if (!manager.getAllProviders().contains(provider)) {
				continue;
			}
			try {
				manager.requestLocationUpdates(provider, 1000, 0, hostListener, Looper.getMainLooper());
				Location known = manager.getLastKnownLocation(provider);
				if (known != null && (last == null || known.getTime() > last.getTime())) {
					last = known;
				}
			} catch (SecurityException e) {
				Log.w(TAG, "no location permission for " + provider, e);
			}
		}
		if (last != null) {
			deliver(last);
		}
	}

	public void stop() {
		started = false;
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(hostListener);
	}

	private void deliver(Location location) {
		final BDLocation fix = new BDLocation();
		fix.latitude = location.getLatitude();
		fix.longitude = location.getLongitude();
		fix.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(location.getTime()));
		fix.hasRadius = location.hasAccuracy();
		fix.radius = location.getAccuracy();
		fix.satelliteNumber = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
		fix.speed = location.getSpeed();
		fix.direction = location.getBearing();
		if (!option.isNeedAddress) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					publish(fix);
				}
			});
			return;
		}
		HostGeocoder.fromLocation(context, fix.latitude, fix.longitude, 1, new HostGeocoder.Callback() {
			@Override
			public void onResult(List<Address> addresses, String error) {
				if (addresses != null && !addresses.isEmpty()) {
					fix.addrStr = addresses.get(0).getAddressLine(0);
					fix.city = addresses.get(0).getLocality();
				}
				publish(fix);
			}
		});
	}

	private void publish(BDLocation fix) {
		if (!started) {
			return;
		}
		for (BDLocationListener listener : new ArrayList<>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
