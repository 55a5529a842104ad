/*
 * Logs in for a single enterprise through LoginProxy on a background thread. When a token comes
 * back, it stores the token with the Bearer prefix and starts the same follow-up tasks as the
 * multi-enterprise login before calling onSuccess. The enterprise code is read from the Identity
 * at construction, so the identity must not be null. A null response fails with the generic code,
 * and a response without a token fails with its own code and message.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.LoginProxy;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.model.Identity;
import com.beltara.mdp.request.GetTokenRequest;
import com.beltara.mdp.response.GetTokenResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

public class GetTokenTask extends AsyncTask<GetTokenRequest, Integer, GetTokenResponse> {

	private Context context;
	private String enterpriseCode;
	private OnResultListener listener;

	public GetTokenTask(Context context, Identity identity, OnResultListener listener){
		this.context = context;
		this.enterpriseCode = identity.getEnterpriseCode();
		this.listener = listener;
	}

	@Override
	protected GetTokenResponse doInBackground(GetTokenRequest... getTokenReqs) {
		LogUtil.i("ALCT", "GetTokenTask --- GetTokenTask...doInBackground");
		LoginProxy proxy = new LoginProxy();
		GetTokenResponse getTokenResponse = proxy.login(this.context, getTokenReqs[0]);
		return getTokenResponse;
	}

	@Override
	protected void onPostExecute(GetTokenResponse result) {
		LogUtil.i("ALCT", "GetTokenTask --- GetTokenTask...onPostExecute");
		if (null == result) {
			LogUtil.e("ALCT", "GetTokenTask --- get token failed");
			if (this.listener != null){
				this.listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
			}
			return;
		}

		// A non-empty token alone decides success; the response's code is read only on the failure
		// path.
		if (!StringUtil.isEmpty(result.getToken())){
			String token = "Bearer " + result.getToken();
			long expiresIn = result.getExpiryIn();
			String refreshToken = result.getRefreshToken();

			Context appContext = this.context;

			// The token is saved before any follow-up task is started, unlike the multi-enterprise
			// login, where each shipment task is started first.
			TokenUtil.saveToken(appContext, this.enterpriseCode, token, expiresIn, refreshToken);
			new LoadLocationConfigTask(appContext).execute();
			new LoadUploadIntervalTask(appContext).execute();
			new LoadUploadLogConfigTask(appContext).execute();
			new GetRunningShipmentTask(appContext, this.enterpriseCode).execute();
			new CacheDataTask(appContext).execute();
			if(this.listener != null){
				this.listener.onSuccess();
			}
		} else {
			LogUtil.e("ALCT", "GetTokenTask --- get token failed");
			if(this.listener != null) {
				this.listener.onFailure(result.getCode(), result.getMessage());
				return;
			}
		}
	}
}
