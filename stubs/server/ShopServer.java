/*
 * Stand-in for the shop's API server, which can't be had here. Accounts are kept in memory and
 * checked for real (register adds one, resetpwd changes its password); the catalogue (banner,
 * index, type_new) and the pictures are the files beside this one, with {host} in them replaced
 * by this server's address. Run alone: java stubs/server/ShopServer.java PORT (from the project
 * root); tests start it in-process.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {

	private static final Path DATA = Paths.get("stubs", "server");

	/** Account name to password, in the order of registration (an account's id is its place). */
	private final Map<String, String> accounts = new LinkedHashMap<>();
	private final HttpServer http;

	public ShopServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		ShopServer server = new ShopServer(Integer.parseInt(args[0]));
		System.out.println("ShopServer on " + server.url());
	}

	/** The base URL for the app's shop.api. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> form = parseForm(new String(readAll(exchange), StandardCharsets.UTF_8));
		String reply;
		synchronized (accounts) {
			reply = account(name, form.getOrDefault("username", ""), form.getOrDefault("pwd", ""));
		}
		Path file = DATA.resolve(name.contains(".") ? name : name + ".json");
		byte[] body;
		if (reply != null) {
			body = reply.getBytes(StandardCharsets.UTF_8);
		} else if (!name.contains("/") && Files.isRegularFile(file)) {
			body = Files.readAllBytes(file);
			if (name.endsWith(".png")) {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
			} else {
				body = new String(body, StandardCharsets.UTF_8)
						.replace("{host}", exchange.getRequestHeaders().getFirst("Host"))
						.getBytes(StandardCharsets.UTF_8);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The reply to an account request, or null when the path is none. */
	private String account(String name, String username, String pwd) {
		boolean known = accounts.containsKey(username);
		switch (name) {
			case "login":
				if (!known || !accounts.get(username).equals(pwd)) {
					return refuse("账户或密码错误");
				}
				int id = new ArrayList<>(accounts.keySet()).indexOf(username) + 1;
				return "{\"code\":0,\"name\":" + quote(username) + ",\"id\":" + id
						+ ",\"level\":1,\"img_url\":\"\",\"remark\":\"\",\"balance\":\"0.00\",\"bondmoney\":\"0.00\""
						+ ",\"zfb_account\":\"\",\"onlycode\":\"" + Integer.toHexString((username + pwd).hashCode()) + "\"}";
			case "register":
				if (known) {
					return refuse("账户已存在");
				}
				accounts.put(username, pwd);
				return "{\"code\":0,\"msg\":\"注册成功\"}";
			case "resetpwd":
				if (!known) {
					return refuse("账户不存在");
				}
				accounts.put(username, pwd);
				return "{\"code\":0,\"msg\":\"密码已重置\"}";
			default:
				return null;
		}
	}

	private static String refuse(String msg) {
		return "{\"code\":1,\"msg\":" + quote(msg) + "}";
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
