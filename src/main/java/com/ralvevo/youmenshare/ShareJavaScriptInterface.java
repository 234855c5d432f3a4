/*
 * Wraps a Umeng social share service for the main activity. The constructor fetches the service
 * under a fixed descriptor and turns off the SIM check. initConfig can be called from any thread:
 * it moves to the UI thread, registers the share platforms, builds per-platform content from a
 * picture, text, link and title, and opens the share board. A board listener keeps isShow in step
 * with the board, so the activity's back key can close it, and the activity also reads the
 * controller to route SSO results.
 */
package com.ralvevo.youmenshare;

import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareJavaScriptInterface {
	private UMSocialService mController = null;
	public static final String DESCRIPTOR = "com.umeng.share";
	PccHtmlMainActivity html;
	/**
	 * Leaves html and mController null. Only the one-argument constructor sets the fields that
	 * initConfig and the activity's calls rely on.
	 */
	public ShareJavaScriptInterface() {
		
	}
	public ShareJavaScriptInterface(PccHtmlMainActivity html) {
		this.html=html;
		mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
		mController.getConfig().enableSIMCheck(false);
	}
	/**
	 * Set by the share board listener and read by the activity's onKeyDown.
	 */
	boolean isShow ;
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public UMSocialService getmController() {
		return mController;
	}
	public void setmController(UMSocialService mController) {
		this.mController = mController;
	}
	public void initConfig(final String picture, final String content,
		final String url,final String title) {
		// Moves the work to the activity's UI thread, so this call returns before the board is
		// built or opened.
		html.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				initConfig_run(picture,content,url,title);
			}
		});
		
				
	}
	public void initConfig_run(String picture, String content,
			String url,String title) {
		// Platform handlers and the listener are registered again on every initConfig call.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// Flips isShow on open and close, so the back key knows whether to dismiss the board.
		mController.setShareBoardListener(new SocializeListeners.UMShareBoardListener() {
			
			@Override
			public void onShow() {
				isShow=true;
			}
			
			@Override
			public void onDismiss() {
				isShow=false;
			}
		});
		
		new UMQQSsoHandler(html, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY").addToSocialSDK();
		new QZoneSsoHandler(html, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY").addToSocialSDK();
		// 短信添加到socialSDK
		new SmsHandler().addToSocialSDK();
		// 邮件分享
		new EmailHandler().addToSocialSDK();
		// 微信
		String appId = "YOUR_WEIXIN_APP_ID";
		new UMWXHandler(html, appId).addToSocialSDK();
		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(html, appId);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		
		
		// An image is built only when a picture is given. Every content block below skips the
		// media when it is null.
		UMImage urlImage =null;
		if (picture != null) {
			urlImage = new UMImage(html,
					picture);// 网络图片
		}
		// 微信分享//
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		if (content != null) {
			weixinContent.setShareContent(content);
		}
		if (title != null) {
			weixinContent.setTitle(title);
		}
		if (urlImage != null) {
			weixinContent.setShareMedia(urlImage);
		}
		if (url != null) {
			weixinContent.setTargetUrl(url);
		}
		mController.setShareMedia(weixinContent);
		//朋友圈分享//
		CircleShareContent circleMedia = new CircleShareContent();
		if (content != null) {
			circleMedia.setShareContent(content);
		}
		if (title != null) {
			circleMedia.setTitle(title);
		}
		if (urlImage != null) {
			circleMedia.setShareMedia(urlImage);
		}
		if (url != null) {
			circleMedia.setTargetUrl(url);
		}
		mController.setShareMedia(circleMedia);
		//qzone分享//
		QZoneShareContent qzone = new QZoneShareContent();
		if (content != null) {
			qzone.setShareContent(content);
		}
		if (url != null) {
			qzone.setTargetUrl(url);
		}
		if (title != null) {
			qzone.setTitle(title);
		}
		if (urlImage != null) {
			qzone.setShareMedia(urlImage);
		}
		mController.setShareMedia(qzone);
		//QQ//
		QQShareContent qqShareContent = new QQShareContent();
		if (content != null) {
			qqShareContent.setShareContent(content);
		}
		if (title != null) {
			qqShareContent.setTitle(title);
		}
		if (url != null) {
			qqShareContent.setTargetUrl(url);
		}
		if (urlImage != null) {
			qqShareContent.setShareMedia(urlImage);
		}
		mController.setShareMedia(qqShareContent);
		//腾讯微博//
		TencentWbShareContent tencent = new TencentWbShareContent();
		if (content != null) {
			tencent.setShareContent(content);
		}
		if (url != null) {
			tencent.setTargetUrl(url);
		}
		if (urlImage != null) {
			tencent.setShareMedia(urlImage);
		}
		if (title != null) {
			tencent.setTitle(title);
		}
		mController.setShareMedia(tencent);
		//新浪//
		SinaShareContent sinaContent = new SinaShareContent();	
		if (urlImage != null) {
			sinaContent.setShareMedia(urlImage);
		}

		if (content != null) {
			sinaContent.setShareContent(content);
		}
		if (url != null) {
			sinaContent.setTargetUrl(url);
		}
		if (title != null) {
			sinaContent.setTitle(title);
		}
		mController.setShareMedia(sinaContent);
		//短信分享//
		SmsShareContent sms = new SmsShareContent();
		// The SMS text is set only when content, title and url are all non-null. It is joined with
		// one space and then two, so "Hi", "T", "u" gives "Hi T  u".
		if (content != null &&  title != null &&url != null) {
			sms.setShareContent(content+" "+title+"  "+url);
		}
		mController.setShareMedia(sms);
		//邮箱分享//
		MailShareContent mail = new MailShareContent();
		
		if (urlImage != null) {
			mail.setShareImage(urlImage);
		}
		if (title != null) {
			mail.setTitle(title);
		}
		// The mail body needs both content and url, joined by two spaces. Title and image are set
		// independently.
		if (content != null && url != null) {
			mail.setShareContent(content+"  "+url);
		}
		mController.setShareMedia(mail);
		
		
		// Opens the board after all content is set; the listener above then sets isShow to true.
		mController.openShare(html, false);
	}
	
}
