/*
 * Builds an in-memory dictionary cache keyed by dictionary name. Each entry holds both a
 * code-to-name map and an ordered list of code/value Options. init clears everything and loads the
 * SysDic rows grouped by dic_type. It then parses an XML file whose dic entries each name an
 * entity, a code property and a value property, and loads that entity's rows under the entity
 * name. Callers read the result through getMapFromDic, getListFromDic and getNameFromDic on the
 * singleton.
 */
package cn.braravik.frame.config;

import cn.braravik.common.config.Platform;
import cn.braravik.common.transaction.BaseTransaction;
import cn.braravik.frame.entity.SysDic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * @功能：配置数据字典
 */
public class ConfigDic {
	/**
	 * This is the only instance, and config pushes this same object as the Digester root.
	 */
	private static ConfigDic instance = new ConfigDic();
	public static ConfigDic getInstance(){
		return instance;
	}
	private ConfigDic(){}
    /**
     * Holds the entries read from the XML, which addDic fills during parsing.
     */
    private List<Dic> dictionary = new ArrayList<Dic>();
	private Map<String,Map<String,String>> dicMap = new HashMap<String,Map<String,String>>();
	private Map<String,List<Option>> dicList = new HashMap<String,List<Option>>();
	public Map<String,List<Option>> getDicList(){
		return dicList;
	}
	public Map<String,String> getMapFromDic(String table){
		return dicMap.get(table);
	}
	public List<Option> getListFromDic(String table){
		return dicList.get(table);
	}
	/**
	 * Returns "" rather than null for an unknown table or an unknown code.
	 */
	public String getNameFromDic(String table,String code){
		Map<String,String> m = dicMap.get(table);
		if (m == null) return "";
		String name = m.get(code);
		if (name == null) return "";
		return name;
	}
	public void init(String filePath) throws Exception{
	   // Clearing first makes a second init rebuild the cache instead of merging into it, so
	   // entries from an earlier XML are not loaded again.
	   dicMap.clear();
	   dicList.clear();
	   dictionary.clear();
	  //初始化默认字典表SysDic
	   putDicFromDefault();
	  //装载配置文件，加载自定义字典表
	   String filename = "file:///"+filePath;
	   config(filename);
	   if (dictionary == null || dictionary.size() == 0) return;
	   for (int i=0;i<dictionary.size();i++){
		   Dic dic = dictionary.get(i);
		   // The table value is both the entity that is queried and the cache key, so a table
		   // named like a SysDic dic_type overwrites that group.
		   putDicFromTable(dic.getTable(),dic.getCode(),dic.getValue()); //把表里的值放入缓存
	   }
	}		
	public List<Dic> getDictionary(){
		return dictionary;
	}
	public void addDic(Dic dic){
		dictionary.add(dic);
	}
	protected void config(String filename) throws Exception {
		Digester digester = new Digester();//解析器
		digester.setNamespaceAware(true);
		digester.setValidating(false);
		digester.setUseContextClassLoader(true);
		// 禁止外部实体
		digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
		digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// With the singleton at the bottom of the stack, the addSetNext rule below calls addDic on
		// it.
		digester.push(ConfigDic.getInstance()); //自身（单态）
		// Each dictionary/dic element becomes a Dic; its table, code, value and superCode child
		// texts set the properties of the same name, and the finished Dic goes to addDic.
		digester.addObjectCreate("dictionary/dic", Dic.class);
		digester.addBeanPropertySetter("dictionary/dic/table", "table");
		digester.addBeanPropertySetter("dictionary/dic/code", "code");
		digester.addBeanPropertySetter("dictionary/dic/value", "value");
		digester.addBeanPropertySetter("dictionary/dic/superCode", "superCode");
		digester.addSetNext("dictionary/dic","addDic");
		System.out.println(filename);
		digester.parse(filename);
	}
	private void putDicFromDefault(){
		BaseTransaction baseTransaction = (BaseTransaction) Platform.getInstance().getBean("baseTransactionImpl");
		// Ordering by type and then code lets the loop below group rows in one pass by watching
		// for a change of type.
		List list = baseTransaction.find("from SysDic order by dic_type,dic_code");
		if (list == null || list.size() == 0) return;
		Map<String,String> m = new HashMap<String,String>(); //保存字典
		List<Option> o = new ArrayList<Option>(); //保存CodeValue
		Option option;
		String preDicType = "";
		String dicType,dicCode,dicValue;
		for (int i=0; i<list.size(); i++){
			SysDic sysDic = (SysDic) list.get(i);
			dicType = sysDic.getDicType();
			dicCode = sysDic.getDicCode();
			dicValue = sysDic.getDicValue();
			// The current type is taken from the first row.
			if (i == 0) preDicType = dicType;
			if (preDicType.equals(dicType)){
				m.put(dicCode, dicValue);
				option = new Option();
				option.setCode(dicCode);
				option.setValue(dicValue);
				o.add(option);
				option = null;
			}else{
				dicMap.put(preDicType, m);//dic_type
				dicList.put(preDicType, o);
				preDicType = dicType;
				m = new HashMap<String,String>();
				m.put(dicCode, dicValue);
				o = new ArrayList<Option>();
				option = new Option();
				option.setCode(dicCode);
				option.setValue(dicValue);
				o.add(option);
				option = null;
			}
		}
		// Stores the last group, which no later change of type flushed.
		if ( m.size() > 0 ){
			dicMap.put(preDicType, m);//dic_type
			dicList.put(preDicType, o);
		}
	}
	private void putDicFromTable(String beanName,String code,String name) throws Exception {
		BaseTransaction baseTransaction = (BaseTransaction) Platform.getInstance().getBean("baseTransactionImpl");
		// The query is built from the entity name and ordered by the code property.
		List resultList = baseTransaction.find("from " + beanName + " order by " + code);
		if (resultList == null || resultList.size() == 0) return;
		Map<String,String> m = new HashMap<String,String>(); //保存字典
		List<Option> o = new ArrayList<Option>(); //保存CodeValue
		Option option;
		for (int i=0; i<resultList.size(); i++) {
			// The code and name properties are read by name, so the entity must expose them; null
			// values become empty strings.
			BeanWrapper bwResult = new BeanWrapperImpl(resultList.get(i));
		    Object c = bwResult.getPropertyValue(code);
			String codeValue = c == null ? "" : c.toString();
			Object n = bwResult.getPropertyValue(name);
			String nameValue = n == null ? "" : n.toString();
			// A repeated code keeps only the last name in the map, but it appears twice in the
			// list.
			m.put(codeValue, nameValue);
			option = new Option();
			option.setCode(codeValue);
			option.setValue(nameValue);
			o.add(option);
			option = null;
		}
		dicMap.put(beanName, m);//bean
		dicList.put(beanName, o);
	}

}
