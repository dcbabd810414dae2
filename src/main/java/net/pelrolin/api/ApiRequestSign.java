/*
 * Collects request parameters, adds the app key, dc, tid and a millisecond timestamp, then signs
 * them with MD5 wrapped in APPSECRET. Callers add parameters and call genSign, then read the
 * public appkey, sign, dc, tid and ts fields to send with the request.
 */
package net.pelrolin.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import net.pelrolin.util.EzMD5;

public class ApiRequestSign {
	public String appkey=APIClientBase.APPKEY;
	public String dc="";
	public String tid="";
	public String sign="";
	public long ts=0;
	private HashMap<String, String> appParams=new HashMap<String,String>();

	public ApiRequestSign(String dc, String tid) {
		appParams.clear();
		this.dc=dc;
		this.tid=tid;
	}

	public void addParam(String k,Object v){
		// A null value throws NullPointerException here, and a repeated key overwrites the earlier
		// value.
		appParams.put(k,v.toString());
	}

	public String genSign(){
		// ts is set here, so the field read after genSign is the same timestamp that was signed.
		ts= System.currentTimeMillis();

		appParams.put("ak",APIClientBase.APPKEY);
		appParams.put("dc",dc);
		appParams.put("tid",tid);
		appParams.put("ts", ""+ts);

		sign=signRequestNew(appParams);
		return sign;
	}




	public static String signRequestNew(HashMap<String, String> paramsMap) {
		Map<String, String> sortedParams = new TreeMap<String, String>();
		if (paramsMap != null && paramsMap.size() > 0)
			sortedParams.putAll(paramsMap);
		StringBuilder sb = new StringBuilder();
		for (Entry<String, String> entry : sortedParams.entrySet()) {
			sb.append(entry.getKey()).append(entry.getValue());
		}

		// The secret goes on both sides of the sorted key-value string, e.g. ak=1, ts=5 gives the
		// MD5 of secret + ak1ts5 + secret, lower-cased.
		return EzMD5.getMD5(APIClientBase.APPSECRET  + sb.toString() + APIClientBase.APPSECRET)
				.toLowerCase();
	}


}
