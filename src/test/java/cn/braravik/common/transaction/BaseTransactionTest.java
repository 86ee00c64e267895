/*
 * Saves three sys_dic rows of type "bt" before each test and deletes them afterwards with plain
 * JDBC. In between, it checks the HQL finds, paging, counts, raw SQL, the null defaults of
 * readArray, updates and deletes.
 */
package cn.braravik.common.transaction;

import static org.junit.Assert.*;

import cn.braravik.TestPlatform;
import cn.braravik.frame.entity.SysDic;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class BaseTransactionTest {
	private BaseTransaction transaction;

	private static SysDic dic(String code, String value) {
		SysDic dic = new SysDic();
		// Both the id prefix and the type "bt" keep the test rows apart from other rows, and the
		// cleanup deletes by that type.
		dic.setId("bt" + code);
		dic.setDicType("bt");
		dic.setDicCode(code);
		dic.setDicValue(value);
		return dic;
	}

	@Before
	public void saveRows() {
		transaction = TestPlatform.bean("baseTransactionImpl");
		for (String code : new String[] {"a", "b", "c"}) {
			transaction.save(dic(code, "value " + code));
		}
	}

	@After
	public void deleteRows() {
		// Deleting through JdbcTemplate bypasses the transaction bean, so cleanup still runs if a
		// test leaves its session in a bad state.
		TestPlatform.<JdbcTemplate>bean("jdbcTemplate").update("delete from sys_dic where dic_type = 'bt'");
	}

	@Test
	public void findsAndCountsTheSavedRows() {
		assertEquals(3, transaction.find("from SysDic where dicType = 'bt'").size());
		assertEquals(3, transaction.find("from SysDic where dicType = ?", "bt").size());
		List found = transaction.find("from SysDic where dicType = ? and dicCode = ?", new Object[] {"bt", "b"});
		assertEquals("value b", ((SysDic) found.get(0)).getDicValue());
		// Arguments (1, 1) return the second row in dicCode order, "b", so the first argument
		// counts from zero.
		List page = transaction.getListForPage("from SysDic where dicType = 'bt' order by dicCode", 1, 1);
		assertEquals(1, page.size());
		assertEquals("b", ((SysDic) page.get(0)).getDicCode());
		// The count covers the whole table: the 3 saved rows plus 4 other rows.
		assertEquals(7, transaction.getTableCount("SysDic"));
		assertEquals(3, transaction.getSingleIntValue("select count(*) from SysDic where dicType = 'bt'"));
		// A single-column SQL result comes back as a flat list of values.
		assertEquals(Arrays.asList("a", "b", "c"),
				transaction.execSqlWithResult("select dic_code from sys_dic where dic_type = 'bt' order by dic_code"));
	}

	@Test
	public void readArrayGivesANullCellItsTypesZeroValue() {
		// Row 0 holds the column types, and the rows after it hold data. Columns are numbered from
		// 1.
		List rows = Arrays.asList(Arrays.asList(Types.DECIMAL, Types.INTEGER, Types.VARCHAR, Types.DATE),
				Arrays.asList(null, null, null, null), Arrays.asList(null, 5, "x", null));
		// A null cell gives the zero of its column type: BigDecimal 0 for DECIMAL, 0 for INTEGER
		// and "" for VARCHAR. A DATE cell stays null.
		assertEquals(new BigDecimal(0), transaction.readArray(rows, 1, 1));
		assertEquals(0, transaction.readArray(rows, 1, 2));
		assertEquals("", transaction.readArray(rows, 1, 3));
		assertNull(transaction.readArray(rows, 1, 4));
		assertEquals(5, transaction.readArray(rows, 2, 2));
		// A null table gives null instead of throwing.
		assertNull(transaction.readArray(null, 1, 1));
	}

	@Test
	public void updatesAndDeletesRows() {
		SysDic b = (SysDic) transaction.get(SysDic.class, "btb");
		b.setDicValue("changed");
		// The entity name is passed as the class's full name.
		transaction.saveOrUpdateMap(SysDic.class.getName(), b);
		assertEquals("changed", ((SysDic) transaction.get(SysDic.class, "btb")).getDicValue());

		// One row is removed by entity and one by class and id. Only the updated row "btb"
		// remains.
		transaction.delete(transaction.get(SysDic.class, "bta"));
		transaction.deleteById(SysDic.class, "btc");
		List left = transaction.find("from SysDic where dicType = 'bt'");
		assertEquals(1, left.size());
		assertEquals("changed", ((SysDic) left.get(0)).getDicValue());
	}
}
