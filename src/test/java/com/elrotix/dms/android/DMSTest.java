package com.elrotix.dms.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.fenrolio.main.BackendTest;
import com.fenrolio.stub.Broker;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DMSTest extends BackendTest {
	private final List<String> received = new ArrayList<String>();
	private final List<String> done = new ArrayList<String>();

	/** Starts the broker and gives bindService paho's real MqttService, as the device would. */
	public static void startMqtt() throws Exception {
		Broker.start(1883);
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MqttService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, MqttService.class),
				Robolectric.setupService(MqttService.class).onBind(intent));
	}

	/** Whether DMS's client holds its connection, the state that a publish needs. */
	public static boolean connected() {
		try {
			Field cli = DMS.class.getDeclaredField("cli_");
			cli.setAccessible(true);
			return ((MqttAndroidClient) cli.get(null)).isConnected();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Before
	public void start() throws Exception {
		startMqtt();
	}

	@After
	public void stop() {
		Broker.stop();
	}

	private IMqttActionListener step(final String name) {
		return new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken token) {
				done.add(name);
			}

			@Override
			public void onFailure(IMqttToken token, Throwable e) {
				throw new AssertionError(name, e);
			}
		};
	}

	private void await(String name) {
		waitFor(() -> done.contains(name));
	}

	@Test
	public void subscribesPublishesAndReceivesThroughTheBroker() throws Exception {
		DMS.init2(RuntimeEnvironment.getApplication(), "pub", "sub", "dms-test", new MqttCallback() {
			@Override
			public void connectionLost(Throwable cause) {
			}

			@Override
			public void messageArrived(String topic, MqttMessage message) {
				received.add(topic + "=" + new String(message.getPayload()));
			}

			@Override
			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
		DMS.connect(step("connect"));
		await("connect");
		DMS.subscribe("/a", step("sub a"));
		DMS.subscribe(new String[] { "/b", "/c" }, step("sub bc"));
		await("sub a");
		await("sub bc");
		DMS.publish("/a", "1".getBytes(), step("pub a"));
		DMS.publish("/c", "2".getBytes(), step("pub c"));
		waitFor(() -> received.size() == 2);
		DMS.unsubscribe("/a", step("unsub a"));
		await("unsub a");
		DMS.publish("/a", "3".getBytes(), step("pub a2"));
		DMS.publish("/b", "4".getBytes(), step("pub b"));
		waitFor(() -> received.size() == 3);
		Collections.sort(received);
		assertEquals("[/a=1, /b=4, /c=2]", received.toString());
		DMS.disconnect(step("disconnect"));
		await("disconnect");
	}

	@Test
	public void connectingToABrokerThatNeverAnswersFailsWithinSeconds() throws Exception {
		Broker.stop();
		InetSocketAddress host = new InetSocketAddress("127.0.0.1", 1883);
		List<Socket> waiting = new ArrayList<Socket>();
		try (ServerSocket silent = new ServerSocket(1883, 1, host.getAddress())) {
			try {
				// Fills the accept queue of a host that never accepts: a further connection gets no answer.
				for (int i = 0; i < 64; i++) {
					Socket s = new Socket();
					waiting.add(s);
					s.connect(host, 500);
				}
			} catch (SocketTimeoutException full) {
			}
			DMS.init2(RuntimeEnvironment.getApplication(), "pub", "sub", "dms-timeout", null);
			DMS.connect(new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken token) {
				}

				@Override
				public void onFailure(IMqttToken token, Throwable e) {
					done.add("failed");
				}
			});
			// Two tries (MQTT 3.1.1, then 3.1) of five seconds each.
			waitFor(() -> done.contains("failed"), 30000);
		} finally {
			for (Socket s : waiting) {
				s.close();
			}
		}
	}
}
