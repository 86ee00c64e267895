/*
 * Holds a query's total row count and a 1-based page number and size, and derives the row range of
 * that page.
 */
package cn.braravik.common.view;

/**
 * 分页信息：第pageNo页（从1开始）为第rowFrom+1到rowTo行。
 */
public class Page {
	private int totalCount;
	private int pageNo;
	private int pageSize;

	public Page(int totalCount, int pageNo, int pageSize) {
		this.totalCount = totalCount;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getRowFrom() {
		// For example, totalCount 25, pageNo 3 and pageSize 10 give the range 20 to 30. rowTo is
		// not clamped to totalCount.
		return (pageNo - 1) * pageSize;
	}

	public int getRowTo() {
		return pageNo * pageSize;
	}
}
