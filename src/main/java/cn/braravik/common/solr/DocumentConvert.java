/*
 * Converts between Solr documents and plain maps: search results become lists of field-name maps,
 * and maps become input documents for indexing. The list and collection overloads apply the
 * single-document conversions element by element, keeping iteration order.
 */
package cn.braravik.common.solr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.SolrInputDocument;

public class DocumentConvert {
	
	/**
	 * 把SolrDocument转换成普通Map格式
	 * @param solrDocument
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> Document2Map(SolrDocument solrDocument) {
		Map<String, Object> record = new HashMap<String, Object>();
		for (String fieldName : solrDocument.getFieldNames()) {
			Object o = solrDocument.getFieldValue(fieldName);
			// Numbers, booleans and dates keep their type; null becomes an empty string, and
			// anything else, such as a multi-valued field's collection, becomes its toString text,
			// for example "[a, b]".
			if(o instanceof Integer || o instanceof Float || o instanceof Double || o instanceof Boolean|| o instanceof Short || o instanceof Long || o instanceof Date) {
				record.put(fieldName, o);
			}else if (o == null) {
				record.put(fieldName,"");
			} else {
				record.put(fieldName,o.toString());
			}
		}
		return record;
	}
	
	/**
	 * 把SolrDocumentList转换成普通List<Map<String,Object>>格式
	 * @param SolrDocumentList
	 * @return List<Map<String, Object>>
	 */
	public static List<Map<String, Object>> Document2Map(SolrDocumentList solrList) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(int i=0;i<solrList.size();i++){
			list.add(Document2Map(solrList.get(i)));
		}
		return list;
	}

	/**
	 * 把Map转换成SolrInputDocument，字段名转为小写
	 * @param Map<String,Object>
	 * @return SolrInputDocument
	 */
	public static SolrInputDocument Map2Document(Map<String, Object> map) {
		SolrInputDocument solrInputDocument=new SolrInputDocument();
		for(String fieldName:map.keySet()){
			// Keys are lowercased, so "Title" and "title" both go to the field title, and addField
			// then makes it multi-valued with both values.
			solrInputDocument.addField(StringUtils.lowerCase(fieldName), map.get(fieldName));
		}
		return solrInputDocument;
	}
	
	/**
	 * 把Map集合转换成SolrInputDocument集合，集合为空时返回null
	 * @param Collection<Map<String,Object>>
	 * @return Collection<SolrInputDocument>
	 */
	public static Collection<SolrInputDocument> Map2Document(Collection<Map<String, Object>> maps) {
		// Null or empty input returns null rather than an empty collection, so callers must check
		// for null.
		if (maps==null||maps.size()<1){
			return null;
		}
		Collection<SolrInputDocument> docs = new ArrayList<SolrInputDocument>();
		for(Map<String, Object> map:maps){
			SolrInputDocument sid = Map2Document(map);
			if(sid != null) {
				docs.add(sid);
			}
		}
		return docs;
	}

	
}
