/*
 * Stand-in for the app's config server (the maker's file server, which can't be had).
 * A small static file server on 127.0.0.1 built on the JDK's com.sun.net.httpserver.HttpServer:
 * it serves the files of one folder (stubs/cfgserver/ holds the data NetDataService asks for:
 * appcfg/examcfgone11.json, message/message2.json, appcfg/applist9.json). The query string
 * (NetDataService's "?=<time>" anti-cache suffix) is ignored. In a served .json file the token
 * "{{BASE}}" is replaced by this server's base address, so addresses in the data point back here.
 * Point NetDataService at it with the system properties ralnebex.cfg.url / ralnebex.cfg.url.backup
 * set to getBaseUrl().
 * Run by hand: java com.ralnebex.stub.CfgServer [folder] [port]
 */
package com.ralnebex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CfgServer {

	/** 数据中代表本服务基础地址的占位符 */
	public static final String BASE_TOKEN = "{{BASE}}";

	private final File mRootDir;
	private HttpServer mServer = null;

	public CfgServer(File rootDir) {
		this.mRootDir = rootDir;
	}

	/**
	 * 在 127.0.0.1 的指定端口启动服务（0 表示由系统分配），返回实际端口
	 */
	public synchronized int start(int port) throws IOException {
		if (mServer != null) {
			return getPort();
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.start();
		mServer = server;
		return getPort();
	}

	public synchronized void stop() {
		if (mServer != null) {
			mServer.stop(0);
			mServer = null;
		}
	}

	public synchronized int getPort() {
		return mServer == null ? -1 : mServer.getAddress().getPort();
	}

	/** 形如 http://127.0.0.1:port/ ，可直接作为 NetDataService 的基础地址 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			// getPath() 不含查询串，"?=时间戳" 被忽略
			File file = new File(mRootDir, exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				send(exchange, 404, "text/plain; charset=utf-8",
						"not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			send(exchange, 200, "application/json; charset=utf-8",
					text.replace(BASE_TOKEN, getBaseUrl()).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "stubs/cfgserver");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		CfgServer server = new CfgServer(dir);
		server.start(port);
		System.out.println("config server stand-in serving " + dir.getAbsolutePath() + " at " + server.getBaseUrl());
		Thread.currentThread().join();
	}
}
