/*
 * Stand-in for the FuPin API server behind APIClientBase.API_URL, JDK only. It serves POST
 * /con/catelist and /con/artlist from fupin-data.txt beside it, refuses a request whose sign is
 * not md5(secret + every other field as key+value sorted by key + secret) with 403, gives a new
 * token for an empty or unknown dc and keeps a known one, and pages articles by cid: cmd=reload
 * gives the first page_size, next the page_size after article id. Images are not served.
 */
package net.pelrolin.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class FuPinStubServer implements HttpHandler {

	/** The secret the app signs with (APIClientBase.APPSECRET). */
	public static final String APPSECRET = "APP_SECRET_PLACEHOLDER";
	public static final int PORT = 8091;

	private final String mSecret;
	private final HttpServer mServer;
	/** category id and name, in order */
	private final Map<String, String> mCategories = new LinkedHashMap<String, String>();
	/** article rows: cid, id, title, desc, releasetime, url, thumb */
	private final List<String[]> mArticles = new ArrayList<String[]>();
	/** focus rows, as article rows; an empty url is "-" in the file */
	private final List<String[]> mFocus = new ArrayList<String[]>();
	private final Set<String> mTokens = new HashSet<String>();

	public FuPinStubServer(int port, String secret) throws IOException {
		mSecret = secret;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				FuPinStubServer.class.getResourceAsStream("fupin-data.txt"),
				StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			String[] f = line.split("\t");
			if (f[0].equals("cate")) {
				mCategories.put(f[1], f[2]);
			} else if (f[0].equals("art") || f[0].equals("focus")) {
				String[] row = { f[1], f[2], f[3], f[4], f[5], f[6].equals("-") ? "" : f[6], f[7] };
				(f[0].equals("art") ? mArticles : mFocus).add(row);
			}
		}
		reader.close();
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this);
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new TreeMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String json = null;
		int status = 200;
		if (!"POST".equals(exchange.getRequestMethod())
				|| !(path.endsWith("/con/catelist") || path.endsWith("/con/artlist"))) {
			status = 404;
		} else if (!sign(fields).equals(fields.get("sign"))) {
			status = 403;
		} else {
			String token = fields.get("dc");
			synchronized (mTokens) {
				if (token == null || !mTokens.contains(token)) {
					token = UUID.randomUUID().toString().replace("-", "");
					mTokens.add(token);
				}
			}
			String data = path.endsWith("/con/catelist") ? categories() : articles(fields);
			json = "{\"token\":\"" + token + "\",\"data\":" + data + "}";
		}
		byte[] out = (json == null ? "" + status : json).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private String sign(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder(mSecret);
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(e.getKey()).append(e.getValue());
			}
		}
		sb.append(mSecret);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(
					sb.toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String categories() {
		StringBuilder sb = new StringBuilder("{\"cate\":[");
		for (Map.Entry<String, String> e : mCategories.entrySet()) {
			sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",");
			sb.append("{\"id\":").append(quote(e.getKey())).append(",\"name\":")
					.append(quote(e.getValue())).append('}');
		}
		return sb.append("]}").toString();
	}

	/**
	 * reload: the category's first page_size articles; next: the page_size after article id, none
	 * when that id is not in the category.
	 */
	private String articles(Map<String, String> fields) {
		String cid = fields.get("cid");
		List<String[]> list = new ArrayList<String[]>();
		for (String[] row : mArticles) {
			if (row[0].equals(cid)) {
				list.add(row);
			}
		}
		int from = 0;
		if ("next".equals(fields.get("cmd"))) {
			from = list.size();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i)[1].equals(fields.get("id"))) {
					from = i + 1;
				}
			}
		}
		int size = Integer.parseInt(fields.get("page_size"));
		List<String[]> focus = new ArrayList<String[]>();
		for (String[] row : mFocus) {
			if (row[0].equals(cid)) {
				focus.add(row);
			}
		}
		return "{\"articles\":" + rows(list.subList(from, Math.min(from + size, list.size())))
				+ ",\"focus\":" + rows(focus) + "}";
	}

	private static String rows(List<String[]> rows) {
		String[] keys = { "id", "title", "desc", "releasetime", "url", "thumb" };
		StringBuilder sb = new StringBuilder("[");
		for (String[] row : rows) {
			sb.append(sb.length() > 1 ? ",{" : "{");
			for (int k = 0; k < keys.length; k++) {
				sb.append(k > 0 ? "," : "").append(quote(keys[k])).append(':')
						.append(quote(row[k + 1]));
			}
			sb.append('}');
		}
		return sb.append(']').toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/**
	 * Starts the server on its own: [port], 8091 by default.
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		new FuPinStubServer(port, APPSECRET).start();
		System.out.println("FuPin stub server on http://127.0.0.1:" + port);
	}
}
