/*
 * Default callback that updates dc from a ResponseBase token as ManualRequestCallback does, then
 * posts either the response data or the RetrofitError to the default EventBus. Subclasses can
 * override processData or processError.
 */
package net.pelrolin.api;

import de.greenrobot.event.EventBus;

import net.pelrolin.api.domain.ResponseBase;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequestCallback<T> implements Callback<T> {
	
	private Object tag;

	@Override
	public void failure(RetrofitError error) {
		processError(error);
	}
	
	public void processError(RetrofitError error) {
		// Subscribers receive the RetrofitError object itself, so they must subscribe to that
		// type.
		EventBus.getDefault().post(error);
	}

	@Override
	public void success(T data, Response response) {
		if(data instanceof ResponseBase) {
			String dc =((ResponseBase) data).getToken();
			if(!FuPinAPIClient.getDc().equals(dc)) {
				APIClientBase.setDc(dc);
			}
		}
		processData(data, response);
	}

	public void processData(T data, Response response) {
		// Posts the typed response object, so subscribers tell requests apart by response class.
		EventBus.getDefault().post(data);
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
