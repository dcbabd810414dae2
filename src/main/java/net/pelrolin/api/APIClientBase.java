/*
 * Builds and caches Retrofit clients for the API and holds the device code (dc) that signed
 * requests send. getRestClient makes one client per interface, or per interface plus endpoint, and
 * reuses it from a static map. getDc loads dc lazily from config slot 0, and setDc writes it to
 * both the static field and that config, so later calls see the last stored value.
 */
package net.pelrolin.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import net.pelrolin.home.MApplication;
import net.pelrolin.util.AndroidTID;
import net.pelrolin.util.EzMD5;
import net.pelrolin.util.EzStrUtil;

import retrofit.RestAdapter;

public class APIClientBase {
	public static final String APPKEY="1";
	public static final String APPSECRET="APP_SECRET_PLACEHOLDER";

	public static final String API_URL = "http://api.example:8091/fupin/app/1";


	/**
	 * Stays empty until getDc reads it from config or setDc stores one; while it is empty, getDc
	 * goes back to config on each call.
	 */
	private static String dc = "";

	/**
	 * Read once when the class is initialized, so MApplication must already exist the first time
	 * this class is used.
	 */
	public static String tid = AndroidTID.getDeviceId(MApplication.getInstance()
			.getApplicationContext());

	// 按接口类名缓存retrofit生成的client实例
	private static Map<String, Object> restInstances = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public static <T> T getRestClient(Class<T> clazz) {
		// Keyed by canonical name only, so each interface type shares one client for API_URL.
		T restClient = (T) restInstances.get(clazz.getCanonicalName());
		if (restClient == null) {
			RestAdapter restAdapter = new RestAdapter.Builder()
					.setEndpoint(API_URL).build();
			restClient = restAdapter.create(clazz);
			restInstances.put(clazz.getCanonicalName(), restClient);
		}
		return restClient;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getRestClient(Class<T> clazz, String api_url) {
		// Keyed by endpoint too, so each url gets its own client.
		T restClient = (T) restInstances.get(clazz.getCanonicalName() + api_url);
		if (restClient == null) {
			RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(
					api_url).build();
			restClient = restAdapter.create(clazz);
			restInstances.put(clazz.getCanonicalName() + api_url, restClient);
		}
		return restClient;
	}



	/**
	 * 参数按key排序后拼接，取MD5生成签名
	 * */
	public static String signRequestNew(HashMap<String, String> paramsMap) {
		// A TreeMap orders entries by key so the same parameters always join into the same string,
		// e.g. {b=2, a=1} joins as a1b2; a null or empty map leaves the string empty.
		Map<String, String> sortedParams = new TreeMap<String, String>();
		if (paramsMap != null && paramsMap.size() > 0)
			sortedParams.putAll(paramsMap);
		StringBuilder sb = new StringBuilder();
		for (Entry<String, String> entry : sortedParams.entrySet()) {
			sb.append(entry.getKey()).append(entry.getValue());
		}

		return EzMD5.getMD5(sb.toString())
				.toLowerCase();
	}


	public static String getDc() {
		if(EzStrUtil.isEmpty(dc)){
			// Reads the key dc with an empty default, so dc stays empty if nothing has been
			// stored.
			dc=MApplication.getApplication().getConfig(0).getString("dc","");
		}
		return dc;
	}

	public static void setDc(String dc) {
		APIClientBase.dc = dc;
		MApplication.getApplication().getConfig(0).setString("dc",dc);
	}

}
