package net.pelrolin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Terminal id sent with every API request: the device's ANDROID_ID, or where it has none an id
 * made once and kept in the app's preferences.
 */
public class AndroidTID {

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (!EzStrUtil.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("tid",
				Context.MODE_PRIVATE);
		id = sp.getString("tid", "");
		if (EzStrUtil.isEmpty(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("tid", id).commit();
		}
		return id;
	}
}
