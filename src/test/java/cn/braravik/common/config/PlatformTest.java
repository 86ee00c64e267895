/*
 * Starts the platform once for the class. It then checks the settings read from the global
 * configuration, the page configuration, and the dictionary lookups built from sys_dic rows and
 * the dictionary file's tables.
 */
package cn.braravik.common.config;

import static org.junit.Assert.*;

import cn.braravik.TestPlatform;
import cn.braravik.frame.config.ConfigDic;
import cn.braravik.frame.config.ConfigShowData;
import cn.braravik.frame.config.Option;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlatformTest {

	@BeforeClass
	public static void start() {
		TestPlatform.start();
	}

	@Test
	public void readsTheSettingsAndThePageConfiguration() {
		Platform platform = Platform.getInstance();
		assertEquals("/WEB-INF/config", platform.getGlobal().get("showXmlDir"));
		assertEquals("/WEB-INF/dic.xml", platform.getGlobal().get("dicFilename"));
		assertNotNull(platform.getStartupTime());
		// Page "dic" must list its data sets in file order, with "dics" first.
		assertEquals("dics", ConfigShowData.getInstance().getWebpage("dic").getDatasets().get(0).getName());
	}

	@Test
	public void loadsTheDictionariesFromSysDicRowsAndTheDictionaryFilesTable() {
		ConfigDic dic = ConfigDic.getInstance();
		// The map form is keyed by code. The list form below keeps the order of the codes, "0"
		// before "1".
		Map<String, String> sex = dic.getMapFromDic("sex");
		assertEquals(2, sex.size());
		assertEquals("男", sex.get("1"));
		List<Option> state = dic.getListFromDic("state");
		assertEquals(2, state.size());
		assertEquals("0", state.get(0).getCode());
		assertEquals("启用", state.get(1).getValue());
		assertEquals("女", dic.getNameFromDic("sex", "2"));
		// Dictionary "SysDic" comes from the dictionary file's table definitions, not from the
		// dic_type rows.
		assertEquals("停用", dic.getNameFromDic("SysDic", "0"));
		// An unknown code or an unknown dictionary yields "", never null.
		assertEquals("", dic.getNameFromDic("sex", "9"));
		assertEquals("", dic.getNameFromDic("unknown", "1"));
	}
}
