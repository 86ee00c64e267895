/*
 * Stores, reads and clears the logged-in user under the session attribute "user" through an
 * injected request, for controllers that extend this class.
 */
package cn.braravik.common.web.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseAction {
	@Autowired
	private HttpServletRequest request;
	private Object userData;
	public Object getUser(){
		// getSession() creates a session when none exists, so even a read starts one.
		HttpSession session = request.getSession();
        // The value is also kept in the userData field, which is shared by every call on this
        // instance.
        userData = session.getAttribute("user");
        return userData;
	}
	public void removeUser(){
		HttpSession session = request.getSession();
		session.setAttribute("user", null);
		session.invalidate();//销毁session
	}
	public void saveUser(Object user){
		HttpSession session = request.getSession();
		session.setAttribute("user", user);
	}
	
}
