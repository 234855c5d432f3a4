package com.pc.util;

import android.util.Log;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class JsonUtil {
	public static String BASE_URL = "http://api2.tracecheck-a.example/";
	public static String BASE_URL_API2 = "http://api2.tracecheck-b.example/";
	public static String TRACEBACK = "traceback";
	public static String CENTERCODE = "HeiLongJiang";
	public static String JSON_FORMAT = "json";
	public static String PRODCONTENTIAMGE = "prodcontentiamge";
	int pageSize = 10;//默认一页10项
	
	//得到JsonObject中以result为标识的数据,以字面量\\n为分割符进行分割, 最后以数组的形式返回
	public static String[] getStringArr(String url) throws Exception{
		String data = null;
		
		try {
			data = NetUtil.getJsonData(url);
		} catch (ProtocolException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		JSONObject jsonObject = new JSONObject(data);  
		String showData = jsonObject.getString("result"); 
		if (showData.startsWith("[")) {
			showData=showData.substring(1, showData.length());
		}
		
		if (showData.endsWith("]")) {
			showData=showData.substring(0, showData.length()-1);
		}
		
		if (showData.contains("\",\"")) {
			showData=showData.substring(0,showData.indexOf(","));
		}
		
		if (showData.contains("\"")) {
			showData=showData.replace("\"", "");
		}
		return showData.split("\\\\n");
	}
	
	public static String[] getStringArrSplit(String url) throws Exception{
		String data = null;
		try {
			data = NetUtil.getJsonData(url);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		JSONObject jsonObject = new JSONObject(data);  
		String showData = jsonObject.getString("result");
		String[] items = null;
		if (showData.contains("\"")) {
			showData=showData.replaceAll("\"", "");
		}
		
		items = showData.split(",");
		return items;
		
	}
	
	public static HashMap<String, Integer> getCheckUpdate() {
		HashMap<String, Integer> resultMap = null;
		String url = BASE_URL+"/checkUpdate";
		String jsonData;
		try {
			jsonData = NetUtil.getJsonData(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		String item[] = jsonData.split("\r\n");
		if (item != null && item.length>0) {
			resultMap = new HashMap<String, Integer>();
			for (int i = 0; i < item.length; i++) {
				String key_value [] = item[i].split(":");
				if (key_value.length == 2) {
					resultMap.put(key_value[0], Integer.parseInt(key_value[1]));
				}
			}
			return resultMap;
		}else {
			return resultMap;
		}
	}
	
	public static String getResult(String data) throws Exception{
		JSONObject jsonObject = new JSONObject(data);  
		String showData = jsonObject.getString("result");
		return showData;
	}
	
	public static String getServerResponse(String url) throws Exception{
		String data="网络出错";
		
		try {
			data = NetUtil.getJsonData(url);
		} catch (ProtocolException e) {
			// 保留默认的出错提示
		} catch (IOException e) {
			// 保留默认的出错提示
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return data;
	}
	public static String getResultByKey(String oldJsonData, String key) throws Exception{
		JSONObject jsonObject = new JSONObject(oldJsonData);  
		String showData = jsonObject.getString(key);
		return showData;
	}
	public static String[] searchGoodCodeInfo(String showData){
		String[] items = null;
		if (showData != null && showData.length() > 2 ) {
			items = CommonUtil.getTextItems(showData);
			return items;
		}else {
			return null;
		}

	}
	
	public static String getAreaList() throws Exception{
		String data = NetUtil.getJsonData(getAreaListUrl());
		return data;
	}
	
	public static String getAreaListUrl(){
		StringBuffer url = new StringBuffer("http://api.tracecheck.example/");		
		url.append("/districts");
		return url.toString();
	}
	
	public static String getAreaCoding(String province, String city, String county) throws Exception{
		String data = NetUtil.getData(getAreaCodingUrl(province, city, county));
		return data.replace("\r\n", "");
	}
	
	public static String getAreaCodingUrl(String province, String city, String county) throws Exception{
		StringBuffer url = new StringBuffer(BASE_URL);		
		url.append("/district/");
		url.append(URLEncoder.encode(province, "utf-8"));
		if (city != null && !"".equals(city)) {
			url.append("/");
			url.append(URLEncoder.encode(city, "utf-8"));
		}
		if (county != null && !"".equals(county)) {
			url.append("/");
			url.append(URLEncoder.encode(county, "utf-8"));
		}
		
		return url.toString();
	}
	
	public static String getCategoriesList() throws Exception{
		String data = NetUtil.getJsonData(getCategoriesListUrl());
		return data;
	}
	
	public static String getCategoriesListUrl(){
		StringBuffer url = new StringBuffer(BASE_URL);		
		url.append("/categories/product");
		return url.toString();
	}
	
	public static String getGoodDetailUrl(String id){		
		return BASE_URL+"/products/"+id;
	}
	

	public static String[] getHotWord() throws Exception{
		String text = NetUtil.getJsonData(getHotWordUrl());
		String[] textArr = null;
		if (!PCStringUtils.isNullOrEmpty(text)) {
			textArr = text.trim().replace("\r", "").split("\n");
		}
		return textArr;
	}
	
	public static String[] getHotWord(String hotWord) throws Exception{
		String[] textArr = hotWord.trim().replace("\r", "").split("\n");
		return textArr;
	}
	
	
	
	public static String getHotWordUrl(){
		StringBuffer url = new StringBuffer(BASE_URL);		
		url.append("/hotwords/product");
		return url.toString();
	}

	public static String searchGood(int type, String area, int index, int size){
		
		String url = BASE_URL+"/"+"products/"+type+"/"+area+"?index="+index+"&size="+size+"&format="+JSON_FORMAT;
		Log.d("url", url);
		String text =null;
		try {
			text = NetUtil.getJsonData(url);
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return  text;
	}
	
	public static String getStringbyTracebackCode(String code, String uid) throws Exception{
		String data = NetUtil.getJsonData(getGoodByTracebackCodeUrl(code, uid));
		return data;
	}
	
	public static String getGoodByTracebackCodeUrl(String tracebackCode){
		return BASE_URL+"/"+TRACEBACK+"/"+tracebackCode+"?format="+JSON_FORMAT;
	}
	
	public static String getGoodByTracebackCodeUrl(String tracebackCode, String uid){
		return BASE_URL+"/"+TRACEBACK+"/"+tracebackCode+"/"+uid+"?format="+JSON_FORMAT;
}
	
	public static String getGoodbySysProdCodeUrl(String sysProdCode, String batchNo, String prodDate){
	StringBuffer url = new StringBuffer(BASE_URL+"/"+PRODCONTENTIAMGE+"/");
	url.append(sysProdCode + "?");
	if (!PCStringUtils.isNullOrEmpty(batchNo)) {
		url.append("batchNo="+batchNo);
	}
	
	if (!PCStringUtils.isNullOrEmpty(prodDate)) {
		url.append("&prodDate="+prodDate);
	}
	
	url.append("&format="+JSON_FORMAT);
	
	String strUrl = url.toString();
	if (strUrl.contains("?&")) {
		strUrl = strUrl.replace("?&", "?");
	}
	
	return strUrl;
	}
	
	
	
	public static String getStoresHotWordUrl(){
		StringBuffer url = new StringBuffer(BASE_URL);		
		url.append("/hotwords/store");
		return url.toString();
	}
	
	public static String getStoresByIdUrl(String id){
		StringBuffer url = new StringBuffer(BASE_URL);		
		url.append("/stores/");
		url.append(id);
		url.append("?format="+JSON_FORMAT);
		return url.toString();
	}
	
	public static String getGoodsByStoresUrl(String id, int index, int size){
		return BASE_URL+"/stores"+"/"+id+"/products"+"?index="+index+"&size="+size
				+"&format="+JSON_FORMAT;
	}

	
	public static String[] getStoresHotWord() throws Exception{
		String text = NetUtil.getJsonData(getStoresHotWordUrl());
		return text.trim().split("\r\n");
	}
}
