/*
 * Same contract as ICallBack, except that success delivers a plain string instead of JSON.
 */
package com.kp.core;

public interface ICallBackResult {
	void onSuccess(String result);
	void onFailure(Throwable throwable, String errorMsg);
}
