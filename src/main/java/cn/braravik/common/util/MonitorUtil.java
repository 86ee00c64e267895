package cn.braravik.common.util;

import java.text.DecimalFormat;

/**
 * in this class we will monitor free memory,the percent of free memory,active
 * threads.etc.
 * 
 */
public class MonitorUtil {
	/**
	 * This instance is created eagerly. Its fields stay null or 0 until init() runs.
	 */
	private static MonitorUtil instance = new MonitorUtil();

	public static MonitorUtil getInstance() {
		return instance;
	}

	/**
	 * The format always gives two decimals and at least one integer digit, so 0.5 becomes "0.50".
	 */
	private static final DecimalFormat FORMAT = new DecimalFormat("#0.00");
	private Runtime runtime = Runtime.getRuntime();
	private String usedMemory;
	private String totalMemory;
	private String maxMemory;
	private String percentFree;
	private int activeThreadCount;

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
	public void setUsedMemory(String usedMemory) {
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
	public void setTotalMemory(String totalMemory) {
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
	public void setMaxMemory(String maxMemory) {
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
	public void setPercentFree(String percentFree) {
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
	public void setActiveThreadCount(int activeThreadCount) {
		this.activeThreadCount = activeThreadCount;
	}

	private static final int M = 1024 * 1024;

	private MonitorUtil() {

	}

	/**
	 * Takes a snapshot of the heap and thread figures. Call it before reading the getters, and
	 * again to refresh them.
	 */
	public synchronized void init() {
		// Converts bytes to megabytes, so 536870912 bytes becomes 512.00.
		double fm = (double) runtime.freeMemory() / M;
		double tm = (double) runtime.totalMemory() / M;
		double mm = (double) runtime.maxMemory() / M;
		// Used memory is counted against the currently reserved heap (tm), not against maxMemory.
		double um = tm - fm;
		// The percentage is relative to tm, so 64 MB free of 256 MB gives "25.00".
		double pf = fm / tm * 100d;

		// calc. use memory.
		usedMemory = FORMAT.format(um);
		totalMemory = FORMAT.format(tm);
		maxMemory = FORMAT.format(mm);
		percentFree = FORMAT.format(pf);

		// calc. thread info.
		activeThreadCount = Thread.activeCount();

	}
}
