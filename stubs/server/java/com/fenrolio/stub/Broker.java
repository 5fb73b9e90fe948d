// Stand-in for the DMS MQTT host (mqtt.dms.elrotix.com): an in-process Moquette broker on 127.0.0.1 that accepts any client and keys, in memory, recording what is published.
package com.fenrolio.stub;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class Broker {
	/** Every message published to the broker, as {topic, payload}. */
	private static final List<String[]> published = Collections.synchronizedList(new ArrayList<>());
	private static Server server;

	public static void start(int port) throws IOException {
		Properties p = new Properties();
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", String.valueOf(port));
		p.setProperty("websocket_port", "disabled");
		p.setProperty("allow_anonymous", "true");
		p.setProperty("persistence_enabled", "false");
		p.setProperty("telemetry_enabled", "false");
		published.clear();
		server = new Server();
		server.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
			@Override
			public String getID() {
				return "recorder";
			}

			@Override
			public void onPublish(InterceptPublishMessage msg) {
				published.add(new String[] { msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8) });
				super.onPublish(msg);
			}

			@Override
			public void onSessionLoopError(Throwable error) {
				error.printStackTrace();
			}
		}));
	}

	/** Every payload published on topic so far, in order. */
	public static List<String> published(String topic) {
		List<String> payloads = new ArrayList<>();
		synchronized (published) {
			for (String[] m : published)
				if (m[0].equals(topic)) payloads.add(m[1]);
		}
		return payloads;
	}

	public static void stop() {
		if (server != null) server.stopServer();
		server = null;
	}
}
