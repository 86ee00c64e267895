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
			servletContext = webApplication();
			new InitPlatformLoader().contextInitialized(new ServletContextEvent(servletContext));
		}
		return servletContext;
	}

	/** The project's own webapp folder with web.xml's context parameters, not yet started. */
	public static MockServletContext webApplication() {
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		context.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		context.addInitParameter("platformConfigLocation", "/WEB-INF/global.xml");
		return context;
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
