package cn.braravik.common.service;

/**
 * 定义时间服务接口。
 *
 */
public abstract interface DateService extends BaseService {

	/**
	 * 得到当前时间，格式为YYYY。
	 *
	 * @return String
	 */
	public String getCurrentYear();

	/**
	 * 得到当前时间，格式为yyyyMM。
	 *
	 * @return String
	 */
	public String getCurrentMonth();

	/**
	 * 得到当前时间，格式为yyyyMMdd。
	 *
	 * @return String
	 */
	public String getCurrentDay();

	/**
	 * 得到本周一距1970年1月1日的微秒数
	 *
	 * @return String
	 */
	public String getCurrentMonday();

	/**
	 * 得到上周一距1970年1月1日的微秒数
	 *
	 * @return String
	 */
	public String getLastMonday();
}
