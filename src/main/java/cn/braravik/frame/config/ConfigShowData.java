/*
 * Loads query-page definitions from every .xml file under a directory, searched recursively, into
 * a map of Webpage objects keyed by code and held by a singleton. init records the directory and
 * calls reload, which clears the map and parses each file with Digester rules. Those rules build a
 * Webpage tree of datasets, sqlparts with options, vars and transcodes, attaching each child to
 * its parent through add methods. A file that fails to parse is reported and skipped, so the
 * others still load. getWebpage returns the page for a code, or null when none was loaded. main
 * and the print helpers dump one page to standard output.
 */
package cn.braravik.frame.config;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @功能：配置通用查询页面的查询信息
 */
public class ConfigShowData {
	private static ConfigShowData instance = new ConfigShowData(); //唯一实例
	/**
	 * init sets this and reload reuses it.
	 */
	private static String directory; //本地文件目录
	protected final Log logger = LogFactory.getLog(getClass());//日志记录
	public static ConfigShowData getInstance(){
		return instance;
	}
    private ConfigShowData(){	
	}
    private Map<String,Webpage> webpages = new HashMap<String,Webpage>(); //保存所有页面信息
    /**
     * A later page with the same code replaces the earlier one.
     */
    public void addWebpage(Webpage webpage){
    	webpages.put(webpage.getCode(),webpage);
    }
    public Webpage getWebpage(String code){
   		return webpages.get(code);
	}
	//遍历目录下所有xml文件，装载页面信息
	public void init(String xmlPath) throws Exception{
	   // This must be set before reload runs, because new File(null) throws a
	   // NullPointerException.
	   directory = xmlPath;
	   reload();
	}
	public void reload() throws Exception{ //注意考虑多线程
	   File dir = new File(directory);
	   // If the path is missing or is not a directory, the loaded pages are kept and only an error
	   // is logged.
	   if (dir.exists() && dir.isDirectory()){
		   String[] ext = {"xml"};						 	   
	   	   // The true flag makes the listing descend into subdirectories; the extension is given
	   	   // without a dot.
	   	   Collection<File> files = FileUtils.listFiles(dir,ext,true);
	   	   // From this point until parsing ends, any page not yet reparsed is absent from the map.
	   	   webpages.clear();
	   	   for (File file : files) {
           	   String filename = "file:///"+file.getAbsolutePath();
           	   // Errors are caught per file, so one bad file does not stop the rest.
           	   try {
           		   config(filename);
               	}catch(Exception e){
               		System.out.println("配置文件异常！" +filename);
               		e.printStackTrace();
               	}
	       }
	   }else{
		 logger.error("配置通用查询信息错误，目录名称不正确。");
	   }
	}
	public void load(String code) {
	}
	protected void config(String filename) throws Exception {
		Digester digester = new Digester();//解析器
		digester.setNamespaceAware(true);
		digester.setValidating(false);
		digester.setUseContextClassLoader(true);
		// 禁止外部实体
		digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
		digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The singleton sits at the bottom of the stack, and the last addSetNext rule hands each
		// finished Webpage to addWebpage on it.
		digester.push(ConfigShowData.getInstance()); //自身（单态）
		// A rule with no property name sets the property named after the element; for example,
		// webpage/url sets url.
		digester.addObjectCreate("webpage", Webpage.class);
		digester.addBeanPropertySetter("webpage/code");
		digester.addBeanPropertySetter("webpage/url");
		digester.addBeanPropertySetter("webpage/xls");
		// Each dataset element pushes a Dataset above the Webpage, so the rules for its children
		// set Dataset properties.
		digester.addObjectCreate("webpage/datasets/dataset", Dataset.class);
		digester.addBeanPropertySetter("webpage/datasets/dataset/name");
		digester.addBeanPropertySetter("webpage/datasets/dataset/dataSource");
		digester.addBeanPropertySetter("webpage/datasets/dataset/dbms");
		digester.addBeanPropertySetter("webpage/datasets/dataset/type");
		digester.addBeanPropertySetter("webpage/datasets/dataset/scope");
		digester.addBeanPropertySetter("webpage/datasets/dataset/pageSize");
		digester.addBeanPropertySetter("webpage/datasets/dataset/pageSizeArg");
		digester.addBeanPropertySetter("webpage/datasets/dataset/pageNoArg");
		digester.addBeanPropertySetter("webpage/datasets/dataset/session");
		digester.addBeanPropertySetter("webpage/datasets/dataset/sql");
		digester.addBeanPropertySetter("webpage/datasets/dataset/keyword");
		digester.addBeanPropertySetter("webpage/datasets/dataset/sort");
		digester.addBeanPropertySetter("webpage/datasets/dataset/sortValue");
		digester.addBeanPropertySetter("webpage/datasets/dataset/highlight");
		digester.addBeanPropertySetter("webpage/datasets/dataset/prefix");
		digester.addBeanPropertySetter("webpage/datasets/dataset/suffix");
		digester.addBeanPropertySetter("webpage/datasets/dataset/fragSize");
		// Sqlpart, Option, Var and Transcode objects are pushed in the same way above their
		// enclosing object while their element is open.
		digester.addObjectCreate("webpage/datasets/dataset/sqlparts/sqlpart", Sqlpart.class);
		digester.addBeanPropertySetter("webpage/datasets/dataset/sqlparts/sqlpart/part");
		digester.addBeanPropertySetter("webpage/datasets/dataset/sqlparts/sqlpart/type");
		digester.addBeanPropertySetter("webpage/datasets/dataset/sqlparts/sqlpart/arg");
		digester.addBeanPropertySetter("webpage/datasets/dataset/sqlparts/sqlpart/defaultValue");
		digester.addObjectCreate("webpage/datasets/dataset/sqlparts/sqlpart/options/option", Option.class);
		digester.addBeanPropertySetter("webpage/datasets/dataset/sqlparts/sqlpart/options/option/code");
		digester.addBeanPropertySetter("webpage/datasets/dataset/sqlparts/sqlpart/options/option/value");
		digester.addObjectCreate("webpage/datasets/dataset/vars/var", Var.class);
		digester.addBeanPropertySetter("webpage/datasets/dataset/vars/var/argName");
		digester.addBeanPropertySetter("webpage/datasets/dataset/vars/var/type");
		digester.addBeanPropertySetter("webpage/datasets/dataset/vars/var/defaultValue");
		digester.addBeanPropertySetter("webpage/datasets/dataset/vars/var/prefix");
		digester.addBeanPropertySetter("webpage/datasets/dataset/vars/var/suffix");
		digester.addObjectCreate("webpage/datasets/dataset/transcodes/transcode", Transcode.class);
		digester.addBeanPropertySetter("webpage/datasets/dataset/transcodes/transcode/code");
		digester.addBeanPropertySetter("webpage/datasets/dataset/transcodes/transcode/type");
		digester.addBeanPropertySetter("webpage/datasets/dataset/transcodes/transcode/transcode");
		// SetNext rules fire at the end of an element and pass the finished child to the object
		// just below it: var, sqlpart and transcode go to the Dataset, option goes to the Sqlpart,
		// and dataset goes to the Webpage.
		digester.addSetNext("webpage/datasets/dataset/vars/var","addVar");
		digester.addSetNext("webpage/datasets/dataset/sqlparts/sqlpart/options/option","addOption");
		digester.addSetNext("webpage/datasets/dataset/sqlparts/sqlpart","addSqlpart");
		digester.addSetNext("webpage/datasets/dataset/transcodes/transcode","addTranscode");
		digester.addSetNext("webpage/datasets/dataset","addDataset");
		digester.addSetNext("webpage","addWebpage");
		System.out.println(filename);
		digester.parse(filename);
	}
	
	/**
	 * Loads from a fixed local directory and prints the page with code "hello"; when no such page
	 * was loaded, getWebpage returns null and the next line throws.
	 */
	public static void main(String[] args) throws Exception {
		ConfigShowData p = ConfigShowData.getInstance();
		String filepath = "D:\\CMS\\frame2\\WebContent\\WEB-INF\\config";
		p.init(filepath);
		Webpage w = p.getWebpage("hello");
		System.out.println("webpage:"+w.getCode());
		p.printDataset(w.getDatasets());
	}
	/**
	 * For each dataset, prints its name and SQL and then its sqlparts.
	 */
	private void printDataset(List list){
		Iterator it = list.iterator();
		while(it.hasNext()){
			Dataset d = (Dataset)it.next();
			System.out.println(" dataset:"+d.getName());
			System.out.println(" sql:"+d.getSql());
			printSqlpart(d.getSqlparts());
		}
	}
	/**
	 * The sqlparts arrive as a Map and are printed in the map's value order.
	 */
	private void printSqlpart(Map map){
		Iterator it = map.values().iterator();
		while(it.hasNext()){
			Sqlpart s = (Sqlpart)it.next();
			// The part and arg are printed on one line with no separator between them.
			System.out.print("  sqlpart:"+s.getPart());
			System.out.println(s.getArg());
			printOption(s.getOptions());
		}
	}
	/**
	 * Each option's code and value are printed on one line with no separator between them.
	 */
	private void printOption(Map map){
		Iterator it = map.values().iterator();
		while(it.hasNext()){
			Option o = (Option)it.next();
			System.out.print("   option:"+o.getCode());
			System.out.println(o.getValue());
		}
	}
}
