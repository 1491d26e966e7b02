/*
 * Static hooks giving an app key and NIM SDK server addresses for a private deployment.
 */
package com.renrilio.fb.variable;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * 私有化部署配置，返回null时使用默认配置
 */
class PrivatizationConfig {

	static String getAppKey() {
		return null;
	}

	static ServerAddresses getServerAddresses() {
		return null;
	}
}
