// Stand-in for the parking service: SOAP WebServiceApp, JSON services (port 9100), map cloud search and apk download, on in-memory data seeded from stubs/server/data.json.
package com.fenrolio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("unchecked")
public class Backend {
	private static final int PAGE = 10;
	/** findVersion's answer; by default the app's own version, so no update. */
	public String version = "1.0";
	public String verFlag = "0";
	public String downloadUrl = "http://parking.example:9100/download/parking.apk";
	private final Map<String, Object> db;
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;

	/** Reads the seed stubs/server/data.json afresh and serves on 127.0.0.1:port. */
	public static Backend start(int port) throws IOException {
		Backend b = new Backend();
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		b.server.createContext("/", b::handle);
		b.server.start();
		return b;
	}

	private Backend() throws IOException {
		db = (Map<String, Object>) new Json(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).value();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
		byte[] out;
		int code = 200;
		try {
			Map<String, String> q = query(x.getRequestURI().getRawQuery());
			if (path.matches("/(yuchewei|parking|app)/services/WebServiceApp")) {
				type = "text/xml;charset=UTF-8";
				out = soap(x.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/geosearch/v3/nearby") || path.equals("/geosearch/v3/bound")) {
				out = Json.write(search(path.endsWith("nearby"), q)).getBytes(StandardCharsets.UTF_8);
			} else if (path.matches("/(162|167|35|36|183|184|185)")) {
				out = Json.write(service(path.substring(1), q)).getBytes(StandardCharsets.UTF_8);
			} else if (path.matches("/download/[^/]+\\.apk")) {
				type = "application/vnd.android.package-archive";
				out = apk();
			} else if (path.matches("/logo/\\d+\\.png")) {
				type = "image/png";
				out = logo(Integer.parseInt(path.replaceAll("\\D", "")));
			} else {
				code = 404;
				out = ("no such service: " + path).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			type = "text/xml;charset=UTF-8";
			out = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ esc(String.valueOf(e)) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	// ---- SOAP: method element = first child of Body, parameters = its child elements

	private String soap(byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element call = first(first(env, "Body"), null);
		Map<String, String> p = new HashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent().trim());
		String m = call.getLocalName();
		return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns:" + m
				+ "Response xmlns:ns=\"http://web.app.webservice.com\"><return>" + esc(Json.write(call(m, p)))
				+ "</return></ns:" + m + "Response></soap:Body></soap:Envelope>";
	}

	private static Element first(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
		throw new IllegalArgumentException("no " + (localName == null ? "method" : localName) + " element");
	}

	private Map<String, Object> call(String method, Map<String, String> p) {
		String name = p.getOrDefault("username", "");
		Map<String, Object> u = user(name);
		switch (method) {
		case "findVersion":
			return ok(map("version_info", version, "flag", verFlag, "download_url", downloadUrl));
		case "findVerficationcode": {
			String flag = p.getOrDefault("flag", "");
			if (name.isEmpty()) return no("请输入手机号码");
			if (flag.equals("3") ? u != null : u == null) return no(u == null ? "用户不存在" : "该号码已注册");
			String c = String.valueOf(100000 + random.nextInt(900000));
			codes.put(name + "/" + flag, c);
			System.out.println("SMS to " + name + ": verification code " + c);
			return ok("");
		}
		case "UserRegister": {
			String pwd = p.getOrDefault("password", "");
			if (u != null) return no("该号码已注册");
			if (!useCode(name, "3", p.get("verCode"))) return no("验证码不正确");
			if (pwd.length() < 6) return no("密码不能少于6位");
			List<Object> users = list(db, "users");
			users.add(map("username", name, "password", pwd, "name", p.getOrDefault("name", ""),
					"telephone_number", p.getOrDefault("telephone_number", name), "image", "", "paypassword", "",
					"cars", new ArrayList<>(), "banks", new ArrayList<>(), "account", map("accountName", name, "balance", "0.00")));
			return ok(map("username", name));
		}
		}
		if (u == null) return no("用户不存在");
		switch (method) {
		case "UserLogin":
			if (!u.get("password").equals(p.get("password"))) return no("用户名或密码错误");
			return ok(Arrays.asList(map("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))));
		case "findUser":
			return ok(map("name", u.get("name"), "telephone_number", u.get("telephone_number"), "image", u.get("image")));
		case "modifyName":
			return set(u, "name", p.get("name"));
		case "modifyTelephone":
			String tel = p.getOrDefault("telephone_number", "");
			return tel.matches("1\\d{10}") ? set(u, "telephone_number", tel) : no("手机号码不正确");
		case "modifyImage":
			return set(u, "image", p.get("image"));
		case "modifyPassword":
			String pwd = p.getOrDefault("password", "");
			if (!useCode(name, "1", p.get("vercode"))) return no("验证码不正确");
			return pwd.length() < 6 ? no("密码不能少于6位") : set(u, "password", pwd);
		case "insertPaypassword":
			if (!"".equals(u.get("paypassword"))) return no("支付密码已设置");
			return payPassword(u, p.get("paypassword"));
		case "modifyPaypassword":
			if (!useCode(name, "2", p.get("vercode"))) return no("验证码不正确");
			return payPassword(u, p.get("paypassword"));
		case "addUserCar": {
			String plate = p.getOrDefault("car_number", "");
			if (plate.isEmpty()) return no("请输入车牌号");
			if (car(u, plate) != null) return no("该车辆已添加");
			String id = String.valueOf(nextId());
			list(u, "cars").add(map("id", id, "plateNo", plate, "type", p.getOrDefault("car_type", ""),
					"date", p.getOrDefault("car_date", ""), "path", p.getOrDefault("car_photo", ""), "flag", "0"));
			return ok(map("employee_id", id));
		}
		case "delUserCar": {
			Object car = car(u, p.getOrDefault("car_number", ""));
			if (car == null) return no("没有该车辆");
			list(u, "cars").remove(car);
			return ok(map("car_number", p.get("car_number")));
		}
		default:
			throw new IllegalArgumentException("unknown method " + method);
		}
	}

	/** The code last texted to this number for this flag, as the phone shows it; null once used. */
	public String sms(String user, String flag) {
		return codes.get(user + "/" + flag);
	}

	private boolean useCode(String user, String flag, String code) {
		if (code == null || code.isEmpty() || !code.equals(codes.get(user + "/" + flag))) return false;
		codes.remove(user + "/" + flag);
		return true;
	}

	private Map<String, Object> payPassword(Map<String, Object> u, String pwd) {
		return pwd != null && pwd.matches("\\d{6}") ? set(u, "paypassword", pwd) : no("支付密码须为6位数字");
	}

	private Map<String, Object> set(Map<String, Object> u, String key, String value) {
		if (value == null || value.isEmpty()) return no("内容不能为空");
		u.put(key, value);
		return ok(map(key, value));
	}

	private static Map<String, Object> ok(Object data) {
		return map("status", "1", "data", data);
	}

	private static Map<String, Object> no(String message) {
		return map("status", "0", "data", "", "message", message);
	}

	// ---- JSON services: 162 cars, 167 brands/models, 35 bank cards, 36 the account, 183 submit an order, 184 an order, 185 cancel/resubmit an order

	private Map<String, Object> service(String id, Map<String, String> q) {
		Map<String, Object> u = user(q.getOrDefault("username", ""));
		if (u == null) return map("result", "0", "message", "用户不存在");
		int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
		switch (id) {
		case "162":
			return page(list(u, "cars"), page, false);
		case "35":
			return page(list(u, "banks"), page, false);
		case "167":
			String brand = q.getOrDefault("id", "0");
			if (brand.equals("0")) return page(list(db, "brands"), page, true);
			for (Object b : list(db, "brands"))
				if (brand.equals(((Map<?, ?>) b).get("typeID"))) return page(list((Map<String, Object>) b, "models"), page, false);
			return page(new ArrayList<>(), page, false);
		case "36":
			return map("result", "1", "data", Arrays.asList(u.get("account")));
		case "183": {
			Map<String, Object> station = null;
			String stationId = q.getOrDefault("stationID", "");
			for (Object o : list(db, "stations"))
				if (!stationId.isEmpty() && stationId.equals(((Map<?, ?>) o).get("station_id"))) station = (Map<String, Object>) o;
			if (station == null) return map("result", "0", "message", "没有该停车场");
			if (q.getOrDefault("plateNo", "").isEmpty()) return map("result", "0", "message", "请选择车辆");
			List<Object> orders = list(db, "orders");
			int last = 0;
			for (Object o : orders) last = Math.max(last, Integer.parseInt((String) ((Map<?, ?>) o).get("id")));
			Date now = new Date();
			String date = q.getOrDefault("date", "");
			Map<String, Object> order = map("id", String.valueOf(last + 1), "username", u.get("username"),
					"orderNo", "P" + new SimpleDateFormat("yyyyMMdd").format(now) + (last + 1), "name", station.get("title"),
					"addr", station.get("address"), "vehicleType", "小型车", "parkType", "预约", "type", "0",
					"planBeg", date + " " + q.get("beg_time"), "planEnd", date + " " + q.get("end_time"), "plateNo", q.get("plateNo"),
					"submitDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), "flag", "0");
			orders.add(order);
			return map("result", "1", "data", Arrays.asList(order));
		}
		case "184": {
			Map<String, Object> order = order(u, q.get("id"));
			return order == null ? map("result", "0", "message", "没有该订单") : map("result", "1", "data", Arrays.asList(order));
		}
		default: {
			Map<String, Object> order = order(u, q.get("id"));
			if (order == null) return map("result", "0", "message", "没有该订单");
			boolean cancel = "0".equals(q.get("flag")), cancelled = "3".equals(order.get("flag"));
			if (cancel == cancelled) return map("result", "0", "message", cancel ? "订单已取消" : "订单未取消");
			order.put("flag", cancel ? "3" : "0");
			order.put(cancel ? "cancelDate" : "submitDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return map("result", "1", "data", Arrays.asList(order));
		}
		}
	}

	private Map<String, Object> order(Map<String, Object> u, String id) {
		for (Object o : list(db, "orders")) {
			Map<String, Object> order = (Map<String, Object>) o;
			if (order.get("id").equals(id) && order.get("username").equals(u.get("username"))) return order;
		}
		return null;
	}

	/** One page of ten, each row with nCount = total (brand rows without their models, with their logo); past the last page [{"dataRes":"0"}]. */
	private static Map<String, Object> page(List<Object> all, int page, boolean brands) {
		List<Object> rows = new ArrayList<>();
		for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
			Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) all.get(i));
			if (brands) {
				row.remove("models");
				row.put("path", "http://parking.example:9100/logo/" + row.get("typeID") + ".png");
			}
			row.put("nCount", all.size());
			rows.add(row);
		}
		if (rows.isEmpty()) rows.add(map("dataRes", "0"));
		return map("result", "1", "data", rows);
	}

	// ---- map cloud search (nearby: location=lng,lat & radius; bound: bounds=swlng,swlat;nelng,nelat)

	private Map<String, Object> search(boolean nearby, Map<String, String> q) {
		double[] a;
		double radius = Double.parseDouble(q.getOrDefault("radius", "1000"));
		try {
			a = Arrays.stream((nearby ? q.get("location") : q.get("bounds")).split("[,;]")).mapToDouble(Double::parseDouble).toArray();
			if (a.length != (nearby ? 2 : 4)) throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			return map("status", 2, "message", "参数错误");
		}
		// Neither ak nor geotable_id is required here; Baidu's geosearch v3 refuses a request
		// lacking them.
		String word = q.getOrDefault("q", "");
		List<Map<String, Object>> hits = new ArrayList<>();
		for (Object o : list(db, "stations")) {
			Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) o);
			List<?> loc = (List<?>) s.get("location");
			double lng = ((Number) loc.get(0)).doubleValue(), lat = ((Number) loc.get(1)).doubleValue();
			long d = nearby ? Math.round(distance(a[1], a[0], lat, lng)) : 0;
			boolean in = nearby ? d <= radius : lng >= a[0] && lat >= a[1] && lng <= a[2] && lat <= a[3];
			if (!in || !(s.get("title") + " " + s.get("address")).contains(word)) continue;
			s.put("distance", d);
			hits.add(s);
		}
		hits.sort((x, y) -> Long.compare((Long) x.get("distance"), (Long) y.get("distance")));
		int size = Math.min(50, Integer.parseInt(q.getOrDefault("page_size", "10")));
		int from = Integer.parseInt(q.getOrDefault("page_index", "0")) * size;
		List<Map<String, Object>> page = hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()));
		return map("status", 0, "total", hits.size(), "size", page.size(), "contents", page);
	}

	/** Haversine distance in metres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	// ---- files

	/** A small apk-shaped zip naming the offered version (the line repeated so the download has some length). */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.setLevel(0);
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			for (int i = 0; i < 200; i++) zip.write(("com.fenrolio.main " + version + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static byte[] logo(int id) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(id * 0.17f % 1, 0.6f, 0.85f);
		for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bytes);
		return bytes.toByteArray();
	}

	// ---- helpers

	private Map<String, Object> user(String name) {
		for (Object u : list(db, "users"))
			if (((Map<?, ?>) u).get("username").equals(name)) return (Map<String, Object>) u;
		return null;
	}

	private static Object car(Map<String, Object> u, String plate) {
		for (Object c : list(u, "cars"))
			if (((Map<?, ?>) c).get("plateNo").equals(plate)) return c;
		return null;
	}

	private int nextId() {
		int max = 0;
		for (Object u : list(db, "users"))
			for (Object c : list((Map<String, Object>) u, "cars")) max = Math.max(max, Integer.parseInt((String) ((Map<?, ?>) c).get("id")));
		return max + 1;
	}

	private static List<Object> list(Map<String, Object> m, String key) {
		return (List<Object>) m.get(key);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The little JSON the seed and the answers need: objects, arrays, strings, numbers, true/false/null. */
	private static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			ws();
			char c = s.charAt(i);
			if (c == '{' || c == '[') {
				boolean obj = c == '{';
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				i++;
				ws();
				if (s.charAt(i) == (obj ? '}' : ']')) i++;
				else do {
					if (obj) {
						ws();
						String k = string();
						ws();
						i++;
						m.put(k, value());
					} else l.add(value());
					ws();
				} while (s.charAt(i++) == ',');
				return obj ? m : l;
			}
			if (c == '"') return string();
			int j = i;
			while (i < s.length() && "+-.eE0123456789truefalsn".indexOf(s.charAt(i)) >= 0) i++;
			String t = s.substring(j, i);
			return t.equals("null") ? null : t.equals("true") || t.equals("false") ? Boolean.valueOf(t) : Double.valueOf(t);
		}

		private String string() {
			StringBuilder b = new StringBuilder();
			for (i++; s.charAt(i) != '"'; i++) {
				char c = s.charAt(i);
				if (c == '\\') {
					c = s.charAt(++i);
					int k = "bfnrt".indexOf(c);
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
						i += 4;
					} else if (k >= 0) c = "\b\f\n\r\t".charAt(k);
				}
				b.append(c);
			}
			i++;
			return b.toString();
		}

		private void ws() {
			while (Character.isWhitespace(s.charAt(i))) i++;
		}

		static String write(Object o) {
			if (o instanceof Map) {
				StringBuilder b = new StringBuilder("{");
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
					b.append(b.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
				return b.append('}').toString();
			}
			if (o instanceof List) {
				StringBuilder b = new StringBuilder("[");
				for (Object v : (List<?>) o) b.append(b.length() > 1 ? "," : "").append(write(v));
				return b.append(']').toString();
			}
			if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
			if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
			StringBuilder b = new StringBuilder("\"");
			for (char c : o.toString().toCharArray())
				b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			return b.append('"').toString();
		}
	}
}
