/*
 * TAIConfig kept in SharedPreferences.
 */
package net.pelrolin.util.config;

import android.content.SharedPreferences;

/**
 * Every setString commits at once to the SharedPreferences given at construction.
 */
public class TAPreferenceConfig implements TAIConfig {

	private SharedPreferences mPreferences;

	public TAPreferenceConfig(SharedPreferences preferences) {
		mPreferences = preferences;
	}

	@Override
	public String getString(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	@Override
	public void setString(String key, String value) {
		// commit() writes synchronously before returning, so a getString right after sees the
		// value.
		mPreferences.edit().putString(key, value).commit();
	}
}
