/*
 * Wraps one static Paho MqttAndroidClient so the app can connect, publish, subscribe and
 * disconnect through static calls. Either init or init2 must run first: each builds a new client
 * and options with a persistent session, a 5 s connect timeout and a 60 s keep-alive, sets pubKey
 * as user name and subKey as password, and installs the caller's MqttCallback for incoming
 * messages and lost connections. connect then uses those options. Publishes and subscriptions use
 * QoS 1. disconnect releases the client's Android resources on both success and failure.
 */
package com.elrotix.dms.android;

import android.content.Context;
import android.provider.Settings;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

public class DMS {
	/**
	 * Shared by every static method and null until init or init2 runs, so calling any other method
	 * first throws NullPointerException.
	 */
	private static MqttAndroidClient cli_;
	private static MqttConnectOptions opt_;
	public static void init(Context ctx,String pubKey,String subKey,MqttCallback callback){
	
		// The client id is "android_" plus the device's ANDROID_ID, so one device keeps the same
		// id across runs.
		String mDeviceID = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID); 
		cli_ = new MqttAndroidClient(ctx, "tcp://mqtt.dms.elrotix.com:1883", "android_" + mDeviceID);
		opt_ = new MqttConnectOptions();
		// With clean session off, the broker keeps this client's subscriptions and undelivered QoS
		// 1 messages between connections.
		opt_.setCleanSession(false);
		opt_.setConnectionTimeout(5);// 秒
		opt_.setKeepAliveInterval(60);// 秒
		opt_.setPassword(subKey.toCharArray());
		opt_.setUserName(pubKey);
		cli_.setCallback(callback);
	}
	/**初始化客户端
	 * 
	 * @param ctx	上下文
	 * @param pubKey 公钥
	 * @param subKey 订阅密钥
	 * @param clientId clientId,要求全局唯一
	 * @param callback 回调
	 */
	public static void init2(Context ctx,String pubKey,String subKey,String clientId,MqttCallback callback){

		// Unlike init, the caller supplies the id; under MQTT, a second client connecting with the
		// same id makes the broker drop the first.
		cli_ = new MqttAndroidClient(ctx, "tcp://mqtt.dms.elrotix.com:1883", clientId);
		opt_ = new MqttConnectOptions();
		opt_.setCleanSession(false);
		opt_.setConnectionTimeout(5);// 秒
		opt_.setKeepAliveInterval(60);// 秒
		opt_.setPassword(subKey.toCharArray());
		opt_.setUserName(pubKey);
		cli_.setCallback(callback);
	}
	
	/**发布
	 * 
	 * @param topic	主题
	 * @param payload 内容
	 * @param callback 回调
	 * @return 调用接口
	 * @throws MqttException
	 * @throws MqttPersistenceException
	 */
	public static IMqttDeliveryToken publish(String topic,byte[] payload,IMqttActionListener callback) throws MqttException, MqttPersistenceException{
		// QoS 1 is at-least-once delivery, so receivers may see duplicates; not retained means
		// later subscribers do not get this message.
		int qos = 1;
		boolean retained = false; //保留消息
		return cli_.publish(topic, payload, qos, retained, "", callback);
	}
	/**订阅一个主题
	 * 
	 * @param topic 主题
	 * @param callback 回调
	 * @return 调用接口
	 * @throws MqttException
	 */
	public static IMqttToken subscribe(String topic,IMqttActionListener callback) throws MqttException{
		return cli_.subscribe(topic, 1, "", callback);
	}
	/**订阅一组主题
	 * 
	 * @throws MqttException
	 */
	public static IMqttToken subscribe(String[] topic,IMqttActionListener callback) throws MqttException{
		// Paho needs one QoS per topic, so three topics give {1, 1, 1}.
		int[] qos = new int[topic.length];
		for( int i = 0;i < topic.length;i++ )
			qos[i] = 1;
		return cli_.subscribe(topic,qos, "", callback);
	}
	/**取消订阅一个主题
	 * 
	 * @throws MqttException
	 */
	public static IMqttToken unsubscribe(String topic,IMqttActionListener callback) throws MqttException{
		return cli_.unsubscribe(topic, "", callback);
	}
	/**取消订阅一组主题
	 * 
	 * @throws MqttException
	 */
	public static IMqttToken unsubscribe(String[] topic,IMqttActionListener callback) throws MqttException{
		return cli_.unsubscribe(topic, "", callback);
	}
	
	public static IMqttToken connect(IMqttActionListener callback) throws MqttException{
		// Returns at once; the listener later reports success or failure.
		return cli_.connect(opt_, "", callback);
	}
	/**断开连接并释放资源
	 * 
	 * @throws MqttException
	 */
	public static IMqttToken disconnect(
			final IMqttActionListener callback
			) throws MqttException{
		
		// Wraps the caller's listener so unregisterResources runs in both outcomes before
		// forwarding; a null callback is simply skipped.
		return cli_.disconnect("", new IMqttActionListener() {

			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				cli_.unregisterResources();
				if( callback != null )
					callback.onSuccess(asyncActionToken);
			}
			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				cli_.unregisterResources();
				if( callback != null )
					callback.onFailure(asyncActionToken, exception);
			}
		});
	}
}
