/*
 * Says how to turn one column's code into display text: type 1 uses the dictionary cache, 2 a
 * database query, and 3 HTML escaping.
 */
package cn.braravik.frame.config;

/**
 * 转码：type 1字典缓存，2数据库查询，3html转义
 */
public class Transcode {
	private String code;
	private String type;
	/**
	 * The extra text the chosen method needs. Its meaning depends on the type.
	 */
	private String transcode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTranscode() {
		return transcode;
	}

	public void setTranscode(String transcode) {
		this.transcode = transcode;
	}
}
