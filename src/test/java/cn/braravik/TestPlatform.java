package cn.braravik;

import cn.braravik.common.config.Platform;
import cn.braravik.common.web.listener.InitPlatformLoader;

import javax.servlet.ServletContextEvent;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Starts the web application as the servlet container does (web.xml's parameters, the project's
 * own webapp folder) once per test JVM.
 */
public class TestPlatform {
	private static MockServletContext servletContext;

	public static synchronized MockServletContext start() {
		if (servletContext == null) {
			servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
			servletContext.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
			servletContext.addInitParameter("platformConfigLocation", "/WEB-INF/global.xml");
			new InitPlatformLoader().contextInitialized(new ServletContextEvent(servletContext));
		}
		return servletContext;
	}

	@SuppressWarnings("unchecked")
	public static <T> T bean(String name) {
		start();
		return (T) Platform.getInstance().getBean(name);
	}

	/** Binds a new request to the current thread, as a request being served does. */
	public static MockHttpServletRequest bindRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest(start());
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		return request;
	}
}
