/*
 * Holds an intercept method that does nothing and returns an empty string.
 */
package cn.braravik.common.web.interceptor;

/**
 * @功能：操作日志拦截器
 */
public class LogInterceptor {
	public String intercept() throws Exception {
        return "";
	}
}
