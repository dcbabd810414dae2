/*
 * Stand-in for the Umeng social SDK (not served): the share platforms offered; plain.
 */
package com.umeng.socialize.bean;

public class SocializeConfig {

	public void removePlatform(SHARE_MEDIA... platforms) {
	}
}
