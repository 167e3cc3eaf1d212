/*
 * Callback contract: success delivers a JSON object, and failure delivers a throwable plus an
 * error message.
 */
package com.kp.core;

import org.json.JSONObject;

public interface ICallBack {
	void onSuccess(JSONObject data);
	void onFailure(Throwable throwable, String errorMsg);
}
