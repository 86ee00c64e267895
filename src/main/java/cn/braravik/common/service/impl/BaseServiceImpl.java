/*
 * Holds the transaction helper that Spring injects by the bean name baseTransactionImpl;
 * subclasses use the protected field directly to run their queries.
 */
package cn.braravik.common.service.impl;

import cn.braravik.common.service.BaseService;
import cn.braravik.common.transaction.BaseTransaction;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("baseServiceImpl")
public class BaseServiceImpl implements BaseService{

	protected BaseTransaction baseTransaction;

	public BaseTransaction getBaseTransaction() {
		return baseTransaction;
	}
	@Resource(name="baseTransactionImpl")
	public void setBaseTransaction(BaseTransaction baseTransaction) {
		this.baseTransaction = baseTransaction;
	}
}
