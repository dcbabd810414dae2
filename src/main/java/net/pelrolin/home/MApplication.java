/*
 * Application subclass that keeps a static reference to itself, reads the stored account name and
 * password from config at startup, and gives lazy access to the shared image loader. getInstance
 * returns null until onAfterCreateApplication has run.
 */
package net.pelrolin.home;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

import net.pelrolin.framework.TAApplication;
import net.pelrolin.util.EzStrUtil;
import net.pelrolin.util.config.TAIConfig;

public class MApplication extends TAApplication {

	private static MApplication mInstance = null;
	public String username = null;
	public String password = null;
	
	
	@Override
	protected void onAfterCreateApplication() {
		mInstance  = this;
		
		//init default account
		
		TAIConfig config = this.getConfig(0);
		// Missing keys give empty strings rather than null.
		username = config.getString("username", "");
		password = config.getString("password", "");
		
		
	}
	
	/**
	 * The app's one image loader, set up on first use.
	 */
	public ImageLoader getImageLoader() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Initialised only on the first call; later calls return the same configured singleton.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		return imageLoader;
	}

	public boolean isLogin(){
		return EzStrUtil.areNotEmpty(username, password);
	}

	@Override
	public void onTerminate() {
		EventBus.getDefault().unregister(this);
		super.onTerminate();
	}
	
	public static MApplication getInstance(){
		return mInstance;
	}
}
