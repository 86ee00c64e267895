/*
 * A DBCP pool whose password setter stores the result of MD5Encrypter.md5 instead of the given
 * text.
 */
package cn.braravik.common.dao;

import cn.braravik.common.util.MD5Encrypter;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 该类用于基本信息的加密。
 *
 */
public class DataSource extends BasicDataSource {

	/**
	 * 设置密码。
	 *
	 * @param password
	 *            String
	 */
	public void setPassword(String password) {
		this.password = MD5Encrypter.md5(password);

	}

}
