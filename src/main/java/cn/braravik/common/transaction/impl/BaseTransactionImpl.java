/*
 * A Spring bean named baseTransactionImpl that forwards every BaseTransaction call unchanged to a
 * BaseDao and returns that DAO's result, adding no logic of its own. The baseDao field is filled
 * through setBaseDao. Each operation dereferences it, so the DAO must be wired before any call.
 */
package cn.braravik.common.transaction.impl;

import cn.braravik.common.dao.BaseDao;
import cn.braravik.common.transaction.BaseTransaction;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * @Description  事务实现类
 */
@Repository("baseTransactionImpl")
@SuppressWarnings("unchecked")
public class BaseTransactionImpl implements BaseTransaction {

    /**
     * 功能描述：公共数据库接口
     */
    protected BaseDao baseDao;

    @Override
    public void delete(Object o) {
        baseDao.delete(o);
    }

    @Override
    public void deleteAll(final Collection c) {
        baseDao.deleteAll(c);
    }

    @Override
    public void deleteById(final Class clazz, final String id) {
        baseDao.deleteById(clazz, id);
    }

    @Override
    public void execNoResultProc(String str) throws SQLException {
        // SQLException from the DAO propagates to the caller unchanged.
        baseDao.execNoResultProc(str);
    }

    @Override
    public List execSqlWithResult(String sql) {
        return baseDao.execSqlWithResult(sql);
    }

    @Override
    public List find(String queryString) {
        return baseDao.find(queryString);
    }

    @Override
    public List find(String queryString, Object[] params) {
        return baseDao.find(queryString, params);
    }

    @Override
    public List find(String queryString, String param) {
        return baseDao.find(queryString, param);
    }

    @Override
    public Object get(Class entity, Serializable id) {
        return baseDao.get(entity, id);
    }

    public BaseDao getBaseDao() {
        return baseDao;
    }

    @Override
    public List getListForPage(final String hql, final int offset,
                               final int length) {
        // offset and length are passed through as given, so any paging rules come from the DAO.
        return baseDao.getListForPage(hql, offset, length);
    }

    @Override
    public int getSingleIntValue(String sql) {
        return baseDao.getSingleIntValue(sql);
    }

    @Override
    public int getTableCount(String tableName) {
        return baseDao.getTableCount(tableName);
    }

    @Override
    public Object load(Class entity, Serializable id) {
        return baseDao.load(entity, id);
    }

    @Override
    public Object readArray(List list, int r, int c) {
        // r and c are the row and column in a list returned by an SQL query, as described by the
        // interface.
        return baseDao.readArray(list, r, c);
    }

    @Override
    public void save(Object o) {
        baseDao.save(o);
    }

    @Override
    public void saveOrUpdate(Object o) {
        baseDao.saveOrUpdate(o);
    }

    @Override
    public void saveOrUpdateAll(Collection c) {
        baseDao.saveOrUpdateAll(c);
    }

    /**
     * Injection is by the bean name baseDaoImpl, not by type. A replacement DAO must be registered
     * under that name, or this annotation must change.
     */
    @Resource(name = "baseDaoImpl")
    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

    @Override
    public void update(Object o) {
        baseDao.update(o);
    }

    //功能描述：保存键值对映射关系
    @Override
    public void saveOrUpdateMap(String key, Object value) {
        baseDao.saveOrUpdateMap(key,value);
    }
}
