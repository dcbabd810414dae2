package net.pelrolin.util;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public class AndroidVersionCheckUtils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
