/*
 * Holds the outcome of a server call: an error code, a message and an error flag parsed from the
 * JSON envelope, plus a free tag. IsError(String) parses the text and delegates to
 * IsError(JSONObject). That method reads the code from a nested return-value object and counts the
 * call as successful only when the code is ACK.
 */
package net.pelrolin.core;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class BaseResponse implements Serializable{
	private static final long serialVersionUID = 1167258837921712311L;
	final static String TAG = BaseResponse.class.getSimpleName();
 	
	private String ErrCode="";//通讯结果代码 ACK
	private String ErrMsg="";//错误提示信息
	private boolean hasError=false;//是否有通讯错误
	private Object tag=null;

	public BaseResponse(){
		
	}

	public static BaseResponse getObjectFromJson(String json) {
		BaseResponse mResponse = new BaseResponse();
		// A bad string is flagged as an error (-97), as IsError(String) does.
		mResponse.IsError(json);
		return mResponse;
	}


	/**
	 * 判断当前网络通信的状态是正常还是错误
	 */
	public boolean IsError(String strjson) {
		try{
			JSONObject jsObj = new JSONObject(strjson);
			this.IsError(jsObj);
		}
		catch(Exception ex){
			hasError=true;
			ErrCode="-97";
			ErrMsg="解析JSON错误，服务端返回的数据格式不正确！";

		}
		return hasError;
	}
	
	/**
	 * 判断当前网络通信的状态是正常还是错误
	 */
	public boolean IsError(JSONObject json) {
		JSONObject returnValue = null;
		try{
			String CodeKey="Code";
			String DescriptionKey="Description";
			// Starts as an error so every early exit below reports failure.
			hasError=true;
			if (json.has("Data")) {
				
				// The capitalised envelope wins when both spellings exist; a missing nested object
				// throws and ends up as -98.
				returnValue = json.getJSONObject("Data").getJSONObject("ReturnValue");
			}else if (json.has("data")) {
				returnValue = json.getJSONObject("data").getJSONObject("returnvalue");
				CodeKey="code";
				DescriptionKey="description";
			}else {
				ErrCode="-97";
				ErrMsg="通讯协议错误！";
			}
			if(returnValue==null){
				return hasError;
			}
			
			ErrCode=returnValue.optString(CodeKey);
			ErrMsg=returnValue.optString(DescriptionKey);
			// Case-insensitive: {"Data":{"ReturnValue":{"Code":"ack"}}} gives ErrCode "ack" and no
			// error, while a missing code yields "" and an error.
			hasError = !"ACK".equals(ErrCode.toUpperCase());
		}
		catch(Exception ex) {
			hasError=true;
			ErrCode="-98";
			ErrMsg="服务端返回的数据不是有效的JSON格式！";
		}
		return hasError;
	}

	

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String errCode) {
		ErrCode = errCode;
	}

	public String getErrMsg() {
		return ErrMsg;
	}

	public void setErrMsg(String errMsg) {
		ErrMsg = errMsg;
	}

	/**
	 * 判断返回的结果标志是否表示成功
	 * */
	public boolean isResultOK(){
		// The negation of the flag set by the last IsError call.
		return !this.HasError();
	}
	
	/**
	 * 判断返回的结果标志是否表示成功
	 * @return 若表示调用有错误返回true；否则返回false*/
	public boolean HasError() {
		return hasError;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
