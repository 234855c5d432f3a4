/*
 * Lets the user pick a city from a pinyin-sorted list and records the choice in Global fields.
 * Area data comes from the asset textFile/areaJson.txt through readAreaIdText, gets sort letters
 * in filledCityData, and is sorted and bound in filledSortListView. The SideBar jumps within that
 * list and the filter box narrows it. Tapping a list or header item raises its count in
 * hotCityMap, which rankHotCities turns into the header grid and saves to city.ser. If the item
 * has child cities, a dialog grid of them opens, and a pick there sets the current and default
 * city, while a broadcast receiver and onResume refresh the location text.
 */
package com.ralvevo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvevo.activity.ui.BaseActivity;
import com.ralvevo.adapter.CityGridViewAdapter;
import com.ralvevo.adapter.ProvinceCitySortAdapter;
import com.ralvevo.baidu.map.activity.GeoCoderDemo;
import com.ralvevo.baidu.map.activity.MapControlDemo;
import com.ralvevo.baidu.map.activity.MyLocation;
import com.ralvevo.model.Global;
import com.ralvevo.model.ProvinceCityVo;
import com.mitetec.pcchtml.R;
import com.pc.util.AppManager;
import com.pc.util.CommonUtil;
import com.pc.util.JsonUtil;
import com.pc.util.PCStringUtils;
import com.pc.util.PCViewUtil;
import com.pc.view.clearedittext.ClearEditText;
import com.pc.view.sortlistview.CharacterParser;
import com.pc.view.sortlistview.PinyinComparator;
import com.pc.view.sortlistview.ProvinceCityVoPinyinComparator;
import com.pc.view.sortlistview.SideBar;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PHLocationCityListActivity extends BaseActivity {
	/**
	 * Ids for the managed dialogs built in onCreateDialog; showDialog calls onCreateDialog only
	 * the first time for each id and reuses that dialog afterwards.
	 */
	static final int SHOW_CONFIG_VIEW = 1;  
    static final int SHOW_SEARCHING = 2;  
	private ClearEditText mClearEditText;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private ProvinceCitySortAdapter adapter;
	
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private ProvinceCityVoPinyinComparator provinceCityVoPinyinComparator;
	/**
	 * Working list behind the main ListView: set by readAreaIdText, then tagged and sorted in
	 * filledSortListView; filterData reads it as the unfiltered source.
	 */
	private List<ProvinceCityVo> pcList;
	@SuppressWarnings("unused")
	private GridView cityGrid,headGridView;
	private CityGridViewAdapter cgvAdapter,headAdapter;
	private LayoutInflater mInflater;
	private View cityGridView,cityGridView_addHead;
	private ImageButton cityGrid_exit;
	/**
	 * Holds whichever ProgressDialog onCreateDialog built last, so that is the one the cancel
	 * calls act on.
	 */
	private ProgressDialog proDia;
	private String currentProvince;
	private LinearLayout phlocation_go2map_ly;
	private TextView phlocation_maplocationinfo,phlocation_maplocationinfo_add;
	private CommonUtil commonUtil;
	private ImageButton d_h_1i2button_layout_img;
	private GeoCoderDemo gc;
	private String fromActivity;
	/**
	 * Click counts per item, loaded from city.ser; hotCityList holds the entries with the highest
	 * counts and backs the header grid.
	 */
	private Map<ProvinceCityVo, Integer> hotCityMap;
	private TreeSet<String> hotCodeSet;
	private List<ProvinceCityVo> hotCityList;
	private MyLocation mLocation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_a_locationcitylist);
		AppManager.getAppManager().addActivity(this);
		// Must run before initView, which uses the inflater and context set here, and initView
		// must run before initListener, which binds cgvAdapter created in initView.
		setContextAndTAG();
		initView();
		initListener();
	}

	// 设置context和TAG
	@Override
	public void setContextAndTAG() {
		context = PHLocationCityListActivity.this;
		TAG = getClass().getSimpleName();
		
		gc = new GeoCoderDemo(this);
		mInflater = LayoutInflater.from(this);
		commonUtil = new CommonUtil(context);
	}

	@Override
	public void initView() {
		
		goIntent = getIntent();
		if(goIntent!=null){
		fromActivity = goIntent.getStringExtra("fromActivity");
		}
		mLocation = new MyLocation(getApplicationContext());
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A position of -1 means no entry has that letter, so the list is left where it
				// is.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				if (adapter != null) {
					// adapter is created only in filledSortListView, so clicks before the data
					// loads are ignored by the null check.
					ProvinceCityVo pcVo = (ProvinceCityVo) adapter.getItem(position);
					List<ProvinceCityVo> itemCitys = pcVo.getCitys();
					// rankHotCities may replace hotCityList with a new list, so the header adapter
					// is handed the field again instead of keeping the old reference.
					addHotCity(pcVo);
					headAdapter.setpCitys(hotCityList);
					headAdapter.notifyDataSetChanged();
					
					currentProvince = pcVo.getName();
					Global.current_province = pcVo.getName();
					Global.default_province = pcVo.getName();
					
					// Items without child cities stop after updating the province fields and the
					// header.
					if(itemCitys !=null ){
						cgvAdapter.setpCitys(itemCitys);
						cgvAdapter.notifyDataSetChanged(); 
						
						// The first call builds the dialog around cityGridView; later calls reuse
						// it, and it shows the new children through the cgvAdapter refresh above.
						showDialog(SHOW_CONFIG_VIEW); 
					}
				}
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		headGridView = (GridView) findViewById(R.id.city_gridview_head);
		
		headGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same flow as a list click, but the item comes from hotCityList, so its count
				// grows again and may reorder the header.
				if (hotCityList != null ) {
					 ProvinceCityVo pcVo = hotCityList.get(position);
					 List<ProvinceCityVo> itemCitys = pcVo.getCitys();
					 addHotCity(pcVo);
					 headAdapter.setpCitys(hotCityList);
					 headAdapter.notifyDataSetChanged();
						
					 currentProvince = pcVo.getName();
					 Global.current_province = pcVo.getName();
					 Global.default_province = pcVo.getName();
						
					 if(itemCitys !=null ){
						 cgvAdapter.setpCitys(itemCitys);
						 cgvAdapter.notifyDataSetChanged(); 
							
						 showDialog(SHOW_CONFIG_VIEW); 
						}
					}
			}
		});
		
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvevo.broadcast.city");
		myReciver = new MyBroadcastReciver();
		// Registered here and again in onResume; onDestroy unregisters it once.
		registerReceiver(myReciver, intentFilter);
		phlocation_maplocationinfo = (TextView) findViewById(R.id.phlocation_maplocationinfo);
		phlocation_maplocationinfo_add = (TextView) findViewById(R.id.phlocation_maplocationinfo_add);
		phlocation_maplocationinfo_add.setOnClickListener(onClickListener);
		phlocation_go2map_ly = (LinearLayout) findViewById(R.id.phlocation_go2map_ly);
		d_h_1i2button_layout_img = (ImageButton) findViewById(R.id.d_h_1i2button_layout_img);
		
		goIntent = getIntent();
		
		// Must exist before filledSortListView runs, since rankHotCities clears or replaces it and
		// getAreaList appends to it.
		hotCityList = new ArrayList<ProvinceCityVo>();
		// This single inflated grid becomes the content of the SHOW_CONFIG_VIEW dialog.
		cityGridView = mInflater.inflate(R.layout.city_gridview, null);
		cityGridView_addHead = mInflater.inflate(R.layout.city_gridview, null);

		cityGrid = (GridView) cityGridView.findViewById(R.id.city_gridview);
		cityGrid_exit = (ImageButton) cityGridView.findViewById(R.id.city_exit);
		// Both adapters are created before the data load so filledSortListView can bind
		// headAdapter, whether it runs now or from the worker thread.
		cgvAdapter = new CityGridViewAdapter(this);
		headAdapter = new CityGridViewAdapter(this);
		// With no area text cached in Global, the fetch runs on a worker thread behind the loading
		// dialog; a failure is only printed, and the list is still filled from the asset file and
		// the dialog dismissed on the UI thread through handler.post.
		if (Global.allAreaCodeText == null) {
			showDialog(SHOW_SEARCHING);
			new Thread() {
				public void run() {
					try {
						Global.allAreaCodeText = JsonUtil.getAreaList();
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							filledSortListView();
							// proDia may be null or already closed if the user cancelled the
							// loading dialog.
							if(proDia !=null && proDia.isShowing()){
								proDia.dismiss();
							}
						}
					});

				}
			}.start();

		} else {
			filledSortListView();
		}

		cityGrid_exit.setOnClickListener(onClickListener);

		cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Children come from cgvAdapter, which was loaded by the last list or header
				// click.
				ProvinceCityVo data = cgvAdapter.getpCitys().get(position);
				Global.current_city = data.getName();
				Global.default_city = data.getName();
				// Province and city are joined with no separator, e.g. province "P" and city "C"
				// give "PC".
				Global.current_postion = Global.default_province+Global.default_city;
				
				phlocation_maplocationinfo.setText(Global.current_postion);
				// Only when opened from "PccHtmlMainActivity": starts a geocode search, then leaves
				// this screen 1500 ms later without blocking the UI thread.
				if(!PCStringUtils.isNullOrEmpty2(fromActivity) && fromActivity.equalsIgnoreCase("PccHtmlMainActivity")){
					gc.SearchButtonProcess(false, null);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							onBackPressed();
						}
					}, 1500);
				}
				// Closes the grid dialog whether or not the geocode-and-return path ran.
				PCViewUtil.cancelProgressDialog(proDia);
				
			}
	   });

		mClearEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,int count) {
				//当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			public void afterTextChanged(Editable s) {}
		});
		
		
		
	}

	@Override
	public void initListener() {
		phlocation_go2map_ly.setOnClickListener(onClickListener);
		d_h_1i2button_layout_img.setOnClickListener(onClickListener);
		// cityGrid gets its adapter here, which is why initListener must follow initView.
		cityGrid.setAdapter(cgvAdapter);
	}

	@Override
	public void onKeyCode_Back() {
	}
	/**
	 * Shared by the grid dialog's close button, the locate text, the map row and the back button,
	 * choosing the action by view id.
	 */
	android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.city_exit:
				PCViewUtil.cancelProgressDialog(proDia);
				break;
			case R.id.phlocation_maplocationinfo_add:
				locate();
				break;
			case R.id.phlocation_go2map_ly: 
				Intent intent = new Intent(context,MapControlDemo.class); 
				startActivity(intent);
				
				break;
			case R.id.d_h_1i2button_layout_img: 
				onBackPressed();
				break;
			default:
				break;
			}
		}
		
	};
	public void locate(){
		// Starts location updates off the UI thread; onDestroy stops them.
		new Thread(){
			public void run() {
				mLocation.LocationStart();
			};
		}.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 为ListView填充数据
	 * 
	 * @param sourceList
	 * @return
	 */
	private List<ProvinceCityVo> filledCityData(List<ProvinceCityVo> sourceList) {
		// Changes each item in place and returns a new list of the same objects. The uppercased
		// first pinyin letter becomes the sort key, and a first character outside A-Z, such as a
		// digit, files the item under "#".
		List<ProvinceCityVo> pcList = new ArrayList<ProvinceCityVo>();
		hotCodeSet = new TreeSet<String>();
		for (int i = 0; i < sourceList.size(); i++) {
			ProvinceCityVo provinceCityVo = sourceList.get(i);

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sourceList.get(i).getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			hotCodeSet.add(sortString);
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				provinceCityVo.setSortLetters(sortString.toUpperCase());
			} else {
				provinceCityVo.setSortLetters("#");
			}
			pcList.add(provinceCityVo);
		}
		return pcList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<ProvinceCityVo> filterDateList = new ArrayList<ProvinceCityVo>();

		if (TextUtils.isEmpty(filterStr)) {
			// Empty input passes pcList itself, not a copy.
			filterDateList = pcList;
		} else {
			filterDateList.clear();
			// Walks pcList in its sorted order, so matches keep the pinyin order.
			for (ProvinceCityVo sortModel : pcList) {
				String name = sortModel.getName();
				// A match is a substring of the Chinese name or a prefix of its pinyin, tested as
				// typed and lowercased.
				if (name.indexOf(filterStr) != -1
						|| characterParser.getSelling(name).startsWith(filterStr)
						|| characterParser.getSelling(name).startsWith(filterStr.toLowerCase())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行拼音比较，根据正序或反序排列
		
		Collections.sort(pcList,provinceCityVoPinyinComparator);
		// With empty input the adapter gets the same pcList that was just re-sorted.
		adapter.updateListView(filterDateList);
	}
	/**
	 * Priority: postion_code 1 shows a fixed text. Otherwise it uses current_postion, then
	 * current_city, then current_postion_show, then current_province, shown in brackets, and with
	 * none of them set the fixed text. If current_postion is "nullnullnull", the later branches are
	 * skipped and the placeholder text is shown.
	 */
	private void setCityText() {
		String postion = "定位中···";
		if(Global.postion_code == 1){
			phlocation_maplocationinfo.setText("广东深圳");
		}else{
			if(!PCStringUtils.isNullOrEmpty2(Global.current_postion)){
				if(!"nullnullnull".equalsIgnoreCase(Global.current_postion)){
					postion = Global.current_postion;
				}
			}else if(!PCStringUtils.isNullOrEmpty2(Global.current_city)){
				postion = Global.current_city;
			}else if(!PCStringUtils.isNullOrEmpty2(Global.current_postion_show)){
				postion = Global.current_postion_show;
			}
			else if(!PCStringUtils.isNullOrEmpty2(Global.current_province)){
				postion = Global.current_province;
			}else{
				phlocation_maplocationinfo.setText("广东深圳");
				return;
			}
			phlocation_maplocationinfo.setText("【"+postion+"】");
		}
	}
	
 	class MyBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is registered, so the check just guards the refresh.
			if(intent.getAction().equals("com.ralvevo.broadcast.city")){
				setCityText();
			}
			
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvevo.broadcast.city");
		registerReceiver(myReciver, intentFilter);
		// Refreshes the location text each time the screen comes back, since Global may have
		// changed meanwhile.
		setCityText();
	}

	MyBroadcastReciver myReciver ;
	@Override
	public void onDestroy() {
		if(myReciver!=null){
			unregisterReceiver(myReciver);
		}
		// Releases the geocoder and stops the location updates that locate started.
		gc.destroy();
		mLocation.LocationStop();
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case SHOW_CONFIG_VIEW:  
			// ProgressDialog lays out its own content when first shown, so the custom view is set
			// after show() to stay in place.
			proDia = new ProgressDialog(this);
			proDia.setIndeterminate(true);
			proDia.setCanceledOnTouchOutside(false);
			proDia.setCancelable(true);
			proDia.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_BACK) {
						if (proDia.isShowing()) {
							PCViewUtil.cancelProgressDialog(proDia);
						}
					}
					// Returning false keeps the default back-key handling after the dialog is
					// cancelled.
					return false;
				}
			});
			proDia.show();
			proDia.setContentView(cityGridView);
			return proDia;
		case SHOW_SEARCHING:  
			// Loading spinner shown while the area text is fetched; the worker thread's posted
			// runnable dismisses it.
			proDia = new ProgressDialog(this);
			proDia.setIndeterminate(true);
			proDia.setCanceledOnTouchOutside(false);
			proDia.setCancelable(true);
			proDia.show();
			 View view = mInflater.inflate(R.layout.searching, null);
			 TextView text = (TextView) view.findViewById(R.id.text);
			 text.setText(getResources().getString(R.string.loading_text));
			 ProgressBar progressBar = (ProgressBar) view .findViewById(R.id.circleProgressBar);
			 progressBar.refreshDrawableState();
			 proDia.setContentView(view);
			return proDia;
		}
		// Unknown ids produce no dialog.
		return null;  
	}
	private void addHotCity(ProvinceCityVo city) {
		
		// A first click stores 1, and later clicks add 1; keys match through ProvinceCityVo's
		// equals and hashCode, including keys read back from city.ser.
		if (hotCityMap.containsKey(city)) {
			hotCityMap.put(city, hotCityMap.get(city) + 1);
		} else {
			hotCityMap.put(city, 1);
		}
		
		rankHotCities();
	}
	private void rankHotCities() {
		// Bubble sort by count, highest first, swapping only on a strictly lower count; e.g.
		// counts A=3, B=1, C=5 end as C, A, B, and equal counts keep the HashMap's key order.
		List<ProvinceCityVo> list = new ArrayList<ProvinceCityVo>();

		list.addAll(hotCityMap.keySet());

		// 排序
		for (int i = 1; i < list.size(); i++) {
			for (int j = 0; j < list.size() - i; j++) {
				if (hotCityMap.get(list.get(j)) < hotCityMap.get(list.get(j + 1))) {
					ProvinceCityVo tmp = list.get(j);
					list.set(j, list.get(j + 1));
					list.set(j + 1, tmp);
					System.out.println(tmp);
				}
			}
		}

		// 判断个数
		hotCityList.clear();
		Map<ProvinceCityVo, Integer> CityMap = new HashMap<ProvinceCityVo, Integer>();
		// With more than four entries, the top four refill the cleared hotCityList and are the
		// only ones saved; e.g. counts 5,4,3,2,1 keep the first four, and the entry with 1 is gone
		// after the next read from city.ser. Otherwise the field and the saved map become the full
		// sorted list and hotCityMap themselves.
		if (list.size() > 4) {
			for (int i = 0; i < 4; i++) {
				hotCityList.add(i, list.get(i));
				CityMap.put(list.get(i), hotCityMap.get(list.get(i)));
			}
		} else {
			hotCityList = list;
			CityMap = hotCityMap;
		}
		
		write(CityMap);
		
	}
	/**
	 * 解析所有大区域数据
	 * 
	 * @param data
	 * @return
	 */
	public List<ProvinceCityVo> getAreaList(String data) {
		
		// Parses newline-separated "code:name" lines; empty input finishes the activity and
		// returns null.
		if (data == null || "".equals(data)) {
			PHLocationCityListActivity.this.finish();
			return null;
		}
		
		// 保存全部城市
		String currentInfo = commonUtil.getValue(Global.DISTRICTSJSONDATA);
		// Stores the raw text only when nothing is stored under this key yet, so an earlier copy
		// is not overwritten here.
		if(PCStringUtils.isNullOrEmpty(currentInfo)){
			commonUtil.saveValueByKey(Global.DISTRICTSJSONDATA, data);
		}
		
		data= data.replace("\r", "");
		String[] item = data.split("\n");
		String firstCode = null;
		List<ProvinceCityVo> allAreas = new ArrayList<ProvinceCityVo>();
		ProvinceCityVo provinceVo1 = null;
		for (int i = 0; i < item.length; i++) {
			String[] texts = item[i].split(":");
			// Lines that don't split into exactly two parts on ':' are skipped.
			if (texts.length != 2) {
				continue;
			}
			// Codes starting with "H" go to hotCityList rather than into the area tree.
			if (texts[0].startsWith("H")) {
				ProvinceCityVo city = new ProvinceCityVo();
				city.setAreaCode(texts[0]);
				city.setName(texts[1]);
				hotCityList.add(city);
				continue;
			}
			// A code that doesn't start with the current province code opens a new province, and
			// one that does becomes its child; e.g. "11:A", "1101:B", "12:C" give A with child B,
			// then C.
			if (firstCode == null || "".equals(firstCode)
					|| !texts[0].startsWith(firstCode)) {
				// 大地区
				firstCode = texts[0];
				provinceVo1 = new ProvinceCityVo();
				provinceVo1.setAreaCode(texts[0]);
				provinceVo1.setName(texts[1]);
				allAreas.add(provinceVo1);
			} else {
				ProvinceCityVo city = new ProvinceCityVo();
				city.setAreaCode(texts[0]);
				city.setName(texts[1]);
				provinceVo1.addItem(city);
			}
		}

		if (allAreas != null && allAreas.size() > 0) {
			int hot_title_postion = -1;
			int more_title_postion = -1;
			for (int i = 0; i < allAreas.size(); i++) {
				String areaCode = allAreas.get(i).getAreaCode();
				if (areaCode == null) {
					continue;
				}
				if (areaCode.startsWith("H")) {
					if (hot_title_postion < 0) {
						hot_title_postion = i;
					}
				} else {
					if (more_title_postion < 0 && i != 1) {
						more_title_postion = i;
					}
				}
			}
		}
		
		return allAreas;
	}

	/**
	 * Order matters: readAreaIdText sets pcList before filledCityData reads it, and hotCityMap
	 * must be non-null before rankHotCities() runs. The comparator is created here, and filterData
	 * reuses it.
	 */
	private void filledSortListView() {
		readAreaIdText();

		hotCityMap = read();
		
		if (hotCityMap == null) {
			hotCityMap = new HashMap<ProvinceCityVo, Integer>();
		}
		// Rebuilds hotCityList from the saved counts before the header grid is bound below.
		rankHotCities();
		
		// 根据a-z进行排序源数据
		pcList = filledCityData(pcList);

		// 根据a-z进行排序
		provinceCityVoPinyinComparator = new ProvinceCityVoPinyinComparator();
		Collections.sort(pcList,provinceCityVoPinyinComparator);

		adapter = new ProvinceCitySortAdapter(context, pcList);

		sortListView.setAdapter(adapter);
		headGridView.setAdapter(headAdapter);
		headAdapter.setpCitys(hotCityList);
		headAdapter.notifyDataSetChanged();
	}
	// 读取txt文件市区地址数据
		private void readAreaIdText() {
			AssetManager assets = getAssets();
			InputStream inputStream;
			try {
				inputStream = assets.open("textFile/areaJson.txt");
				String string = readTextFile(inputStream);
				System.err.println("string="+string);
				try {
					
					pcList = PCStringUtils.getDistrictsByJsonApi2(string);
					
					List<ProvinceCityVo> tempList = new ArrayList<ProvinceCityVo>();
					// Flattens provinces into cities: the four named municipalities stay as single
					// entries with their children, and every other province is replaced by its
					// child cities, e.g. a province with three cities adds three entries.
					for (int i = 0; i < pcList.size(); i++) {
						ProvinceCityVo pcVo = pcList.get(i);
						String cityName = pcVo.getName();
						List<ProvinceCityVo> tempList2 = pcVo.getCitys();
						
						if("北京市".equalsIgnoreCase(cityName)){
							tempList.add(pcVo);
						}else if("重庆市".equalsIgnoreCase(cityName)){
							tempList.add(pcVo);
						}else if("上海市".equalsIgnoreCase(cityName)){
							tempList.add(pcVo);
						}else if("天津市".equalsIgnoreCase(cityName)){
							tempList.add(pcVo);
						}else{
							for (int j = 0; j < tempList2.size(); j++) {
								tempList.add(tempList2.get(j));
							}
						}
					}
					
					pcList = tempList;
					
					Global.PROVINCECITYVOLIST = pcList;
				} catch (Exception e) {
					// The exception is only printed, and pcList keeps its last assigned value,
					// which can be the unflattened list.
					e.printStackTrace();
				}
				
				

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		private String readTextFile(InputStream inputStream) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Copies the stream in 1 KB chunks and decodes it with the platform default charset;
			// on an IOException it returns whatever was read so far.
			byte[] buf = new byte[1024];
			int len;
			try {
				while ((len = inputStream.read(buf)) != -1) {
					outputStream.write(buf, 0, len);
				}
				outputStream.close();
				inputStream.close();
			} catch (IOException e) {
			}
			return outputStream.toString();

		}
		///城市历史记录缓存
		private void write(Map<ProvinceCityVo, Integer> data) {
			try {
				// MODE_PRIVATE replaces city.ser each time, so it holds only the latest map;
				// writeObject needs the keys to be Serializable, and otherwise the IOException is
				// only printed.
				FileOutputStream fileOut = context.openFileOutput("city.ser", Context.MODE_PRIVATE);
				ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
				objectOut.writeObject(data);
				objectOut.flush();
				objectOut.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		private Map<ProvinceCityVo, Integer> read() {

			Map<ProvinceCityVo, Integer> value = null;
			try {
				// A missing file, as on first run, raises an IOException, so null is returned and
				// filledSortListView falls back to an empty map; an unreadable or incompatible
				// file ends the same way.
				FileInputStream fileIn = context.openFileInput("city.ser");
				ObjectInputStream objectIn = new ObjectInputStream(fileIn);
				value = (Map<ProvinceCityVo, Integer>) objectIn
						.readObject();
				objectIn.close();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return value;
		}
	
	
}
