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
		FuPinAPI ms = APIClientBase.getRestClient(FuPinAPI.class);

		ApiRequestSign ars=new ApiRequestSign(getDc(),tid);
		ars.genSign();
		ms.getCategoryList(ars.appkey,
				ars.sign,
				ars.dc,
				ars.tid,
				ars.ts,
				requestCallback == null ? new RequestCallback<CategoryResponse>() : requestCallback);
	}

	public static void getArticleList(String catid, String id, String pageCmd,
			Callback<ArticleResponse> requestCallback) {
		FuPinAPI ms = APIClientBase.getRestClient(FuPinAPI.class);

		String page_size=""+PAGE_SIZE;
		ApiRequestSign ars=new ApiRequestSign(getDc(),tid);
		ars.addParam("cid",catid);
		ars.addParam("id", id);
		ars.addParam("cmd", pageCmd);
		ars.addParam("page_size", page_size);
		ars.genSign();
		ms.getArticleList(ars.appkey, ars.sign, ars.dc, ars.tid, ars.ts, catid, id,page_size,pageCmd,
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
                @Field("id") String arid,
                @Field("page_size") String pslen,
				@Field("cmd") String pageCmd,
                Callback<ArticleResponse> responseCallback);
	}

}
