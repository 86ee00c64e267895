/*
 * Checks that InitPlatformLoader ties the platform's root context to the web application's
 * lifecycle. contextInitialized makes the context active, and contextDestroyed with the same event
 * closes it.
 */
package cn.braravik.common.web.listener;

import static org.junit.Assert.*;

import cn.braravik.TestPlatform;
import cn.braravik.common.config.Platform;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class InitPlatformLoaderTest {

	@Test
	public void closesTheRootContextWhenTheApplicationStops() {
		ServletContextEvent event = new ServletContextEvent(TestPlatform.webApplication());
		InitPlatformLoader loader = new InitPlatformLoader();
		loader.contextInitialized(event);
		// The cast requires the root to be a ConfigurableApplicationContext, the type that exposes
		// isActive.
		ConfigurableApplicationContext root = (ConfigurableApplicationContext) Platform.getInstance().getApplicationContext();
		assertTrue(root.isActive());
		loader.contextDestroyed(event);
		assertFalse(root.isActive());
	}
}
