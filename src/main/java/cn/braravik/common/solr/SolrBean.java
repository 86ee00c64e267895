/*
 * Holds the settings of one Solr search as plain mutable properties with no checks: the keyword,
 * the sort fields and their directions, the highlighted fields with their markup and fragment
 * size, and the paging. The Solr tests fill one in and pass it to the search's query method.
 */
package cn.braravik.common.solr;

/**
 * solr搜索条件
 */
public class SolrBean {
	private String keyword;// 查询关键字
	private String[] sortField;// 排序字段
	/**
	 * In the Solr tests, sortField {"id"} with flag {false} returns the ids in the order 3, 2, 1,
	 * so flag[i] gives the direction of sortField[i].
	 */
	private Boolean[] flag;// 排序方式，true为升序
	private String[] highlight;// 高亮字段
	private String prefix;// 高亮前缀
	private String suffix;// 高亮后缀
	/**
	 * In the Solr tests, a size of 20 cuts the highlighted title to "Apple pie recipe for", and 0
	 * returns the whole title.
	 */
	private int fragSize;// 摘要长度
	/**
	 * With pageSize 2 and three matches, page 1 holds two documents and page 2 holds the third.
	 */
	private int pageNo;// 第几页，从1开始
	private int pageSize;// 每页数据量

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String[] getSortField() {
		return sortField;
	}

	public void setSortField(String[] sortField) {
		this.sortField = sortField;
	}

	public Boolean[] getFlag() {
		return flag;
	}

	public void setFlag(Boolean[] flag) {
		this.flag = flag;
	}

	public String[] getHighlight() {
		return highlight;
	}

	public void setHighlight(String[] highlight) {
		this.highlight = highlight;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public int getFragSize() {
		return fragSize;
	}

	public void setFragSize(int fragSize) {
		this.fragSize = fragSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
