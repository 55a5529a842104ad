/*
 * Logs in for several enterprises at once through LoginProxy. On success it stores a bearer token
 * for each enterprise and starts the follow-up tasks that load configuration, running shipments
 * and cached driver data. The top-level code of the response decides the path: a code other than
 * "0" fails, using either the top-level message or, when per-enterprise entries exist, the first
 * entry's code and message. Only code "0" with an empty message counts as success, and any other
 * combination falls through to the generic failure at the end.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.LoginProxy;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.MultipleRegisterRequest;
import com.beltara.mdp.response.EnterpriseTokenResponse;
import com.beltara.mdp.response.MultipleRegisterResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

public class GetMultipleTokenTask extends AsyncTask<MultipleRegisterRequest, Integer, MultipleRegisterResponse> {
	private Context context;
	private OnResultListener listener;

	public GetMultipleTokenTask(Context context, OnResultListener listener){
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected MultipleRegisterResponse doInBackground(MultipleRegisterRequest... multipleRegisterRequests) {
		LogUtil.i("ALCT", "GetMultipleTokenTask --- GetMultipleTokenTask...doInBackground");
		LoginProxy proxy = new LoginProxy();
		MultipleRegisterResponse multipleRegisterResponse = proxy.multipleLogin(this.context, multipleRegisterRequests[0]);
		return multipleRegisterResponse;
	}

	@Override
	protected void onPostExecute(MultipleRegisterResponse result) {
		if(null == result) {
			LogUtil.e("ALCT", "GetMultipleToken failed, response is null");
			if (this.listener != null){
				this.listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
			}
			return;
		}
		LogUtil.i("ALCT", "GetMultipleTokenTask --- GetMultipleTokenTask...onPostExecute, " +
				"response.code is" + result.getCode() + ", response.message is" + result.getMessage() + ", " +
				"response.OauthResponse size is" + (result.getOauthResponse() == null ? 0 : result.getOauthResponse().size()));
		// A non-zero code with no enterprise entries leaves only the top-level code and message to
		// report.
		if (!"0".equalsIgnoreCase(result.getCode()) &&
				(result.getOauthResponse() == null || result.getOauthResponse().size() == 0)){
			if(this.listener != null){
				this.listener.onFailure(result.getCode(), result.getMessage());
			}
			return;
		}
		// A non-zero code with entries reports the first entry's error, with its enterprise code
		// put in front of the message; for example, an entry for enterprise E with message M gives
		// "E | M".
		if (!"0".equalsIgnoreCase(result.getCode()) && result.getOauthResponse() != null
				&& result.getOauthResponse().size() >= 0 && result.getOauthResponse().get(0) != null) {
			LogUtil.i("ALCT", "GetMultipleTokenTask get token failed");
			String errMsg = result.getOauthResponse().get(0).getEnterpriseCode() + " | "
					+ result.getOauthResponse().get(0).getOauthResponse().getMessage();
			String errCode = result.getOauthResponse().get(0).getOauthResponse().getCode();
			if (this.listener != null) {
				this.listener.onFailure(errCode, errMsg);
			}
			return;
		}
		if("0".equalsIgnoreCase(result.getCode()) && StringUtil.isEmpty(result.getMessage())){
			LogUtil.i("ALCT", "GetMultipleTokenTask get token success");
			// Code "0" with no entries has no token to save, so it is reported as the generic
			// failure.
			if(result.getOauthResponse() == null || result.getOauthResponse().size() == 0){
				if(this.listener != null){
					this.listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
				}
				return;
			}
			// Save each enterprise's token and load its running shipments
			for(EnterpriseTokenResponse enterpriseTokenResponse : result.getOauthResponse()){
				// Tokens are stored with the Bearer prefix already attached.
				String token = "Bearer " + enterpriseTokenResponse.getOauthResponse().getToken();
				long expiresIn = enterpriseTokenResponse.getOauthResponse().getExpiryIn();
				String refreshToken = enterpriseTokenResponse.getOauthResponse().getRefreshToken();

				// For each entry, the shipment task is started before saveToken is called for the
				// same enterprise.
				new GetRunningShipmentTask(this.context, enterpriseTokenResponse.getEnterpriseCode()).execute();
				TokenUtil.saveToken(this.context, enterpriseTokenResponse.getEnterpriseCode(),
						token, expiresIn, refreshToken);
			}

			// These tasks start once, after every entry's token has been stored; onSuccess is
			// called without waiting for them.
			new LoadLocationConfigTask(this.context).execute();
			new LoadUploadIntervalTask(this.context).execute();
			new LoadUploadLogConfigTask(this.context).execute();
			new CacheDataTask(this.context).execute();
			if(this.listener != null){
				this.listener.onSuccess();
			}
			return;
		}
		if(this.listener != null){
			this.listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
		}
	}
}
