/*
 * Wraps the JPush SDK calls the app uses: alias and tag registration, local notifications,
 * notification builder styles, clearing notifications and reading the registration id. Every call
 * passes the application context from FMBApplication. Alias and tag results come back through two
 * callbacks that only log the result code.
 */
package com.prilafen.fmb.mvc.widget.jpush;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.data.JPushLocalNotification;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.Set;

public class JpushAPI {
	private Logger logger = new Logger(getClass().getSimpleName());
	public static JpushAPI self;
	/**
	 * Returns self if it is set, otherwise a new JpushAPI.
	 */
	public static JpushAPI getInsert(){
		if(self == null){
			return new JpushAPI();
		}
		return self;
	}
	/**
	   * 调用SDK添加别名
	   */
	public void setAlias(){
		// Requires a logged-in user, because getLoginInfo() is dereferenced for the id, and that
		// id as a string becomes the alias: id 42 gives the alias "42".
		logger.e("用户Id：" + String.valueOf(FMWession.getInstance().getLoginInfo().getId()));
		JPushInterface.setAliasAndTags(FMBApplication.getContext(), String.valueOf(FMWession.getInstance().getLoginInfo().getId()), null, mAliasCallback);
	}

	/**
	 * 清除别名
	 */
	public void cleanAlias(){
		JPushInterface.setAliasAndTags(FMBApplication.getContext(), "", null, mAliasCallback);
	}

	/**
	 * 设置标签
	 * @param tagSet
	 */
	public void setTags(Set<String> tagSet){
		JPushInterface.setAliasAndTags(FMBApplication.getContext(), null, tagSet, mTagsCallback);
	}

	/**
	 * 新建 本地推送 消息
	 * @param notification
	 */
	public void addLocalNotification(JPushLocalNotification notification){
		JPushInterface.addLocalNotification(FMBApplication.getContext(), notification);
	}

	/**
	 * 设置基础通知样式
	 * @param notification
	 */
	public void setBasicPushNotificationBuilder(BasicPushNotificationBuilder notification){
		// Builder ids 1 and 2 differ, so the basic and custom builders are registered under
		// separate ids.
		JPushInterface.setPushNotificationBuilder(1, notification);
	}
	/**
	 * 设置自定义通知
	 * @param notification
	 */
	public void setCustomPushNotificationBuilder(CustomPushNotificationBuilder notification){
		JPushInterface.setPushNotificationBuilder(2, notification);
	}

	/**
	 * 清除所有通知
	 */
	public void clearLocalNotifications(){
		JPushInterface.clearAllNotifications(FMBApplication.getContext());
	}
	
	/**
	 * 获取极光推送注册ID
	 */
	public String getRegistrationID(){
		return JPushInterface.getRegistrationID(FMBApplication.getContext());
	}

	/**
	 * 极光推送  --- 设置Alias 别名回调函数
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 is logged as success; any other code is logged with its value and nothing is
			// retried.
			switch (code) {
				case 0:
					logger.i("-----极光推设置别名成功----");
					break;
				default:
					logger.i("-----极光推送错误代码----"+code);
			}
		}
	};
	/**
	 * 极光推送  --- 设置Tags 回调函数
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Same scheme as mAliasCallback; setTags reports through this callback.
			switch (code) {
				case 0:
					logger.i("---Set tag and alias success--");
					break;
				default:
					logger.i("-----Failed with errorCode =----"+ code);
			}
		}
	};
}
