/*
 * Builds the data map for a configured page. It looks up a Webpage by code and loads each of its
 * Datasets in order. A dataset's rows come from a relational database through JdbcTemplate, from
 * the dictionary cache, from a Solr bean, or from a stored procedure, and they are stored under
 * the dataset's name. For database and Solr datasets the configured text is rewritten first:
 * assemble fills ${n} parts chosen by request args, and dealDefaultSQL inserts $name$ session
 * values. Then subsets or dealKeyword2 supply the argument values, and countSQL, topSQL and
 * pageSQL wrap the query for the target dialect. Configured columns are then transcoded. The
 * injected request's session is read during rewriting, so calls must happen inside an HTTP
 * request.
 */
package cn.braravik.frame.service.impl;

import cn.braravik.common.config.Platform;
import cn.braravik.common.dao.BaseProcedure;
import cn.braravik.common.solr.BaseSolr;
import cn.braravik.common.solr.SolrBean;
import cn.braravik.common.view.Page;
import cn.braravik.frame.config.ConfigDic;
import cn.braravik.frame.config.ConfigShowData;
import cn.braravik.frame.config.Dataset;
import cn.braravik.frame.config.Option;
import cn.braravik.frame.config.Sqlpart;
import cn.braravik.frame.config.Transcode;
import cn.braravik.frame.config.Var;
import cn.braravik.frame.config.Webpage;
import cn.braravik.frame.service.ShowService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("showServiceImpl")
public class ShowServiceImpl implements ShowService
{
	@Autowired
	private HttpServletRequest request;
	/**
	 * Used by scopes 2 and 3, which skip a dataset whose pageSize is above it, and by scope 4,
	 * which skips one whose counted total is above it. These fields are public static and not
	 * final, so any change affects every caller.
	 */
	public static int LIMITED_MAX_ROW = 5000;
	/**
	 * Applies only when the dataset config has no page size. When a size is configured, the
	 * request arg named by pageSizeArg may override it.
	 */
	public static int DEFAULT_PAGE_SIZE = 20;
	/**
	 * Database type code used when a dataset names none. "1" selects the Oracle branches of
	 * countSQL, topSQL and pageSQL.
	 */
	public static String DBMS = "1";
	/**
	 * Serves datasets whose dataSource is blank, and it is the only template transcodeInDB
	 * queries.
	 */
	private JdbcTemplate defaultJdbcTemplate;
	@Resource(name = "jdbcTemplate")
	public void setDefaultJdbcTemplate(JdbcTemplate defaultJdbcTemplate)
	{
		this.defaultJdbcTemplate = defaultJdbcTemplate;
	}
	/**
	 * Returns null when the code has no config or no datasets, or when any type 1–4 dataset has
	 * blank sql; entries already built are then dropped. On success the map holds "url", "xls",
	 * each dataset name mapped to its list or single-row map, and name+"page" mapped to a Page for
	 * scope 3 and Solr datasets.
	 */
	public Map getPageData(String code,Map args) throws Exception
	{
		Webpage webpage = ConfigShowData.getInstance().getWebpage(code);
		if(webpage == null){
			System.out.println("未找到配置信息！code:"+code);
			return null;
		}
		List<Dataset> datasets = webpage.getDatasets();
		if(datasets == null || datasets.size()<1){
			System.out.println("配置信息不完整！code:"+code);
			return null;
		}
		Map datas = new HashMap();
		datas.put("url",webpage.getUrl());
		datas.put("xls",webpage.getXls());
		// Datasets run in list order; a later dataset with the same name overwrites the earlier
		// entry.
		for(int i = 0;i < datasets.size();i++){
			Dataset dataset = datasets.get(i);
			List<Transcode> transcodes = dataset.getTranscodes();
			int pageSize = 0;
			// For example, a configured size 20 with pageSizeArg "ps" gives 50 for args
			// {"ps":"50"} and 20 for {"ps":"abc"}, because the parse failure falls back to the
			// configured size.
			if(dataset.getPageSize() == null){
				pageSize = DEFAULT_PAGE_SIZE;
			}else{
				int configPageSize = dataset.getPageSize();
				String pageSizeArg = dataset.getPageSizeArg();
				if(StringUtils.isBlank(pageSizeArg)){
					pageSize = configPageSize;
				}else{
					String size = (String)args.get(pageSizeArg);
					if(StringUtils.isBlank(size)){
						pageSize = configPageSize;
					}else{
						try
						{
							pageSize = Integer.parseInt(size);
						} catch (Exception e)
						{
							pageSize = configPageSize;
						}
					}
				}
			}
			String pageNoArg = dataset.getPageNoArg();
			// A missing arg name, a blank value or a non-numeric value each yield page 1.
			int pageNo = 1;
			if(StringUtils.isBlank(pageNoArg)){
				pageNo = 1;
			}else{
				String no = (String)args.get(pageNoArg);
				if(StringUtils.isBlank(no)){
					pageNo = 1;
				}else{
					try
					{
						pageNo = Integer.parseInt(no);
					}catch (Exception e)
					{
						pageNo = 1;
					}
				}
			}
			// A dataset type outside 1–4 keeps this empty list, which is still stored under its
			// name.
			List data = new ArrayList();
			if("1".equals(dataset.getType())){//关系型数据库
				String dataSource = dataset.getDataSource();
				JdbcTemplate jdbcTemplate = null;
				if(StringUtils.isBlank(dataSource)){
					jdbcTemplate = defaultJdbcTemplate;
				}else{
					// A named data source is fetched as a bean of that name and cast to
					// JdbcTemplate.
					jdbcTemplate = (JdbcTemplate)Platform.getInstance().getBean(dataSource);
				}
				String sql = dataset.getSql();
				if(StringUtils.isBlank(sql)){
					System.out.println("配置信息不完整！code:"+code);
					return null;
				}
				Map sqlparts = dataset.getSqlparts();
				// Parts are filled before session substitution, so any $name$ markers inside
				// chosen option values are also resolved below.
				if(sqlparts!=null&&sqlparts.size()>0){
					sql = assemble(sql,sqlparts,args);
				}
				// Session values are inserted unless session is exactly "0"; a null setting still
				// applies them.
				if(!"0".equals(dataset.getSession())){
					sql = dealDefaultSQL(sql);
				}
				List vars = dataset.getVars();
				// This is null when no vars are configured. It is an empty array when every var
				// was skipped, and the length checks below then run the query without arguments.
				Object []arguments = subsets(vars,args);
				String scope = dataset.getScope();//1：单条记录 2：最大5000行 3：可分页 4：导出查询最大5000行
				String dbmsType = dataset.getDbms();//1、oracle 2、mssqlserver 3、access 4、mysql
				dbmsType = StringUtils.isBlank(dbmsType)?DBMS:dbmsType;
				// A non-numeric dbms value makes parseInt throw NumberFormatException.
				int dbms = Integer.parseInt(dbmsType);
				// Spring's queryForMap requires exactly one result row. The transcoded map is
				// stored directly, and continue skips the list transcoding at the end of the loop.
				if("1".equals(scope)){//单条记录
					Map map = new HashMap();
					if(vars!=null && vars.size()>0){
						map = jdbcTemplate.queryForMap(sql,arguments);
					}else{
						map = jdbcTemplate.queryForMap(sql);
					}
					transcodeMap(transcodes,map);
					datas.put(dataset.getName(),map);
					continue;
				}else{
					// Scope 2 limits the result to pageSize rows, not to LIMITED_MAX_ROW; on MySQL
					// a size of 100 appends " limit 0,100".
					if("2".equals(scope)){//最大5000行
						if(pageSize>LIMITED_MAX_ROW){//pagesize大于5000，不显示
							continue;
						}
						sql = topSQL(dbms,sql,pageSize);
					}
					int count = 0;
					if("3".equals(scope)||"4".equals(scope)){
						// The count wraps the query before any paging is added, so it reflects the
						// full result.
						String countSql = countSQL(dbms,sql);
						if(arguments!=null&&arguments.length>0){
							count = jdbcTemplate.queryForInt(countSql,arguments);
						}else{
							count = jdbcTemplate.queryForInt(countSql);
						}
					}
					if("3".equals(scope)){
						if(pageSize>LIMITED_MAX_ROW){
							continue;
						}
						// The Page is stored before the paged query runs, and its row bounds are
						// passed to pageSQL.
						Page page = new Page(count,pageNo,pageSize);
						datas.put(dataset.getName()+"page",page);
						sql = pageSQL(dbms, sql, page.getRowFrom(), page.getRowTo());
					}
					// An export-scope dataset fetches every row unpaged. Above 5000 rows it is
					// skipped, so neither data nor count is stored for it.
					if("4".equals(scope)&&count>LIMITED_MAX_ROW){
						continue;
					}
					System.out.println("调试"+code+"："+sql);
					if(arguments!=null && arguments.length>0){
						data = jdbcTemplate.queryForList(sql,arguments);
					}else{
						data = jdbcTemplate.queryForList(sql);
					}
				}
			}else if("2".equals(dataset.getType())){//字典表查询
				String sql = dataset.getSql();
				if(StringUtils.isBlank(sql)){
					System.out.println("配置信息不完整！code:"+code);
					return null;
				}
				// For dictionary datasets the sql field holds the key passed to ConfigDic, and
				// request args are not used.
				data = ConfigDic.getInstance().getListFromDic(sql);
			}else if("3".equals(dataset.getType())){//solr
				SolrBean solrBean = new SolrBean();
				String sql = dataset.getSql();
				if(StringUtils.isBlank(sql)){
					System.out.println("配置信息不完整！code:"+code);
					return null;
				}
				Map sqlparts = dataset.getSqlparts();
				if(sqlparts!=null&&sqlparts.size()>0){
					sql = assemble(sql,sqlparts,args);
				}
				// Unlike relational datasets, Solr text always receives session substitution.
				sql = dealDefaultSQL(sql);
				String keyword = dealKeyword2(sql, dataset.getVars(), args);
				System.out.println("solr："+keyword);
				solrBean.setKeyword(keyword);
				String sortField[] = null;
				Boolean flag[] = null;
				// sort names a request arg holding the sort spec, with the config sortValue as the
				// fallback. "score desc, id" gives sortField [score, id] and flag [false, true];
				// any direction other than desc counts as true.
				String sort = dataset.getSort();//排序字段名称列表
				String sortValue = "";
				if(StringUtils.isBlank(sort)){
				}else{
					sortValue = (String)args.get(sort);
				}
				if(StringUtils.isBlank(sortValue)){
					sortValue = dataset.getSortValue();
				}
				if(StringUtils.isBlank(sortValue)){//sort和sort_value不填写
					sortField = new String[]{};
					flag = new Boolean[]{};
				}else{
					String []sorts = sortValue.split("\\,");
					sortField = new String[sorts.length];
					flag = new Boolean[sorts.length];
					for(int j=0;j<sorts.length;j++){
						String []s = sorts[j].trim().split("\\ ");
						sortField[j]=s[0];
						if(s.length > 1 && "desc".equalsIgnoreCase(s[1])){
							flag[j]=false;
						}else{
							flag[j]=true;
						}
					}
				}
				solrBean.setSortField(sortField);
				solrBean.setFlag(flag);
				String highlight = dataset.getHighlight();//高亮字段名
				solrBean.setHighlight(highlight.split("\\,"));
				solrBean.setPrefix(dataset.getPrefix());
				solrBean.setSuffix(dataset.getSuffix());
				solrBean.setFragSize(dataset.getFragSize());
				solrBean.setPageNo(pageNo);
				solrBean.setPageSize(pageSize);
				// The Solr bean is named by dataSource. A null result map skips the dataset, so no
				// entry is stored under its name.
				BaseSolr baseSolr = (BaseSolr)Platform.getInstance().getBean(dataset.getDataSource());
				Map map = baseSolr.query(solrBean);
				if(map == null){
					continue;
				}else{
					data = (List)map.get("list");
					Page page=(Page)map.get("page");
					datas.put(dataset.getName()+"page",page);
				}
			}else if("4".equals(dataset.getType())){//调用存储过程
				// Here the sql field holds the procedure name. Each var adds its raw arg value in
				// var order, which may be null; type, prefix and suffix are ignored.
				String storeProcedureName = dataset.getSql();
				if(StringUtils.isBlank(storeProcedureName)){
					System.out.println("配置信息不完整！code:"+code);
					return null;
				}
				List vars = dataset.getVars();
				List<String> arg = new ArrayList<String>();
				Iterator it = vars.iterator();
				while(it.hasNext()){
					Var var = (Var)it.next();
					String argName = var.getArgName();
					String argValue = (String)args.get(argName);
					arg.add(argValue);
				}
				BaseProcedure baseProcedure = (BaseProcedure)Platform.getInstance().getBean("baseProcedureImpl");
				data = baseProcedure.exec(storeProcedureName, arg);
			}
			// Transcoding rewrites the row maps in place before the list is stored.
			transcode(transcodes,data);
			datas.put(dataset.getName(),data);
		}	
		return datas;
	}
	/**
	 * Rules are applied in order over the same row maps, so a later type 2 rule sees values
	 * already rewritten by earlier rules. Null or blank values are left alone, and a rule type
	 * outside 1–3 replaces the value with "".
	 */
	public void transcode(List transcodes,List data){
		for(int j = 0;j < transcodes.size();j++){
			Transcode transcode = (Transcode)transcodes.get(j);
			for(int k = 0;k < data.size();k++){
				Map record = (Map)data.get(k);
				Object o = record.get(transcode.getCode());
				if(o!=null){
					String totransCode = o.toString();
					if(!StringUtils.isBlank(totransCode)){
						String transedCode = "";
						if("1".equals(transcode.getType())){
							transedCode = transcodeInCache(transcode.getTranscode(),totransCode);
						}else if("2".equals(transcode.getType())){
							transedCode = transcodeInDB(transcode.getTranscode(),record);							
						}else if("3".equals(transcode.getType())){//html转义
							transedCode = StringEscapeUtils.escapeHtml(totransCode);
						}
						record.remove(transcode.getCode());
						record.put(transcode.getCode(),transedCode);
					}					
				}				
			}
		}
	}
	/**
	 * This is the single-row form of transcode, used for scope 1 results, with the same rule
	 * types.
	 */
	public void transcodeMap(List transcodes,Map<String,Object> record){
		for(int j = 0;j < transcodes.size();j++){
			Transcode transcode = (Transcode)transcodes.get(j);
			Object o = record.get(transcode.getCode());
			if(o!=null){
				String totransCode = o.toString();
				if(!StringUtils.isBlank(totransCode)){
					String transedCode = "";
					if("1".equals(transcode.getType())){
						transedCode = transcodeInCache(transcode.getTranscode(),totransCode);
					}else if("2".equals(transcode.getType())){
						transedCode = transcodeInDB(transcode.getTranscode(),record);							
					}else if("3".equals(transcode.getType())){//html转义
						transedCode = StringEscapeUtils.escapeHtml(totransCode);
					}
					record.put(transcode.getCode(),transedCode);
				}					
			}				
		}
	}
	/**
	 * 根据参数组装sql
	 * @param sql
	 * @return
	 */
	private String assemble(String sql,Map sqlparts,Map args){
		// Returns "" when sql is null or there are no parts.
		if(sql == null || sqlparts == null || sqlparts.size()<1 ){
			return "";
		}
		// Placeholders such as ${1} or ${12} are looked up by their full text, so a sqlparts key
		// must be "${1}" and not "1".
		Pattern p = Pattern.compile("\\$\\{\\d+\\}");
		Matcher m = p.matcher(sql);
		String findStr = "";
		String replace = "";
		String part = "";
		String argument = "";
		String type = "";
		Option o1,o2;
		Map options = null;
		// The matcher scans the original text. String.replace swaps every occurrence of a
		// placeholder at once, so a repeated placeholder found again is replaced with nothing
		// further.
		while(m.find()){
			findStr = m.group();
			Sqlpart sqlpart = (Sqlpart)sqlparts.get(findStr);
			// A placeholder with no configured part or no options turns the whole result into "".
			if(sqlpart==null){
				return "";
			}
			part = sqlpart.getArg();
			type = sqlpart.getType();
			options = sqlpart.getOptions();
			if(options==null || options.size()<1){
				return "";
			}
			replace = "";
			argument = "";
			if(args != null && args.size() > 0){
				argument = (String)args.get(part);				
			}
			// Type 1 needs exactly two options, keyed "null" and "not null"; a blank arg picks the
			// first. A "not null" value of exactly "arg" becomes "?", and the type 1 var of that
			// arg in subsets supplies its binding.
			if("1".equals(type)){
				if(options.size()!=2){
					return "";
				}
				o1 = (Option)options.get("null");
				o2 = (Option)options.get("not null");
				if(o1 == null || o2 == null){
					return "";
				}
				if(StringUtils.isBlank(argument)){
					replace = o1.getValue();
				}else{
					replace = o2.getValue();
					if("arg".equals(replace)){//参数化：由同名的类型1参数（var）绑定
						replace = "?";
					}
				}
			}else if("2".equals(type)){
				if(StringUtils.isBlank(argument)){
					replace = sqlpart.getDefaultValue();
				}else{
					Option o = (Option)options.get(argument);
					if(o == null){
						replace = sqlpart.getDefaultValue();
					}else{
						replace = o.getValue();
					}
				}
			}
			sql = sql.replace(findStr,replace);		
		}
		return sql;
	}
	/**
	 * 解析sql的参数，返回参数数组
	 * @param vars
	 * @param args
	 * @return Object[]
	 */
	private Object [] subsets(List vars,Map args){
		// Returns null when there are no vars, which getPageData treats as a query without
		// arguments.
		if(vars==null || vars.size()<1){
			return null;
		}
		List<String> argList = new ArrayList<String>();
		Iterator it = vars.iterator();
		while(it.hasNext()){
			Var var = (Var)it.next();
			String argValue = (String)args.get(var.getArgName());
			// A blank type 1 arg is skipped. This stays aligned with assemble, which emits "?"
			// only for non-blank args. A prefix "%" and suffix "%" turn "abc" into "%abc%".
			if("1".equals(var.getType())){
				if(StringUtils.isBlank(argValue)){
					continue;
				}
				argValue = (var.getPrefix()==null?"":var.getPrefix())+argValue+(var.getSuffix()==null?"":var.getSuffix());
				argList.add(argValue);			
			}else if("2".equals(var.getType())){
				// With a blank arg, a type 2 var uses its default. "%bean.method" calls a
				// no-argument method on that bean, "$attr" or "$attr.prop" reads the session, and
				// any other default is added literally, without prefix or suffix.
				if(StringUtils.isBlank(argValue)){
					String configValue = var.getDefaultValue();
					String value = "";
					if(StringUtils.isBlank(configValue)){
						continue;
					}else{//存在默认值
						if(configValue.substring(0,1).equals("%")){//获取java方法返回字符串
							String []s2 = configValue.substring(1).split("\\.");
							Object callee = Platform.getInstance().getBean(s2[0]);
							// If the bean is absent, value stays "" and is still wrapped and
							// added.
							if (callee != null) {
								try {
									value = (String)MethodUtils.invokeMethod(callee, s2[1], null);
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
							}
							value = (var.getPrefix()==null?"":var.getPrefix())+value+(var.getSuffix()==null?"":var.getSuffix());
							argList.add(value);
						}else if(configValue.substring(0,1).equals("$")){
							
							HttpSession session = request.getSession();
							String []s2 = configValue.substring(1).split("\\.");
							if(s2.length == 1){
								Object oArg = session.getAttribute(s2[0]);
								value = oArg.toString();
							}else{
								BeanWrapper bw = new BeanWrapperImpl(session.getAttribute(s2[0])); 
								value = (String)bw.getPropertyValue(s2[1]);
							}
							value = (var.getPrefix()==null?"":var.getPrefix())+value+(var.getSuffix()==null?"":var.getSuffix());
							argList.add(value);
						}else{
							argList.add(configValue);
						}
					}
				}else{
					argValue = (var.getPrefix()==null?"":var.getPrefix())+argValue+(var.getSuffix()==null?"":var.getSuffix());
					argList.add(argValue);	
				}
			}else if("3".equals(var.getType())){
			}
		}
		Object [] arg = argList.toArray();
		return arg;
	}
	private String dealDefaultSQL(String defaultSql){
		if(StringUtils.isBlank(defaultSql)){
			return "";
		}
		// Odd-indexed pieces name session values. "org = '$user.orgId$'" splits into "org = '",
		// "user.orgId" and "'", and the middle becomes the orgId property of session attribute
		// "user". The value is inserted as text, not as a bind value.
		String []s = defaultSql.split("\\$");
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<s.length;i++){
			if(i%2==0){
				sb.append(s[i]);
			}else{
				String []s2 = s[i].split("\\.");
				if(s2.length == 1){
					HttpSession session = request.getSession();
					Object oArg = session.getAttribute(s2[0]);
					String arg = oArg.toString();
					sb.append(arg);
				}else{
					HttpSession session = request.getSession();
					BeanWrapper bw = new BeanWrapperImpl(session.getAttribute(s2[0])); 
					String arg = String.valueOf(bw.getPropertyValue(s2[1]));					
					sb.append(arg);
				}
			}
		}
		return sb.toString();
	}
	private String dealKeyword(String keyword,List vars,Map args){
		// Does the same as dealKeyword2, except that the markers are {1}, {2} and so on.
		String searchList[]=new String[vars.size()];
		String replacementList[]=new String[vars.size()];
		for(int i=0;i<vars.size();i++)
		{
			Var var = (Var)vars.get(i);
			String argValue = (String)args.get(var.getArgName());
			if(StringUtils.isBlank(argValue) || "*".equals(argValue.trim())){
				argValue = "*";//不限制条件
			}else{
				if(!"2".equals(var.getType())){//参数不是特别配置
					argValue = ClientUtils.escapeQueryChars(argValue);
				}
			}
			replacementList[i] = argValue;
			searchList[i]="{"+(i+1)+"}";
		}
		String result=StringUtils.replaceEach(keyword,searchList,replacementList);
		return result;
	}
	private String dealKeyword2(String sql,List vars,Map args){
		// Var i fills marker i+1: ?01 through ?09, then ?10 onward. Blank or "*" args become "*".
		// Type 2 values go in unescaped and all others are escaped by ClientUtils. replaceEach
		// makes a single pass, so inserted text is not scanned again for markers.
		String searchList[]=new String[vars.size()];
		String replacementList[]=new String[vars.size()];
		for(int i=0;i<vars.size();i++)
		{
			Var var = (Var)vars.get(i);
			String argValue = (String)args.get(var.getArgName());
			if(StringUtils.isBlank(argValue) || "*".equals(argValue.trim())){
				argValue = "*";//不限制条件
			}else{
				if(!"2".equals(var.getType())){//参数不是特别配置
					argValue = ClientUtils.escapeQueryChars(argValue);
				}
			}
			replacementList[i] = argValue;
			if(i<9){
				searchList[i]="?0"+(i+1);
			}else{
				searchList[i]="?"+(i+1);
			}
		}
		String result=StringUtils.replaceEach(sql,searchList,replacementList);
		return result;
	}
	private String countSQL(int dbms,String sql){
		String result = "";
		// For SQL Server and Access, text from the first lowercase "order by" is cut, because SQL
		// Server rejects ORDER BY in a derived table without TOP. An unknown dbms yields "".
		switch(dbms){
		case 1://oracle 
			result = "select count(*) from ("+sql+")";
			break;
		case 2://mssqlserver
			result = "select count(*) from ("+sql.split("order by")[0]+") _table";
			break;
		case 3://access
			result = "select count(*) from ("+sql.split("order by")[0]+") _table";
			break;
		case 4://mysql
			result = "select count(*) from ("+sql+") a";
			break;	
		default:
			result = "";
			break;
		}
		return result;
	}
	private String topSQL(int dbms,String sql,int pageSize){
		String result = "";
		switch(dbms){
		case 1://oracle 
			result = "select * from ("+sql+") where rownum <= "+pageSize;
			break;
		case 2://mssqlserver
			// Inserts top after the first lowercase "select" in the text.
			result = sql.replaceFirst("select", "select top "+pageSize);
			break;
		case 3://access
			result = sql.replaceFirst("select", "select top "+pageSize);
			break;
		case 4://mysql
			result = sql + " limit 0," + pageSize;
			break;	
		default:
			result = "";
			break;
		}
		return result;
	}
	private String pageSQL(int dbms,String sql,int from,int to){//取数据库从基数1开始
		StringBuffer result = new StringBuffer();
		String order = "";
		int i,j;
		// from is exclusive and to is inclusive. With from 20 and to 40, Oracle keeps rownum
		// 21–40, and MySQL gets "limit 20,20" for the same rows. SQL Server and Access take the
		// ordering after the last "order by" and the column list between the first "select" (+6
		// skips that word) and the first "order by".
		switch(dbms){
		case 1://oracle 
			result.append("select * from ");
			result.append("(select temp.*,rownum num from ");
			result.append("(");
			result.append(sql);
			result.append(") temp ");
			result.append("where rownum<=");
			result.append(to);
			result.append(") where ");
			result.append("num>");
			result.append(from);
			return result.toString();
		case 2://mssqlserver
			order = sql.split("order by")[sql.split("order by").length-1];
			i = sql.indexOf("select");			
			j = sql.indexOf("order by");			
			result.append("select * from(");
			result.append(" select row_number() over (order by ");
			result.append(order);
			result.append(") as num, ");
			result.append(sql.substring(i+6,j));
			result.append(" ) _table where num>");
			result.append(from);
			result.append(" and num<=");
			result.append(to);
			result.append(" order by ");
			result.append(order);
			return result.toString();
		case 3://access
			order = sql.split("order by")[sql.split("order by").length-1];
			i = sql.indexOf("select");			
			j = sql.indexOf("order by");			
			result.append("select * from(");
			result.append(" select row_number() over (order by ");
			result.append(order);
			result.append(") as num, ");
			result.append(sql.substring(i+6,j));
			result.append(" ) _table where num>");
			result.append(from);
			result.append(" and num<=");
			result.append(to);
			result.append(" order by ");
			result.append(order);
			return result.toString();
		case 4://mysql
			return sql + " limit " + from + "," + (to-from);	
		default:
			break;
		}
		return "";
	}
	private String transcodeInCache(String tableName,String code){
		String value = "";
		// Falls back to the original code when the dictionary has no name for it.
		if(!StringUtils.isBlank(code)){
			value = ConfigDic.getInstance().getNameFromDic(tableName, code);
		}
		if(StringUtils.isBlank(value)){
			return code;
		}
		return value;
	}
	private String transcodeInDB(String transcode,Map record){
		if(StringUtils.isBlank(transcode)){
			return "";
		}
		// $column$ markers become bind values taken from the record. "select name from org where
		// id = '$ORG_ID$'" runs as "id = ?" with the record's ORG_ID value. A missing column
		// returns "", and the result is the last column value of the single row.
		String []s = transcode.split("\\$");
		StringBuffer sb = new StringBuffer();
		List<Object> values = new ArrayList<Object>();
		for(int i=0;i<s.length;i++){
			if(i%2==0){
				sb.append(s[i]);
			}else{
				Object obj = record.get(s[i]);
				if(obj == null){
					return "";
				}
				sb.append("?");
				values.add(obj);
			}
		}
		String sql = sb.toString().replace("'?'", "?");//字段值作为参数绑定，'$字段$'同$字段$
		Map<String,Object> resultMap = defaultJdbcTemplate.queryForMap(sql,values.toArray());
		String result = "";
		for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
			Object o = entry.getValue();
			result = o.toString();
		}
		return result;
	}
	public static void main(String[] args) throws Exception
	{
		if(!"0".equals("1")){
			System.out.println("null");
		}
		long s1 = System.currentTimeMillis();
		System.out.println(s1);
	}
}
