/*
 * Configures one SQL parameter: the request argument it comes from, its type (1 a plain request
 * argument, 2 one that may fall back to defaultValue), and text to put before and after its value.
 */
package cn.braravik.frame.config;

/**
 * sql参数：type 1为请求参数，2为可取默认值的参数
 */
public class Var {
	private String argName;
	private String type;
	/**
	 * Only meaningful for type 2, per the class comment.
	 */
	private String defaultValue;
	/**
	 * The text placed before the value. suffix below holds the text placed after it.
	 */
	private String prefix;
	private String suffix;

	public String getArgName() {
		return argName;
	}

	public void setArgName(String argName) {
		this.argName = argName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
