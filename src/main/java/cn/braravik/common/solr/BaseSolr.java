package cn.braravik.common.solr;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 操作solr索引查询数据库常用功能
 */

public interface BaseSolr {
	
	/**
	 * 根据查询条件查询SolrDocument
	 * @param query
	 * @return 查询结果
	 */
	public abstract Map<String, Object> query(String query);
	
	/**
	 * 根据查询条件分页查询SolrDocument
	 * @param query（查询条件）,page（第几页）,rows（每页数据量）
	 * @return 查询结果
	 */
	public Map<String, Object> query(String query,int page,int rows);
	
    /**
     * 根据SolrBean条件查询SolrDocument
     * @param solrBean (solr搜索条件)
     * @return 查询结果
     */
    Map<String, Object> query(SolrBean solrBean);

	
	/**
	 * 以Map格式添加文档
	 * @param doc
	 */
	public abstract void add(Map<String, Object> doc);
	
	/**
	 * 以Map集合批量添加文档
	 * @param docs
	 */
	public void add(Collection<Map<String, Object>> docs);
	
	/**
	 * 以id删除SolrDocument
	 * @param id
	 */
	public void deleteById(String id);
	/**
	 * 批量删除以<code>id</code><code>prefix</code>列表
	 * @param idPrefixList
	 */
	public void deleteById(List<String> idPrefixList);
	
	/**
	 * 以Query删除
	 * @param query
	 */
	public abstract void deleteByQuery(String query);
	/**
	 * 删除所有索引
	 */
	public void deleteAll();
	/**
	 * 优化索引
	 */
	public void optimize();
	/**
	 * 自动补入
	 * @param suggestWord
	 */	
	public String suggest(String suggestWord); 
	
}
