/*
 * Stand-in for the Umeng social SDK (not served): SMS as a share target; plain.
 */
package com.umeng.socialize.sso;

public class SmsHandler {

	public void addToSocialSDK() {
	}
}
