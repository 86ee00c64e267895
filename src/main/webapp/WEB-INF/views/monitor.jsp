<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统信息</title></head>
<body>
<h1>系统信息</h1>
<table>
  <tr><td>已用内存(MB)</td><td>${monitorBean.usedMemory}</td></tr>
  <tr><td>总内存(MB)</td><td>${monitorBean.totalMemory}</td></tr>
  <tr><td>最大内存(MB)</td><td>${monitorBean.maxMemory}</td></tr>
  <tr><td>空闲内存(%)</td><td>${monitorBean.percentFree}</td></tr>
  <tr><td>活动线程数</td><td>${monitorBean.activeThreadCount}</td></tr>
  <tr><td>启动时间</td><td><fmt:formatDate value="${monitorBean.startupTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
  <tr><td>目前在线人数</td><td>${monitorBean.currentCount}</td></tr>
  <tr><td>同时在线最大人数</td><td>${monitorBean.maxCount}</td></tr>
  <tr><td>访问服务器总人数</td><td>${monitorBean.totalCount}</td></tr>
  <tr><td>session失效时间(秒)</td><td>${monitorBean.maxInactiveInterval}</td></tr>
</table>
<h2>登录用户</h2>
<table>
  <tr><th>用户</th><th>操作时间</th></tr>
<c:forEach items="${monitorBean.users}" var="user">
  <tr><td><c:out value="${user.id}"/></td><td><fmt:formatDate value="${user.opTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
</c:forEach>
</table>
</body>
</html>
