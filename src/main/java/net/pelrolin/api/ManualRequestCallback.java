/*
 * Callback base for callers that handle results themselves. Failures go to processError. On
 * success, a ResponseBase token replaces the stored dc when it differs, and then
 * processSuccessData runs.
 */
package net.pelrolin.api;

import net.pelrolin.api.domain.ResponseBase;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ManualRequestCallback<T> implements Callback<T> {

	private Object tag;

	@Override
	public void failure(RetrofitError error) {
		processError(error);
	}

	@Override
	public void success(T data, Response response) {
		if(data instanceof ResponseBase) {
			String dc=((ResponseBase) data).getToken();
			// A null token differs from any stored dc, so it is also passed to setDc.
			if(!FuPinAPIClient.getDc().equals(dc)){
				APIClientBase.setDc(dc);
			}
		}
		processSuccessData(data, response);
	}

	public abstract void processError(RetrofitError error);

	public abstract void processSuccessData(T data, Response response);


	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
