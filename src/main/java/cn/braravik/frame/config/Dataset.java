/*
 * Configuration of one data set of a query page. It holds the source and DBMS, the type (1
 * relational, 2 dictionary, 3 Solr, 4 procedure), the paging, the SQL or Solr search settings, and
 * three child collections. A loader calls the add methods in document order. Readers get the live
 * collections.
 */
package cn.braravik.frame.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据集：type 1关系型数据库，2字典表，3 solr，4存储过程
 */
public class Dataset {
	private String name;
	/**
	 * The name of the data source that the set reads from, as written in the configuration.
	 */
	private String dataSource;
	private String dbms;
	private String type;
	private String scope;
	/**
	 * An Integer, so an unset page size stays null. fragSize, by contrast, defaults to 0.
	 */
	private Integer pageSize;
	/**
	 * The name of the request argument that carries the page size. pageNoArg below does the same
	 * for the page number.
	 */
	private String pageSizeArg;
	private String pageNoArg;
	private String session;
	private String sql;
	private String keyword;
	/**
	 * sort and sortValue keep the raw configured text. No parsing is done here.
	 */
	private String sort;
	private String sortValue;
	private String highlight;
	private String prefix;
	private String suffix;
	private int fragSize;
	/**
	 * Keyed by each part's placeholder, so at most one part is kept per placeholder.
	 */
	private Map<String, Sqlpart> sqlparts = new HashMap<String, Sqlpart>();
	/**
	 * vars and transcodes keep insertion order and allow duplicates.
	 */
	private List<Var> vars = new ArrayList<Var>();
	private List<Transcode> transcodes = new ArrayList<Transcode>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getDbms() {
		return dbms;
	}

	public void setDbms(String dbms) {
		this.dbms = dbms;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageSizeArg() {
		return pageSizeArg;
	}

	public void setPageSizeArg(String pageSizeArg) {
		this.pageSizeArg = pageSizeArg;
	}

	public String getPageNoArg() {
		return pageNoArg;
	}

	public void setPageNoArg(String pageNoArg) {
		this.pageNoArg = pageNoArg;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getSortValue() {
		return sortValue;
	}

	public void setSortValue(String sortValue) {
		this.sortValue = sortValue;
	}

	public String getHighlight() {
		return highlight;
	}

	public void setHighlight(String highlight) {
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

	/**
	 * This returns the live map, not a copy. Changes made through it alter this configuration.
	 */
	public Map<String, Sqlpart> getSqlparts() {
		return sqlparts;
	}

	public List<Var> getVars() {
		return vars;
	}

	public List<Transcode> getTranscodes() {
		return transcodes;
	}

	public void addSqlpart(Sqlpart sqlpart) {
		// A second part with the same placeholder replaces the first. A null placeholder is stored
		// under the null key.
		sqlparts.put(sqlpart.getPart(), sqlpart);
	}

	public void addVar(Var var) {
		// Appends to the end of the list, so the variables keep the order in which the loader
		// added them.
		vars.add(var);
	}

	public void addTranscode(Transcode transcode) {
		transcodes.add(transcode);
	}
}
