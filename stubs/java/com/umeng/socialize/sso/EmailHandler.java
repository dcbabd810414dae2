/*
 * Stand-in for the Umeng social SDK (not served): email as a share target; plain.
 */
package com.umeng.socialize.sso;

public class EmailHandler {

	public void addToSocialSDK() {
	}
}
