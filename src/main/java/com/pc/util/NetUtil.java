package com.pc.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class NetUtil {
	//获取jsonData
	public static String getJsonData(String httpUrl) throws IOException,
			ProtocolException, Exception {
		URL url = new URL(httpUrl);
		Log.e("NetUtil--getJsonData--line 25--", httpUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 60 * 1000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		InputStream instream = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true) {
			int len = instream.read();
			byte[] b;
			if (len != -1) {
				out.write(len);
				out.flush();
			} else {
				b = out.toByteArray();
				out.close();
				instream.close();
				String xml = new String(b);
				Log.e("NetUtil--getJsonData--line 42--", xml);
				return xml;
			}
		}

	}
	
	//获取单个数据
	public static String getData(String httpUrl) throws IOException,
			ProtocolException, Exception {
		URL url = new URL(httpUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.setDoOutput(false);
		InputStream instream = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true) {
			int len = instream.read();
			byte[] b;
			if (len != -1) {
				out.write(len);
				out.flush();
			} else {
				b = out.toByteArray();
				out.close();
				instream.close();
				String xml = new String(b);
				return xml;
			}
		}

	} 	
}
