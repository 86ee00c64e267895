package cn.braravik.common.view;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Keep serialVersionUID unchanged while serialized forms must stay readable. Serializing needs the
 * users list and each UserAction in it to be serializable.
 */
public class MonitorBean implements Serializable {
	private static final long serialVersionUID = -7682234840369372171L;
	/**
	 * These five fields match MonitorUtil's names and types: memory figures as formatted strings,
	 * and the thread count as an int.
	 */
	private String usedMemory;
	private String totalMemory;
	private String maxMemory;
	private String percentFree;
	private int activeThreadCount;
	/**
	 * The counters are long and start at 0 until they are set.
	 */
	private long currentCount;// 目前在线人数.
	private long maxCount;// 同时在线最大人数.
	private long totalCount;// 访问服务器总人数.
	private int maxInactiveInterval;// session失效时间.
	/**
	 * The Date is stored by reference, not copied.
	 */
	private Date startupTime;
	/**
	 * The list is stored as given, not copied, so changes to it by the caller are visible through
	 * getUsers().
	 */
	private List<UserAction> users;

	/**
	 * @return the users
	 */
	public List<UserAction> getUsers() {
		return users;
	}

	/**
	 * @param users
	 *            the users to set
	 */
	public void setUsers(final List<UserAction> users) {
		this.users = users;
	}

	/**
	 * @return the usedMemory
	 */
	public String getUsedMemory() {
		return usedMemory;
	}

	/**
	 * @param usedMemory
	 *            the usedMemory to set
	 */
	public void setUsedMemory(final String usedMemory) {
		this.usedMemory = usedMemory;
	}

	/**
	 * @return the totalMemory
	 */
	public String getTotalMemory() {
		return totalMemory;
	}

	/**
	 * @param totalMemory
	 *            the totalMemory to set
	 */
	public void setTotalMemory(final String totalMemory) {
		this.totalMemory = totalMemory;
	}

	/**
	 * @return the maxMemory
	 */
	public String getMaxMemory() {
		return maxMemory;
	}

	/**
	 * @param maxMemory
	 *            the maxMemory to set
	 */
	public void setMaxMemory(final String maxMemory) {
		this.maxMemory = maxMemory;
	}

	/**
	 * @return the percentFree
	 */
	public String getPercentFree() {
		return percentFree;
	}

	/**
	 * @param percentFree
	 *            the percentFree to set
	 */
	public void setPercentFree(final String percentFree) {
		this.percentFree = percentFree;
	}

	/**
	 * @return the activeThreadCount
	 */
	public int getActiveThreadCount() {
		return activeThreadCount;
	}

	/**
	 * @param activeThreadCount
	 *            the activeThreadCount to set
	 */
	public void setActiveThreadCount(final int activeThreadCount) {
		this.activeThreadCount = activeThreadCount;
	}

	/**
	 * @return the currentCount
	 */
	public long getCurrentCount() {
		return currentCount;
	}

	/**
	 * @param currentCount
	 *            the currentCount to set
	 */
	public void setCurrentCount(final long currentCount) {
		this.currentCount = currentCount;
	}

	/**
	 * @return the maxCount
	 */
	public long getMaxCount() {
		return maxCount;
	}

	/**
	 * @param maxCount
	 *            the maxCount to set
	 */
	public void setMaxCount(final long maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * @return the totalCount
	 */
	public long getTotalCount() {
		return totalCount;
	}

	/**
	 * @param totalCount
	 *            the totalCount to set
	 */
	public void setTotalCount(final long totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * @return the maxInactiveInterval
	 */
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	/**
	 * @param maxInactiveInterval
	 *            the maxInactiveInterval to set
	 */
	public void setMaxInactiveInterval(final int maxInactiveInterval) {
		this.maxInactiveInterval = maxInactiveInterval;
	}

	public Date getStartupTime() {
		return startupTime;
	}

	public void setStartupTime(final Date startupTime) {
		this.startupTime = startupTime;
	}

}
