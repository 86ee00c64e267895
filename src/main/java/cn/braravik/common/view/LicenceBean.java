package cn.braravik.common.view;

import java.util.Date;

/**
 * A plain holder for licence values, with no checks or decoding.
 */
public class LicenceBean {
	private String encryptedMac;// 经过加密的信息.
	private String encryptedDate;// 加密过的系统序列号.
	private String encryptedSites;

	/**
	 * The getter and setter hand over the same Date object, so later changes by a caller show up
	 * here.
	 */
	private Date authorizedDate;// 授权到期日期.
	/**
	 * This stays 0 until it is set.
	 */
	private int authorizedSites;// 授权分发的最大上节点数.
	/**
	 * This stays null until it is set.
	 */
	private String msg;// 提示信息.

	/**
	 * @return the encryptedMac
	 */
	public String getEncryptedMac() {
		return encryptedMac;
	}

	/**
	 * @param encryptedMac
	 *            the encryptedMac to set
	 */
	public void setEncryptedMac(final String encryptedMac) {
		this.encryptedMac = encryptedMac;
	}

	/**
	 * @return the encryptedDate
	 */
	public String getEncryptedDate() {
		return encryptedDate;
	}

	/**
	 * @param encryptedDate
	 *            the encryptedDate to set
	 */
	public void setEncryptedDate(final String encryptedDate) {
		this.encryptedDate = encryptedDate;
	}

	/**
	 * @return the encryptedSites
	 */
	public String getEncryptedSites() {
		return encryptedSites;
	}

	/**
	 * @param encryptedSites
	 *            the encryptedSites to set
	 */
	public void setEncryptedSites(final String encryptedSites) {
		this.encryptedSites = encryptedSites;
	}

	/**
	 * @return the authorizedDate
	 */
	public Date getAuthorizedDate() {
		return authorizedDate;
	}

	/**
	 * @param authorizedDate
	 *            the authorizedDate to set
	 */
	public void setAuthorizedDate(final Date authorizedDate) {
		this.authorizedDate = authorizedDate;
	}

	/**
	 * @return the authorizedSites
	 */
	public int getAuthorizedSites() {
		return authorizedSites;
	}

	/**
	 * @param authorizedSites
	 *            the authorizedSites to set
	 */
	public void setAuthorizedSites(final int authorizedSites) {
		this.authorizedSites = authorizedSites;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(final String msg) {
		this.msg = msg;
	}

}
