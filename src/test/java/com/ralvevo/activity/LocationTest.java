/*
 * Robolectric tests for locating the user and picking a city: a GPS fix at start is geocoded and
 * reaches the page, the left menu and shared preferences. Other tests cover the city picker's
 * pinyin order, filter, side letter bar and remembered picks, and picks that are geocoded by name
 * and sent to the page. The map screen shows the located point. The platform Geocoder is replaced
 * by Places, which answers every lookup with the static found list and records the last name
 * asked, and reset() clears those statics and the Global location fields before each test. Results
 * come from a location thread posting to the main looper, so await() keeps running the looper
 * until the expected state shows.
 */
package com.ralvevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.pc.view.sortlistview.ProvinceCityVoPinyinComparator;
import com.ralvevo.baidu.map.activity.MapControlDemo;
import com.ralvevo.model.Global;
import com.ralvevo.model.ProvinceCityVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Registering Places here makes every Geocoder created during these tests use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.Places.class)
public class LocationTest {
	/** The platform geocoder: answers the places set here. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Static so the test methods and the shadow share them; reset() replaces the list for each
		 * test.
		 */
		static List<Address> found = new ArrayList<Address>();
		static String asked;

		@Implementation
		protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
			// The listener gets the whole found list at once on the calling thread, whatever the
			// coordinates or max.
			listener.onGeocode(found);
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
			// Kept so a test can check which name the picker looked up.
			asked = name;
			listener.onGeocode(found);
		}
	}

	@Before
	public void reset() {
		Global.allAreaCodeText = ""; // the area list is not fetched over the network
		// The chained assignment sets all three fields to null.
		Global.MAP_LATITUDE = Global.MAP_LONGITUDE = Global.current_postion = null;
		Global.postion_code = 0;
		Places.found = new ArrayList<Address>();
		Places.asked = null;
	}

	private static void place(double lat, double lng, String... parts) {
		Address a = new Address(Locale.CHINA);
		a.setLatitude(lat);
		a.setLongitude(lng);
		// Without parts only the coordinates are set. With parts, five are read in order,
		// province, city, district, street and number, so fewer than five throw.
		if (parts.length > 0) {
			a.setAdminArea(parts[0]);
			a.setLocality(parts[1]);
			a.setSubLocality(parts[2]);
			a.setThoroughfare(parts[3]);
			a.setSubThoroughfare(parts[4]);
		}
		Places.found.add(a);
	}

	private static void fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The fix becomes the GPS provider's last known location, which the app reads when it
		// locates.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	private static WebView web(PccHtmlMainActivity main) {
		return (WebView) main.findViewById(R.id.pcc_view_item_html5_main_webview);
	}

	/** Runs the main looper until done (the location thread posts to it). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 150 rounds of 20 ms, about three seconds; then it returns even if not done and
		// the following assertion reports the failure.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Runs whatever the location thread has posted since the last round.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static PHLocationCityListActivity picker(Intent intent) {
		return Robolectric.buildActivity(PHLocationCityListActivity.class, intent).setup().get();
	}

	private static String names(AdapterView<?> view) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Joins the names of every adapter item with single spaces, trimmed at the end.
			names.append(((ProvinceCityVo) view.getAdapter().getItem(i)).getName()).append(' ');
		}
		return names.toString().trim();
	}

	private static String map(Intent intent) {
		MapControlDemo map = Robolectric.buildActivity(MapControlDemo.class, intent).setup().get();
		// The map screen's first content child is a TextView whose text the tests compare: empty
		// with no extras, "latitude,longitude" when opened from the picker.
		return ((TextView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	/** Picks a row of the list, then a district in the grid it opens. */
	private static void pick(PHLocationCityListActivity picker, int row, int district) {
		((ListView) picker.findViewById(R.id.country_lvcountry)).performItemClick(null, row, row);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.city_gridview)).performItemClick(null, district, district);
	}

	@Test
	public void fixAtStartReachesThePageAndPrefs() throws Exception {
		// The fix and the place share coordinates, so the start-up lookup finds this address.
		fix(22.54, 113.93);
		place(22.54, 113.93, "广东省", "深圳市", "南山区", "深南大道", "10000");
		PccHtmlMainActivity main = Robolectric.buildActivity(PccHtmlMainActivity.class).setup().get();

		await(() -> shadowOf(web(main)).getLastLoadedUrl().contains("SetPos"));
		assertEquals("javascript:SetPos('22.54','113.93','南山区深南大道10000')", shadowOf(web(main)).getLastLoadedUrl());
		assertEquals("南山区深南大道10000", ((TextView) main.findViewById(R.id.leftmenu_map_txt)).getText().toString());
		// The city is kept without its trailing suffix: "深圳市" becomes "深圳" in Global and in the
		// prefs, and "广东省" is stored as "广东".
		assertEquals("深圳", Global.current_city);
		SharedPreferences p = main.getSharedPreferences(Global.COLUMNS_SHARE, 0);
		assertEquals("深圳", p.getString("postion_city", null));
		assertEquals("广东", p.getString("current_province", null));
	}

	@Test
	public void pickerListsByPinyinFiltersJumpsAndKeepsPicks() {
		PHLocationCityListActivity a = picker(null);
		ListView list = (ListView) a.findViewById(R.id.country_lvcountry);
		// Twelve cities ordered by the pinyin of their names.
		assertEquals("北京市 大庆市 广州市 哈尔滨市 杭州市 宁波市 齐齐哈尔市 上海市 深圳市 天津市 重庆市 珠海市", names(list));
		assertEquals("H", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.catalog)).getText());
		// The letter header shows only on the first row of each letter: row 3 "哈尔滨市" shows H, and
		// row 4 "杭州市", also H, hides it.
		assertEquals(View.GONE, list.getAdapter().getView(4, null, list).findViewById(R.id.catalog).getVisibility());

		EditText filter = (EditText) a.findViewById(R.id.filter_edit);
		filter.setText("州");
		assertEquals("广州市 杭州市", names(list));
		filter.setText("HA");
		// The filter matches Chinese substrings and pinyin prefixes: "HA" keeps 哈尔滨市 and 杭州市 only.
		assertEquals("哈尔滨市 杭州市", names(list));
		filter.setText("");
		assertEquals(12, list.getCount());
		ProvinceCityVoPinyinComparator c = new ProvinceCityVoPinyinComparator();
		ProvinceCityVo x = new ProvinceCityVo(), y = new ProvinceCityVo();
		for (String s : new String[] { "#", "@" }) { // alike sort letters compare equal both ways
			x.setSortLetters(s);
			y.setSortLetters(s);
			assertEquals("0 0", c.compare(x, y) + " " + c.compare(y, x));
		}

		View bar = a.findViewById(R.id.sidrbar);
		// A touch at 18.5/27 of the bar's height lands mid-way in slot 18 of 27 equal slots, which
		// the bar shows as "S". The list then jumps to row 7, "上海市", the first S city.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 18.5f / 27, 0));
		shadowOf(Looper.getMainLooper()).idle();
		TextView letter = (TextView) a.findViewById(R.id.dialog);
		assertEquals("S " + View.VISIBLE, letter.getText() + " " + letter.getVisibility());
		assertEquals(7, list.getFirstVisiblePosition());

		for (int row : new int[] { 8, 0, 0 }) { // picks, kept in city.ser, most picked first
			// Row 8 is 深圳市, picked once, and row 0 is 北京市, picked twice, so a new picker's head
			// grid lists 北京市 before 深圳市.
			list.performItemClick(null, row, row);
		}
		assertEquals("北京市 深圳市", names((GridView) picker(null).findViewById(R.id.city_gridview_head)));
	}

	@Test
	public void pickFromThePageSetsThePlaceAndItsPoint() throws Exception {
		// No address parts: the name lookup only gets these coordinates back.
		place(22.53, 113.93);
		PccHtmlMainActivity main = Robolectric.buildActivity(PccHtmlMainActivity.class).setup().get();
		// The page's "antifalsify_getArea" console message opens the picker, and its intent tells
		// the picker who opened it.
		shadowOf(web(main)).getWebChromeClient().onConsoleMessage(
				new ConsoleMessage("antifalsify_getArea", "", 0, ConsoleMessage.MessageLevel.LOG));
		PHLocationCityListActivity a = picker(shadowOf(main).getNextStartedActivity());

		// Row 8 is 深圳市 and district 2 is 南山区, so the geocoder is asked for "深圳市南山区" and the
		// current city becomes the district.
		pick(a, 8, 2);
		assertEquals("南山区", Global.current_city);
		assertEquals("深圳市南山区", Places.asked);
		assertFalse(a.isFinishing()); // the pick returns at once; the screen closes 1.5 s later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(a.isFinishing());
		await(() -> shadowOf(web(main)).getLastLoadedUrl().contains("SetPos"));
		assertEquals("javascript:SetPos('22.53','113.93','深圳市南山区')", shadowOf(web(main)).getLastLoadedUrl());
		// The toast shows the found point with six decimals.
		assertEquals("纬度：22.530000 经度：113.930000", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickElsewhereStaysAndNotFoundIsToasted() {
		PHLocationCityListActivity a = picker(null);
		// Opened without an intent, a pick only fills the info line with city plus district and
		// stays open, with no geocoder lookup.
		pick(a, 0, 3);
		assertEquals("北京市海淀区", ((TextView) a.findViewById(R.id.phlocation_maplocationinfo)).getText().toString());
		assertFalse(a.isFinishing());
		assertNull(Places.asked);

		// With a fromActivity extra, the pick is geocoded; the empty found list leads to a
		// not-found toast and MAP_LATITUDE stays null.
		PHLocationCityListActivity b = picker(new Intent().putExtra("fromActivity", "PccHtmlMainActivity"));
		pick(b, 0, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
		assertNull(Global.MAP_LATITUDE);
	}

	@Test
	public void pickerLocatesAndItsMapLineCentresThere() throws Exception {
		assertEquals("", map(new Intent()));
		fix(22.54, 113.93);
		place(22.54, 113.93, "广东省", "深圳市", "南山区", "深南大道", "10000");
		PHLocationCityListActivity a = picker(null);
		TextView info = (TextView) a.findViewById(R.id.phlocation_maplocationinfo);
		// The add button locates from the GPS fix and geocodes it; the result is wrapped in 【】 on
		// the info line.
		a.findViewById(R.id.phlocation_maplocationinfo_add).performClick();
		await(() -> info.getText().toString().contains("深南"));
		assertEquals("【南山区深南大道10000】", info.getText().toString());

		a.findViewById(R.id.phlocation_go2map_ly).performClick();
		// The map line gets the located point as latitude and longitude joined by a comma.
		assertEquals("22.54,113.93", map(shadowOf(a).getNextStartedActivity()));
	}
}
