package com.ralvevo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.ralvevo.model.Good;
import com.ralvevo.model.SearchHistoryVO;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private GoodBiz goods;
	private SearchHistoryBiz history;

	@Before
	public void setUp() {
		goods = new GoodBiz(app);
		goods.deleteAll();
		history = new SearchHistoryBiz(app);
		history.deleteAll();
	}

	private static Good good(String id, String param) {
		Good good = new Good();
		good.setGood_id(id);
		good.setParam(param);
		good.setText("t" + id);
		return good;
	}

	private void search(String word) {
		SearchHistoryVO vo = new SearchHistoryVO();
		vo.setCode(word);
		history.insertOrUpdateCollectGood(vo);
	}

	@Test
	public void goodsAreKeptOnExternalStorage() {
		goods.insertOrUpdateCollectGood(good("1", "p1"));
		goods.insertOrUpdateCollectGood(good("2", "p2"));
		goods.insertOrUpdateCollectGood(good("1", "changed"));
		List<Good> collected = goods.getCollectGoods("1");
		assertEquals(2, collected.size());
		assertEquals("2", collected.get(0).getGood_id());
		assertEquals("p1", collected.get(1).getParam());
		assertEquals("t1", collected.get(1).getText());
		assertTrue(goods.isCollect("1"));
		assertFalse(goods.isBrowse("1"));
		goods.deleteCollectGoods("1");
		assertFalse(goods.isCollect("1"));

		goods.insertOrUpdateBrowse(good("3", "p3"));
		goods.insertOrUpdateBrowse(good("4", "p4"));
		goods.insertOrUpdateBrowse(good("3", "changed"));
		assertEquals("4", goods.getBrowseGoods("1").get(0).getGood_id());
		assertEquals("p3", goods.getBrowseGoods("1").get(1).getParam());
		goods.deleteBrowseGoods("4");
		assertTrue(goods.isBrowse("3"));
		assertFalse(goods.isBrowse("4"));

		goods.deleteAll();
		assertTrue(goods.getCollectGoods("1").isEmpty());
		assertTrue(goods.getBrowseGoods("1").isEmpty());
		assertTrue(new File(app.getExternalFilesDir(null), DatabaseOpeation.DBNAME).exists());
	}

	@Test
	public void historyKeepsTenNewestOnce_upgradeEmptiesOnlyHistory() {
		for (int i = 0; i <= 10; i++) {
			search("w" + i);
		}
		search("w5");
		List<SearchHistoryVO> words = history.getAllBrowseSearchHistoryVOs();
		assertEquals(10, words.size());
		assertEquals("w10", words.get(0).getCode());
		assertEquals("w1", words.get(9).getCode());

		goods.insertOrUpdateCollectGood(good("1", "p1"));
		DatabaseOpeation helper = new DatabaseOpeation(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.onUpgrade(db, 4, 5);
		db.close();
		assertTrue(history.getAllBrowseSearchHistoryVOs().isEmpty());
		assertTrue(goods.isCollect("1"));
	}
}
