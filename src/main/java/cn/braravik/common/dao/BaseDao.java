/*
 * Declares the persistence operations the program calls. They cover saving, updating and deleting
 * by object, collection or id, and lookup with get or load. They also cover queries with optional
 * positional parameters or paging, raw SQL with or without results, scalar counts, and reading a
 * cell from a list-of-rows result.
 */
package cn.braravik.common.dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * 基础DAO接口
 *
 */
public interface BaseDao{
    public void save(Object obj);
    public void saveOrUpdate(Object obj);
    public void saveOrUpdateAll(Collection objList);
    public void update(Object obj);
    public void delete(Object obj);
    public void deleteAll(Collection objList);
    public void deleteById(Class objClass, String id);
    public Object get(Class objClass, Serializable id);
    public Object load(Class objClass, Serializable id);
    public List find(String hql);
    public List find(String hql, String value);
    public List find(String hql,Object[] value);
    public List getListForPage(String sql, final int offset, final int limit);
    public List execSqlWithResult(final String sql);
    public void execNoResultProc(final String strSql) throws SQLException;
    public Object readArray(List array, int row, int col);
    public int getTableCount(String tableName);
    public int getSingleIntValue(String strSql);
    public void saveOrUpdateMap(String entityName, Object obj);
}
