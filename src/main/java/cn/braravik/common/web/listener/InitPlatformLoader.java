/*
 * Starts Spring's root application context when the servlet context starts. It then initializes
 * the Platform singleton with the servlet context and the file named by the platformConfigLocation
 * init parameter. A failure during platform setup is logged and rethrown as IllegalStateException,
 * so it propagates out of startup.
 */
package cn.braravik.common.web.listener;

import cn.braravik.common.config.Platform;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.context.ContextLoaderListener;

/**
 * @功能：启动初始化
 */
public class InitPlatformLoader extends ContextLoaderListener {
	protected final Log logger = LogFactory.getLog(getClass());
	
	// context启动后就调用这个方法
	@Override
	public void contextInitialized(ServletContextEvent event) {
		logger.info("平台初始化开始...");
		// This call runs first, so the Spring context is loaded before the platform is
		// initialized.
		super.contextInitialized(event);
		// 加载spring配置文件容器
		ServletContext context = event.getServletContext();//ServletContext 上下文对象——context
		//启动平台读取配置文件、各种初始化
		String configFile = context.getInitParameter("platformConfigLocation");
		try {
		 Platform.getInstance().init(context,configFile);//平台初始化各种方法
		 logger.info("平台初始化完成。");
		} catch (Exception e) {
		 logger.error("初始化错误：",e);
		 throw new IllegalStateException(e);
		}
	}
	
	public void contextDestroyed(ServletContextEvent event) {
		super.contextDestroyed(event);
	}

}
