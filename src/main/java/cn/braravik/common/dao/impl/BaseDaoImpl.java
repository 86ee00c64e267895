/*
 * Hibernate implementation of BaseDao. Each method obtains the session through getSession, which
 * asks the injected SessionFactory for its current session, so calls need a session bound to the
 * calling context. Writes go straight to session methods and do not flush or commit here. find,
 * getListForPage, getSingleIntValue and getTableCount parse HQL, while the exec methods run native
 * SQL. readArray reads one cell from a list of row lists and substitutes typed defaults for null
 * cells.
 */
package cn.braravik.common.dao.impl;

import cn.braravik.common.dao.BaseDao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.stereotype.Repository;

/**
 * 基础DAO实现类
 *
 */
@Repository(value = "baseDaoImpl")
public class BaseDaoImpl implements BaseDao{
    /**
     * Set only by setSessionFactory. Until then, getSession and every method built on it fail with
     * a NullPointerException.
     */
    private SessionFactory sessionFactory;

    @Override
    public void delete(Object obj) {
        getSession().delete(obj);
    }

    @Override
    public void deleteAll(Collection objList) {
        Session session = getSession();
        for (Iterator iterator = objList.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            session.delete(obj);
        }
    }

    @Override
    public void deleteById(Class objClass, String id) {
        // Fetches the instance with get and then deletes it, so each call issues a select before
        // the delete.
        delete(get(objClass, id));
    }

    /**
     * 执行没有结果的存储过程
     * @param strSql
     * @throws SQLException
     */
    public void execNoResultProc(final String strSql) throws SQLException {
        // The affected-row count returned by executeUpdate is discarded.
        getSession().createSQLQuery(strSql).executeUpdate();
    }

    /**
     * 直接执行SQL语句
     * @param sql
     * @return
     */
    public List execSqlWithResult(final String sql) {
        SQLQuery sqlquery = getSession().createSQLQuery(sql);
        List list = sqlquery.list();
        return list;
    }

    @Override
    public List find(String hql) {
        Query query = getSession().createQuery(hql);
        return query.list();
    }

    @Override
    public List find(String hql, Object[] value) {
        Query query = getSession().createQuery(hql);
        // Binds values by zero-based position. For example, {"a", 5} binds "a" to the first
        // placeholder and 5 to the second. A null array fails at value.length.
        for(int i = 0; i<value.length; i++){
            query.setParameter(i, value[i]);
        }
        return query.list();
    }

    @Override
    public List find(String hql, String value) {
        Query query = getSession().createQuery(hql);
        query.setParameter(0, value);
        return query.list();
    }

    @Override
    public Object get(Class objClass, Serializable id) {
        return getSession().get(objClass, id);
    }

    /**
     * 返回包含sql结果集的List数据结构
     * @param sql
     * @param offset
     * @param limit
     * @return
     */
    @Override
    public List getListForPage(String sql, final int offset, final int limit) {
        // Despite the parameter name, the text is parsed as HQL. With offset 20 and limit 10, the
        // query returns result rows 21 to 30.
        Query query = this.getSession().createQuery(sql);
        query.setFirstResult(offset);
        query.setMaxResults(limit);
        return query.list();
    }

    /**
     * 返回session
     */
    public Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    public int getSingleIntValue(String strSql){
        Query query = getSession().createQuery(strSql);
        // Takes the first result and casts it to Long, so the query must yield a Long, as an HQL
        // count does. If there are no results, next throws NoSuchElementException.
        return ((Long) query.iterate().next()).intValue();
    }

    public int getTableCount(String tableName){
        // tableName is concatenated as an HQL entity name. Casting to Number accepts any numeric
        // count type.
        Query query = getSession().createQuery("SELECT COUNT(*) FROM " + tableName);
        return ((Number)query.uniqueResult()).intValue();
    }

    @Override
    public Object load(Class objClass, Serializable id) {
        return getSession().load(objClass, id);
    }

    public Object readArray(List array, int row, int col) {
        Object obj = null;
        // A null or empty list returns null before any indexing.
        if (array == null || array.size() <= 0)
            return obj;
        // row is a zero-based index into the outer list, and col is one-based. For example, row 2
        // and col 1 read element 0 of the third inner list.
        obj = ((List)array.get(row)).get(col - 1);

        if (obj == null) {
            // For a null cell, the first row's value in that column is read as a java.sql.Types
            // code that picks a default. Types.INTEGER gives Integer 0, DECIMAL gives BigDecimal
            // 0, BIT gives false and VARCHAR gives "".
            int intType = ((Integer)((List)array.get(0)).get(col - 1))
                    .intValue();

            switch (intType) {
            case Types.DECIMAL:
                obj = new BigDecimal(0);
                break;
            case Types.NUMERIC:
                obj = new BigDecimal(0);
                break;

            case Types.BIT:
                obj = new Boolean(false);
                break;

            case Types.TINYINT:
            case Types.SMALLINT:
                obj = new Integer(0);
                break;

            case Types.INTEGER:
                obj = new Integer(0);
                break;

            case Types.BIGINT:
                obj = new Long(0);
                break;

            case Types.REAL:
                obj = new Float(0);
                break;

            case Types.DOUBLE:
                obj = new Double(0);
                break;

            case Types.VARCHAR:
                obj = "";
                break;

            case Types.CHAR:
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                // These types keep the null, as the default branch does.
                break;

            default:
                obj = null;
            }

        }

        return obj;
    }

    @Override
    public void save(Object obj) {
        getSession().save(obj);
    }

    @Override
    public void saveOrUpdate(Object obj) {
        getSession().saveOrUpdate(obj);
    }

    public void saveOrUpdateAll(Collection objList) {
        // Each element is saved right after it is fetched, in iteration order. An empty
        // collection does nothing.
        for (Iterator iterator = objList.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            getSession().saveOrUpdate(obj);
        }
    }

    /**
     * 用于依赖注入sessionFactory
     * @param sessionFactory
     */
    @Resource(name="sessionFactory")
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    public void update(Object obj) {
        getSession().update(obj);
    }

    public void saveOrUpdateMap(String entityName, Object obj){
        Session session = getSession();
        // Passing the entity name makes Hibernate choose the mapping by that name rather than by
        // the class of obj.
        session.saveOrUpdate(entityName, obj);
    }
}
