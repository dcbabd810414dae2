/*
 * Stand-in for the Umeng social SDK (not served): what one share offers; plain, nothing is sent.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private SocializeConfig mConfig = new SocializeConfig();

	public void setShareContent(String shareContent) {
	}

	public void setShareMedia(UMImage shareMedia) {
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}
}
