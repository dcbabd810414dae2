/*
 * Base application: keeps itself as the process-wide instance, hands its context to background
 * tasks and opens the app's stored configuration.
 */
package net.pelrolin.framework;

import android.app.Application;
import android.preference.PreferenceManager;

import net.pelrolin.task.BaseTask;
import net.pelrolin.util.config.TAIConfig;
import net.pelrolin.util.config.TAPreferenceConfig;

public class TAApplication extends Application {

	private static TAApplication application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		BaseTask.setContext(this);
		onAfterCreateApplication();
	}

	protected void onAfterCreateApplication() {
	}

	public static TAApplication getApplication() {
		return application;
	}

	/**
	 * 0 is the app's default SharedPreferences, the only store there is.
	 */
	public TAIConfig getConfig(int configType) {
		return new TAPreferenceConfig(
				PreferenceManager.getDefaultSharedPreferences(this));
	}
}
