/*
 * Holds an intercept method that does nothing and returns an empty string.
 */
package cn.braravik.common.web.interceptor;

/**
 * @功能：监控统计拦截器
 */
public class MonitorInterceptor {
	public String intercept() throws Exception {
        return "";
	}
}
