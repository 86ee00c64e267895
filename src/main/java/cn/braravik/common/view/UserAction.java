/*
 * Serializable pair of an online user's id and the time of that user's latest action.
 */
package cn.braravik.common.view;

import java.io.Serializable;
import java.util.Date;

/**
 * 在线用户的最近操作
 */
public class UserAction implements Serializable {
	/**
	 * A fixed id keeps earlier serialized forms readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private Date opTime;// 操作时间.

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getOpTime() {
		return opTime;
	}

	public void setOpTime(Date opTime) {
		this.opTime = opTime;
	}
}
