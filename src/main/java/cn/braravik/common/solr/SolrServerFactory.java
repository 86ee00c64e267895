/*
 * Creates and caches SolrJ clients for index access. Each instance lazily builds one query client
 * and one queued update client from its own URL, queue size and thread count, which must be set
 * before the first getter call because later changes do not reach a cached client. A static map
 * shared by every instance also caches one query client per URL. shutdown closes the instance's
 * clients and every client in the shared map.
 */
package cn.braravik.common.solr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.impl.ConcurrentUpdateSolrServer;
import org.apache.solr.client.solrj.impl.HttpSolrServer;

public class SolrServerFactory {
	
	/**
	 * SolrServerFactory提供访问索引库服务的服务工具类
	 */
	
	//同步HashMap集合，按solr索引库路径保存HttpSolrServer
	//静态变量，所有实例共用
	private static Map<String,SolrServer> solrServerMap=Collections.synchronizedMap(new HashMap<String,SolrServer>());
	// 索引库路径
	private String serverURL;
	// 上传队列大小
	private int queueSize;
	// 上传线程数
	private int threadCount;
	// 更新solr索引
	private ConcurrentUpdateSolrServer concurrentUpdateSolrServer;
	// 查询solr索引
	private HttpSolrServer httpSolrServer;

	/**
	 * 获取索引库路径
	 */
	public String getServerURL() {
		return serverURL;
	}
	/**
	 * 设置索引库路径
	 */
	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}
	/**
	 * 获取队列的大小
	 */   
	public int getQueueSize() {
		return queueSize;
	}
	/**
	 * 设置队列的大小
	 */
	public void setQueueSize(int queueSize) {
		this.queueSize = queueSize;
	}
	/**
	 * 获取上传线程数
	 */
	public int getThreadCount() {
		return threadCount;
	}
	/**
	 * 设置上传线程数
	 */
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	/**
	 *创建 HttpSolrServer
	 */
	public synchronized SolrServer getHttpSolrServer() {
		if(httpSolrServer == null) {
			httpSolrServer=new HttpSolrServer(serverURL);
		}
		return httpSolrServer;
	}

	/**
	 * 创建ConcurrentUpdateSolrServer
	 */
	public synchronized SolrServer getConcurrentUpdateSolrServer(){
		if(concurrentUpdateSolrServer == null){
			// queueSize and threadCount are read only here, when the client is first created.
			concurrentUpdateSolrServer=new ConcurrentUpdateSolrServer(serverURL,queueSize,threadCount);
		}
		return concurrentUpdateSolrServer;
	}
	
	/**
	 * 销毁的时候 close两个  HttpSolrServer 和 ConcurrentUpdateSolrServer，以及集合中的HttpSolrServer
	 */
	public synchronized void shutdown(){
		if(httpSolrServer != null){
			httpSolrServer.shutdown();
		}
		if(concurrentUpdateSolrServer != null){
			concurrentUpdateSolrServer.shutdown();
		}
		for(SolrServer solrServer : solrServerMap.values()){
			solrServer.shutdown();
		}
		solrServerMap.clear();
	}

	/**
	 * 根据solrUrl生成HttpSolrServer并存入同步HashMap集合中，返回该实例
	 */
	public synchronized SolrServer getCommonsHttpSolrServer(String solrUrl) {
		SolrServer solrServer=null;
		// Returns the cached client for a known URL; if construction throws, the error is printed
		// and null is returned for that URL.
		if (!solrServerMap.containsKey(solrUrl)) {
			try {
				solrServer = new HttpSolrServer(solrUrl);
				if (solrServer != null) {
					solrServerMap.put(solrUrl, solrServer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return solrServerMap.get(solrUrl);
	}
}
