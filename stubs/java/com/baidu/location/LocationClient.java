// Stand-in for the Baidu location SDK (a device that can't be had here): fixes at a position set on this machine.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() and requestLocation() each deliver one fix on the main thread, at the position set on this machine by
 * the system property baidu.location ("latitude,longitude" or "latitude,longitude,radius in metres"; default: the
 * app's own centre, 39.141228,117.215843).
 */
public class LocationClient {

	public static final String POSITION_PROPERTY = "baidu.location";
	private static final String DEFAULT_POSITION = "39.141228,117.215843";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacksAndMessages(null);
	}

	/** Returns 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started)
			return 1;
		deliver();
		return 0;
	}

	private void deliver() {
		final BDLocation location = readPosition();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(location);
			}
		});
	}

	/** The set position, or null (no fix) when the property can't be read as numbers. */
	static BDLocation readPosition() {
		String[] parts = System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION).split(",");
		try {
			double latitude = Double.parseDouble(parts[0].trim());
			double longitude = Double.parseDouble(parts[1].trim());
			float radius = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f;
			return new BDLocation(latitude, longitude, radius);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
