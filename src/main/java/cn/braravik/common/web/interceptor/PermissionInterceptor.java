/*
 * Holds an intercept method that does nothing and returns an empty string.
 */
package cn.braravik.common.web.interceptor;

public class PermissionInterceptor {
	public String intercept() throws Exception {
		return "";
	}
}
