/*
 * Stand-in (stubs/): Oracle's cursor out-parameter, which MariaDB does not have.
 * BaseProcedureImpl registers its last parameter as Oracle's cursor type (-10) and reads the rows
 * back from it. This wrapper of the real DataSource registers that parameter as a plain INTEGER
 * out-parameter instead (the MariaDB procedure declares it and leaves it unset), and answers the
 * rows that the procedure selects when that parameter is read. Everything else goes to the real
 * connection unchanged.
 */
package cn.braravik.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DelegatingDataSource;

public class CursorDataSource extends DelegatingDataSource {
	private static final int ORACLE_CURSOR = -10;

	public CursorDataSource(DataSource target) {
		super(target);
	}

	@Override
	public Connection getConnection() throws SQLException {
		final Connection connection = super.getConnection();
		return proxy(Connection.class, (proxy, method, args) -> {
			Object result = call(connection, method, args);
			return "prepareCall".equals(method.getName()) ? cursorStatement((CallableStatement) result) : result;
		});
	}

	private static CallableStatement cursorStatement(final CallableStatement statement) {
		final int[] cursor = {0};
		return proxy(CallableStatement.class, (proxy, method, args) -> {
			String name = method.getName();
			if ("registerOutParameter".equals(name) && args.length == 2 && args[0] instanceof Integer
					&& Integer.valueOf(ORACLE_CURSOR).equals(args[1])) {
				cursor[0] = (Integer) args[0];
				statement.registerOutParameter(cursor[0], Types.INTEGER);
				return null;
			}
			if ("getObject".equals(name) && args.length == 1 && Integer.valueOf(cursor[0]).equals(args[0])) {
				return statement.getResultSet();
			}
			return call(statement, method, args);
		});
	}

	private static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
	}
}
