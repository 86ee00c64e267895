package cn.braravik.common.web.listener;

import static org.junit.Assert.*;

import cn.braravik.common.config.Platform;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

public class InitPlatformLoaderTest {

	@Test
	public void closesTheRootContextWhenTheApplicationStops() {
		MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		servletContext.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		servletContext.addInitParameter("platformConfigLocation", "/WEB-INF/global.xml");
		ServletContextEvent event = new ServletContextEvent(servletContext);
		InitPlatformLoader loader = new InitPlatformLoader();
		loader.contextInitialized(event);
		ConfigurableApplicationContext root = (ConfigurableApplicationContext) Platform.getInstance().getApplicationContext();
		assertTrue(root.isActive());
		loader.contextDestroyed(event);
		assertFalse(root.isActive());
	}
}
