/*
 * Stand-in for the Umeng social SDK (not served): an image to share, by url; plain.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}
}
