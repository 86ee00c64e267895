/*
 * Counts HTTP sessions in static counters: sessions currently live, the peak of that count, and
 * every session ever created. It also records the timeout of the first session created. Updates
 * lock on the class so that concurrent create and destroy events change the counters together. The
 * static getters read without that lock, and MonitorAction uses them.
 */
package cn.braravik.common.web.listener;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @功能：Session监听，Session数量统计。
 */
public class SessionListener implements HttpSessionListener{
	@Autowired
	private ServletContext servletContext;
	private static long currentCount = 0; //该服务器当前Session数量
	private static long maxCount = 0; //最大Session数量
	private static long totalCount = 0; //总共Session数量
	/**
	 * Zero means the timeout has not been recorded yet.
	 */
	private static int maxInactiveInterval = 0; //最大闲置时间
	
	public static long getCurrentCount(){
		return currentCount;
	}
	public static long getMaxCount(){
		return maxCount;
	}
	public static long getTotalCount(){
		return totalCount;
	}
	public static int getMaxInactiveInterval(){
		return maxInactiveInterval;
	}

	@Override
	public void sessionCreated(HttpSessionEvent event) {
		synchronized (SessionListener.class) {
			currentCount++;
			totalCount++;
			if (currentCount > maxCount) maxCount = currentCount;
			// The timeout is recorded once; a session whose interval is 0 leaves it unset until
			// the next session is created.
			if (maxInactiveInterval ==0) maxInactiveInterval = event.getSession().getMaxInactiveInterval();
		}
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		synchronized (SessionListener.class) {
			// The count never drops below zero, even if more destroy events than create events
			// arrive.
			if (currentCount > 0) currentCount--;
		}
	}

}
