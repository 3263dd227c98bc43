package com.mobile.xilibuy.network.response;

import org.apache.http.HttpEntity;

/**
 * Only success must be handled; failures are ignored unless a subclass overrides onFailure.
 */
public abstract class EntityCallback {

	public abstract void onSuccess(HttpEntity entity, Object... args);
	
	/**
	 * 错误回调
	 * @param responseCode http状态码
	 * @param errorMsg 错误信息
	 */
	public void onFailure(int responseCode, String errorMsg, Object... args) {}
}
