package com.evletix.mzsdk;

import java.util.Properties;

/**
 * The key/value pairs of the settings file.
 */
public class SDKParams {

	private Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	public String getString(String key) {
		return configs.getProperty(key);
	}
}
