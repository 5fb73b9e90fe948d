/*
 * Copies seven account keys from one JSON object into a UserAccount as strings, skipping any key
 * that is missing, JSON null or empty; a null object gives null.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 解析用户账号信息
 */
public class UserAccountBuilder extends JSONBuilder<UserAccount> {

	/*{"accountName": "","balance": 0,"isBank":0,
	"integration":0,"isLoginPwd": 1,"isPayPwd": 0,"flag":1}*/
	@Override
	public UserAccount build(JSONObject jsonObject) throws JSONException {
		UserAccount uAccount = null;
		if (jsonObject != null) {
			uAccount = new UserAccount();
			// Each key is checked on its own; the if blocks share a line only because of layout,
			// and none of them is an else branch.
			if (!jsonObject.isNull("accountName")) {
				String accountName = jsonObject.getString("accountName");
				if (null != accountName && !TextUtils.isEmpty(accountName)) {
					uAccount.setAccountName(accountName);
				}
			}if (!jsonObject.isNull("balance")) {
				// balance is stored as text: a numeric 0, as in the sample, becomes "0", and 12.5
				// becomes "12.5".
				String balance = jsonObject.getString("balance");
				if (null != balance && !TextUtils.isEmpty(balance)) {
					uAccount.setBalance(balance);
				}
			}if (!jsonObject.isNull("isBank")) {
				// The numeric 0/1 markers isBank, isLoginPwd, isPayPwd and flag are likewise
				// stored as the text "0" or "1", so UserAccount holds strings, not ints.
				String isBank = jsonObject.getString("isBank");
				if (null != isBank && !TextUtils.isEmpty(isBank)) {
					uAccount.setIsBank(isBank);
				}
			}if (!jsonObject.isNull("integration")) {
				String integration = jsonObject.getString("integration");
				if (null != integration && !TextUtils.isEmpty(integration)) {
					uAccount.setIntegration(integration);
				}
			}if (!jsonObject.isNull("isLoginPwd")) {
				String isLoginPwd = jsonObject.getString("isLoginPwd");
				if (null != isLoginPwd && !TextUtils.isEmpty(isLoginPwd)) {
					uAccount.setIsLoginPwd(isLoginPwd);
				}
			}if (!jsonObject.isNull("isPayPwd")) {
				String isPayPwd = jsonObject.getString("isPayPwd");
				if (null != isPayPwd && !TextUtils.isEmpty(isPayPwd)) {
					uAccount.setIsPayPwd(isPayPwd);
				}
			}if (!jsonObject.isNull("flag")) {
				String flag = jsonObject.getString("flag");
				if (null != flag && !TextUtils.isEmpty(flag)) {
					uAccount.setFlag(flag);
				}
			}
		}
		return uAccount;
	}

}
