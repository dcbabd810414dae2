/*
 * Sends the two signed POST calls, category list and article list, through a cached Retrofit
 * client for FuPinAPI. Each call builds an ApiRequestSign from the stored dc and device tid, adds
 * its own parameters so the signature covers them, and calls genSign. It then sends those same
 * values as form fields. A null callback is replaced by a default RequestCallback, which posts
 * results and errors to the EventBus.
 */
package net.pelrolin.api;

import net.pelrolin.api.domain.news.ArticleResponse;
import net.pelrolin.api.domain.news.CategoryResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

@SuppressWarnings("unused")
public class FuPinAPIClient extends APIClientBase {


	public static final int PAGE_SIZE=20;

	public static void getCategoryList(
			RequestCallback<CategoryResponse> requestCallback) {
		FuPinAPI api = APIClientBase.getRestClient(FuPinAPI.class);

		ApiRequestSign requestSign=new ApiRequestSign(getDc(),tid);
		requestSign.genSign();
		// The ak, sign, dc, tid and ts values must be the ones genSign just set, or the server
		// checks the signature against different values.
		api.getCategoryList(requestSign.appkey,
				requestSign.sign,
				requestSign.dc,
				requestSign.tid,
				requestSign.ts,
				requestCallback == null ? new RequestCallback<CategoryResponse>() : requestCallback);
	}

	public static void getArticleList(String catid, String id, String pageCmd,
			Callback<ArticleResponse> requestCallback) {
		FuPinAPI api = APIClientBase.getRestClient(FuPinAPI.class);

		// The same string, e.g. "20", goes into both the signature and the page_size form field.
		String page_size=""+PAGE_SIZE;
		ApiRequestSign requestSign=new ApiRequestSign(getDc(),tid);
		// Every extra form field is also signed here; addParam calls toString, so a null catid, id
		// or pageCmd throws before any request is sent.
		requestSign.addParam("cid",catid);
		requestSign.addParam("id", id);
		requestSign.addParam("cmd", pageCmd);
		requestSign.addParam("page_size", page_size);
		requestSign.genSign();
		api.getArticleList(requestSign.appkey, requestSign.sign, requestSign.dc, requestSign.tid, requestSign.ts, catid, id,page_size,pageCmd,
				requestCallback == null ? new RequestCallback<ArticleResponse>() : requestCallback);
	}

	
	interface FuPinAPI {
		@FormUrlEncoded
		@POST("/con/catelist")
		void getCategoryList(
				@Field("ak")String ak,
				@Field("sign")	String sign,
				@Field("dc")String dc,
				@Field("tid")String tid,
				@Field("ts") long ts,
				Callback<CategoryResponse> responseCallback);

		@FormUrlEncoded
		@POST("/con/artlist")
		void getArticleList(
				@Field("ak")String ak,
				@Field("sign")	String sign,
				@Field("dc")String dc,
				@Field("tid")String tid,
				@Field("ts") long ts,
                @Field("cid") String catid,
                @Field("id") String articleId,
                @Field("page_size") String pageSize,
				@Field("cmd") String pageCmd,
                Callback<ArticleResponse> responseCallback);
	}

}
