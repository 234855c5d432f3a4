package com.pc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import java.util.List;

public class SmsUtil {
	private Context context;
	public SmsUtil(){}
	public SmsUtil(Context _context){
		 context = _context;
	}
	 /**
     * 发送长短信,拆分后逐条发送
     * @param phoneNum 手机号
     * @param sms_body 短信内容
     */
	 public void sendLongMessageNow(String phoneNum,String sms_body){
	        SmsManager smsManager=SmsManager.getDefault();
	        List<String> all = smsManager.divideMessage(sms_body);//自动将短信分成多条
	        for (String sms : all) {
	            //合理将短信分成多个后，再循环发送
	            smsManager.sendTextMessage(phoneNum, null, sms, null, null);
	        }
	    }
	 
	 /**
	     * 后台方式偷偷地发送短信
	     */
	    public void sendSmsInBackend(String phoneNum,String sms_body) {
	        SmsManager smsManager = SmsManager.getDefault(); 
	        smsManager.sendTextMessage(phoneNum, null, sms_body, null, null); 
	    }
	    
	    /**
	     * 跳转到系统短信界面
	     * */
	    public void goSystemSmsView(String phoneNum,String sms_body)
	    {   
	    	Uri uri = Uri.parse("smsto:"+phoneNum);
	    	Intent it = new Intent(Intent.ACTION_SENDTO, uri);
	    	it.putExtra("sms_body", sms_body);
	    	context.startActivity(it);
	    }
}
