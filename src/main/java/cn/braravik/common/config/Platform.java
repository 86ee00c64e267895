/*
 * Holds application-wide startup state in one eagerly created instance. init finds the Spring web
 * context through the servlet context and records the deployment root path and startup time. It
 * then loads the XML config file into the global string map and initializes ConfigShowData and
 * ConfigDic with paths read from that map. getBean uses the stored context, so init or
 * setApplicationContext must run first.
 */
package cn.braravik.common.config;

import cn.braravik.common.util.XmlUtils;
import cn.braravik.frame.config.ConfigDic;
import cn.braravik.frame.config.ConfigShowData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class Platform {
	private static Platform instance = new Platform();

	private ApplicationContext applicationContext = null;

	private String realPath;

	private Date startupTime;

	private Map<String, String> global = new HashMap<String, String>();

	/**
	 * 返回当前平台对象实例。
	 *
	 * @return Platform
	 */
	public static Platform getInstance() {
		return instance;
	}

	private Platform() {

	}

	public void init(ServletContext context, String configFile)
			throws Exception {
		ApplicationContext ctx = WebApplicationContextUtils
				.getRequiredWebApplicationContext(context);
		setApplicationContext(ctx);

		String path = context.getRealPath("");
		setRealPath(path);

		setStartupTime(new Date());

		// configFile is appended to the real path with nothing between them, so the two must join
		// into a valid path.
		String filename = path + configFile;
		global = XmlUtils.xml2Map(filename);

		// These lookups depend on global already being loaded. A missing key yields null, which
		// concatenation turns into the text "null".
		String showXmlDir = path + global.get("showXmlDir");
		ConfigShowData.getInstance().init(showXmlDir);

		String dicFilename = path + global.get("dicFilename");
		ConfigDic.getInstance().init(dicFilename);

	}

	public Map<String, String> getGlobal() {
		return global;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public Object getBean(String beanName) {
		// Blank or null names fail here with IllegalArgumentException before the context is
		// consulted.
		Assert.hasText(beanName);
		return this.applicationContext.getBean(beanName);
	}

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public Date getStartupTime() {
		return startupTime;
	}

	public void setStartupTime(Date startupTime) {
		this.startupTime = startupTime;
	}

}
