/*
 * Stand-in for the Baidu location SDK: there is no positioning here. start() reports one fix to
 * every registered listener, posted to the main looper; its latitude, longitude and city come from
 * the system properties stub.location.latitude, stub.location.longitude and stub.location.city
 * (default: Zhengzhou). stop() drops a fix not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private Context context;
	private LocationClientOption option;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation();
			location.setLatitude(Double.parseDouble(System.getProperty("stub.location.latitude", "34.7466")));
			location.setLongitude(Double.parseDouble(System.getProperty("stub.location.longitude", "113.6254")));
			location.setCity(System.getProperty("stub.location.city", "郑州市"));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}
