/*
 * Handles /monitor by collecting JVM memory and thread figures from MonitorUtil, the platform
 * startup time, the static session counters from SessionListener and the users map held in the
 * servlet context. All of these go into one MonitorBean, which is added to the model before the
 * "monitor" view is rendered. The logged-in users are copied into a list and sorted with
 * ComparatorUser. When the map is absent or empty, the view gets an empty list.
 */
package cn.braravik.common.web.action;

import cn.braravik.common.config.Platform;
import cn.braravik.common.util.MonitorUtil;
import cn.braravik.common.view.ComparatorUser;
import cn.braravik.common.view.MonitorBean;
import cn.braravik.common.view.UserAction;
import cn.braravik.common.web.listener.SessionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @功能：系统信息查询
 */
@Controller
public class MonitorAction extends BaseAction{
	@Autowired
	private MonitorBean monitorBean;
	@Autowired
	private ServletContext servletContext;
	public MonitorAction(){
		
	}
	@RequestMapping("/monitor")
	public String execute(Model model) throws Exception{
		// A fresh bean is built on each request, replacing the injected one, and then filled
		// below.
		monitorBean = new MonitorBean();
		MonitorUtil monitor = MonitorUtil.getInstance();
		// init() runs before any of the getters below is read.
		monitor.init();
		monitorBean.setUsedMemory(monitor.getUsedMemory());
		monitorBean.setMaxMemory(monitor.getMaxMemory());
		monitorBean.setTotalMemory(monitor.getTotalMemory());
		monitorBean.setPercentFree(monitor.getPercentFree());
		monitorBean.setActiveThreadCount(monitor.getActiveThreadCount());
		monitorBean.setStartupTime(Platform.getInstance().getStartupTime());
		monitorBean.setMaxCount(SessionListener.getMaxCount());
		monitorBean.setCurrentCount(SessionListener.getCurrentCount());
		monitorBean.setTotalCount(SessionListener.getTotalCount());
		monitorBean.setMaxInactiveInterval(SessionListener.getMaxInactiveInterval());
		//登录用户信息
		@SuppressWarnings("unchecked")
		Map<String,UserAction> users = (Map<String,UserAction>)servletContext.getAttribute("users");
		List<UserAction> list = new ArrayList<UserAction>();
		if (users != null && users.size()>0){
			 // Copying the values means the sort reorders only this list, not the map in the
			 // servlet context.
			 list  = new ArrayList<UserAction>(users.values()); //有效用户容器转成list
		     //排序
		     ComparatorUser<UserAction> cu = new ComparatorUser<UserAction>();
		     Collections.sort(list, cu);
		}
	    monitorBean.setUsers(list);
	    // With no name given, Spring stores the bean under a name derived from its class, here
	    // "monitorBean".
	    model.addAttribute(monitorBean);
		return "monitor";
	}
	
}
