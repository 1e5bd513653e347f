/*
 * Enumerates three app configurations, each with a fixed integer code.
 */
package com.quabezo.photolib.Control;

//区分使用发布的app配置
public  enum  AppCode {
	APPCODE_XUYI(1),
	APP_CODE_DAOJIA(2),
	APP_CODE_SUYUN(3);
	
	private int code;

	AppCode(int i) {
		this.code=i;
	}
}
