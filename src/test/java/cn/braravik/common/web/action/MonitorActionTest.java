/*
 * Checks the monitor page and the session-user helpers through the DispatcherServlet's own
 * context. That context is a child of the platform's root context and is built once for the class.
 * The first test serves "/monitor" through MockMvc and inspects the MonitorBean placed in the
 * model. The second test calls the action bean directly against a request that TestPlatform binds.
 */
package cn.braravik.common.web.action;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.braravik.TestPlatform;
import cn.braravik.common.config.Platform;
import cn.braravik.common.view.MonitorBean;
import cn.braravik.common.view.UserAction;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class MonitorActionTest {
	private static MockServletContext servletContext;
	private static XmlWebApplicationContext dispatcherContext;

	/** The DispatcherServlet's own context, as web.xml's "dispatcher" servlet builds it. */
	@BeforeClass
	public static void start() {
		servletContext = TestPlatform.start();
		dispatcherContext = new XmlWebApplicationContext();
		// The parent is set before refresh(), so the controllers in the dispatcher context can
		// resolve beans that live only in the root context.
		dispatcherContext.setParent(Platform.getInstance().getApplicationContext());
		dispatcherContext.setServletContext(servletContext);
		// XmlWebApplicationContext derives its default config location from the namespace,
		// /WEB-INF/dispatcher-servlet.xml, the same file the "dispatcher" servlet loads.
		dispatcherContext.setNamespace("dispatcher-servlet");
		dispatcherContext.refresh();
	}

	private static UserAction user(String id, long time) {
		UserAction user = new UserAction();
		user.setId(id);
		user.setOpTime(new Date(time));
		return user;
	}

	@Test
	public void monitorShowsTheFiguresAndTheUsersByTime() throws Exception {
		Map<String, UserAction> users = new HashMap<String, UserAction>();
		users.put("b", user("b", 2000));
		users.put("a", user("a", 1000));
		// The monitor action reads its users from this servlet-context attribute, a map keyed by
		// id. The HashMap gives no order, so the order asserted later has to come from the action
		// itself.
		servletContext.setAttribute("users", users);
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(dispatcherContext).build();

		MonitorBean bean = (MonitorBean) mvc.perform(get("/monitor"))
				.andExpect(view().name("monitor"))
				.andExpect(forwardedUrl("/WEB-INF/views/monitor.jsp"))
				.andReturn().getModelAndView().getModel().get("monitorBean");
		// Each memory figure is expected as digits with exactly two decimals, for example
		// "123.45".
		assertTrue(bean.getUsedMemory().matches("\\d+\\.\\d\\d"));
		assertTrue(bean.getMaxMemory().matches("\\d+\\.\\d\\d"));
		assertTrue(bean.getTotalMemory().matches("\\d+\\.\\d\\d"));
		assertTrue(bean.getPercentFree().matches("\\d+\\.\\d\\d"));
		assertTrue(bean.getActiveThreadCount() > 0);
		// assertSame requires the very Date object the Platform holds, not an equal copy.
		assertSame(Platform.getInstance().getStartupTime(), bean.getStartupTime());
		// "a" has opTime 1000 and "b" has 2000, so "a" is expected first.
		assertEquals("a", bean.getUsers().get(0).getId());
		assertEquals("b", bean.getUsers().get(1).getId());
	}

	@Test
	public void savesGetsAndRemovesTheUserOnTheRequestsSession() {
		MockHttpServletRequest request = TestPlatform.bindRequest();
		// The bean comes from the dispatcher context, so its session operations act on the request
		// bound just above.
		BaseAction action = dispatcherContext.getBean(MonitorAction.class);
		assertNull(action.getUser());
		action.saveUser("alice");
		assertEquals("alice", action.getUser());
		// saveUser stores the value under the session attribute "user", the same key the show
		// service's session placeholders read.
		assertEquals("alice", request.getSession().getAttribute("user"));
		action.removeUser();
		assertNull(action.getUser());
	}
}
