package net.pelrolin.api;

import net.pelrolin.api.domain.ResponseBase;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ManualRequestCallback<T> implements Callback<T> {

	private Object tag;

	@Override
	public void failure(RetrofitError arg0) {
		processError(arg0);
	}

	@Override
	public void success(T data, Response arg1) {
		if(data instanceof ResponseBase) {
			String dc=((ResponseBase) data).getToken();
			if(!FuPinAPIClient.getDc().equals(dc)){
				APIClientBase.setDc(dc);
			}
		}
		processSuccessData(data, arg1);
	}

	public abstract void processError(RetrofitError arg0);

	public abstract void processSuccessData(T data, Response arg1);


	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
