/*
 * Maps the active network to wifi, mobile or noneNet; TAActivity uses the result to tell a connect
 * from a disconnect.
 */
package net.pelrolin.util.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the current network connection; noneNet when there is none.
 */
public class TANetWorkUtil {

	public enum netType {
		wifi, mobile, noneNet
	}

	public static netType getAPNType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as none.
		if (info == null || !info.isConnected()) {
			return netType.noneNet;
		}
		// Any connected type other than Wi-Fi is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? netType.wifi
				: netType.mobile;
	}
}
