package net.pelrolin.api;

import de.greenrobot.event.EventBus;

import net.pelrolin.api.domain.ResponseBase;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequestCallback<T> implements Callback<T> {
	
	private Object tag;

	@Override
	public void failure(RetrofitError arg0) {
		processError(arg0);
	}
	
	public void processError(RetrofitError arg0) {
		EventBus.getDefault().post(arg0);
	}

	@Override
	public void success(T data, Response arg1) {
		if(data instanceof ResponseBase) {
			String dc =((ResponseBase) data).getToken();
			if(!FuPinAPIClient.getDc().equals(dc)) {
				APIClientBase.setDc(dc);
			}
		}
		processData(data, arg1);
	}

	public void processData(T data, Response arg1) {
		EventBus.getDefault().post(data);
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
