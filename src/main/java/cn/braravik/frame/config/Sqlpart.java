/*
 * Configures one replaceable SQL fragment. It holds the placeholder the fragment fills, the type,
 * the request argument it reads, a default, and the allowed options keyed by code.
 */
package cn.braravik.frame.config;

import java.util.HashMap;
import java.util.Map;

/**
 * sql片段：part为sql中的占位符，如${1}；arg为参数名；options按代码保存
 */
public class Sqlpart {
	private String part;
	private String type;
	private String arg;
	private String defaultValue;
	/**
	 * Keyed by option code, so at most one option is kept per code.
	 */
	private Map<String, Option> options = new HashMap<String, Option>();

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getArg() {
		return arg;
	}

	public void setArg(String arg) {
		this.arg = arg;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Map<String, Option> getOptions() {
		return options;
	}

	public void addOption(Option option) {
		// An option whose code is already present replaces the earlier option.
		options.put(option.getCode(), option);
	}
}
