package cn.braravik.common.service;

import cn.braravik.common.view.LicenceBean;

/**
 * 许可证服务接口。
 * 
 */
public abstract interface LicenceService extends BaseService {

	/**
	 * 验证当前授权情况。
	 * 
	 * @return LicenceBean
	 */
	public LicenceBean checkAuthorization();
}
