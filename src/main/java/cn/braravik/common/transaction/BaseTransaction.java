package cn.braravik.common.transaction;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * @Description  事务层操作接口
 */
public interface BaseTransaction {
    /**
     * 功能描述：保存实体对象
     *
     * @param o
     *            实体对象
     */
    public void save(Object o);

    /**
     * 功能描述：保存或更新实体对象
     *
     * @param o
     *            实体对象
     */
    public void saveOrUpdate(Object o);

    /**
     * 功能描述：保存多个实体
     *
     * @param c
     *            实体对象集合
     */
    public void saveOrUpdateAll(Collection c);

    /**
     * 功能描述：更新实体对象
     *
     * @param o
     *            实体对象
     */
    public void update(Object o);

    /**
     * 功能描述：通过主键删除实体
     *
     * @param clazz
     *            实体类的Class对象
     * @param id
     *            实体类的主键
     */
    public void deleteById(final Class clazz, final String id);

    /**
     * 功能描述：删除实体对象
     *
     * @param o
     *            实体对象
     */
    public void delete(Object o);

    /**
     * 功能描述：删除多个实体对象
     *
     * @param c
     *            实体对象集合
     */
    public void deleteAll(final Collection c);

    /**
     * 功能描述：读取指定主键的对象
     *
     * @param entity
     * @param id
     * @return
     */
    public Object get(Class entity, Serializable id);

    /**
     * 功能描述：获取指定主键的对象
     *
     * @param entity
     * @param id
     * @return
     */
    public Object load(Class entity, Serializable id);

    /**
     * 功能描述：查询结果集合
     *
     * @param queryString
     *            查询语句
     * @return
     */
    public List find(String queryString);

    /**
     * 功能描述：查询结果集合
     *
     * @param hql
     *            查询语句
     * @param offset
     *            开始位置
     * @param length
     *            条数
     * @return
     */
    public List getListForPage(final String hql, final int offset,
                               final int length);

    /**
     * 功能描述：根据原生sql查询数据，返回查询结果。
     *
     * @param sql
     * @return
     */
    public List execSqlWithResult(String sql);

    /**
     * 功能描述：获取一个sql语句下的单个属性值
     *
     * @param sql SQL
     * @return
     */
    public int getSingleIntValue(String sql);

    /**
     * 功能描述：读取二维数组中指定位置的值
     *
     * @param list
     *            使用SQL语句获取后的返回列表
     * @param r
     *            行
     * @param c
     *            列
     * @return
     */
    public Object readArray(List list, int r, int c);

    /**
     * 功能描述：无返回值的存储过程。
     *
     * @param str
     * @throws SQLException
     */
    public void execNoResultProc(String str) throws SQLException;

    /**
     * 功能描述：按条件查询实体对象
     *
     * @param queryString
     *            hql查询语句
     * @param params
     *            查询所需的参数
     * @return
     */
    public List find(String queryString, Object[] params);

    /**
     * 功能描述：按条件查询实体对象
     *
     * @param queryString
     * @param param
     * @return
     */
    public List find(String queryString, String param);

    /**
     * 功能描述：获取表的记录数
     *
     *
     * @param tableName
     * @return
     */
    public int getTableCount(String tableName);

    /**
     * 保存键值对信息
     * @param key
     * @param value
     */
    public void saveOrUpdateMap(String key, Object value);
}
