package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: answers the app's POST calls in its envelope
 * {res_hd:{res_code,msg}, res_bd}, keeps all state in memory (Db), and serves uploads
 * (the Aliyun OSS endpoint), its plain pages and other files back. Like the real backend with its IM server, it
 * imports its groups, its accounts' names and faces, and the friend pairs of mutual follows into
 * the in-process IM stand-in, when that is on the class path.
 */
public final class BackendServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public final Db db = new Db();
	private final Map<String, Endpoint> routes = new LinkedHashMap<>();
	private final HttpServer http;
	private OssProxy oss;
	private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "backend-stand-in");
		t.setDaemon(true);
		return t;
	});

	private BackendServer(int port) throws IOException {
		AccountApi.register(routes);
		FeedApi.register(routes);
		SocialApi.register(routes);
		ShopTabApi.register(routes);
		WalletApi.register(routes);
		ShopApi.register(routes);
		RecruitApi.register(routes);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		db.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		// The IM groups are set up on the IM service with their names and faces.
		for (JsonElement e : db.refEl("imGroups").getAsJsonArray()) {
			JsonObject g = e.getAsJsonObject();
			String id = AccountApi.str(g.get("groupId")), name = AccountApi.str(g.get("groupName")), face = db.url(AccountApi.str(g.get("groupFaceurl")));
			AccountApi.inProcess(() -> com.tencent.imsdk.TIMGroupManager.getInstance().importGroup(id, name, face));
		}
	}

	public static BackendServer start(int port) {
		try {
			BackendServer s = new BackendServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("cannot start backend stand-in", e);
		}
	}

	public String baseUrl() {
		return db.baseUrl;
	}

	/**
	 * Points this JVM's requests to the Aliyun OSS hosts (uploads and their URLs) at this stand-in: starts its proxy and
	 * sets the proxy and trust store settings. Call before the app builds its OSSClient.
	 */
	public synchronized void routeOssHere() {
		try {
			if (oss == null) oss = new OssProxy(this::serve, pool, http.getAddress().getPort());
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the OSS proxy", e);
		}
		oss.route();
	}

	public void stop() {
		if (oss != null) oss.stop();
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		BackendServer s = start(port);
		System.out.println(s.baseUrl());
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod().toUpperCase();
			String path = OssProxy.path(ex.getRequestHeaders().getFirst("Host"), ex.getRequestURI().getPath());
			byte[] in = readAll(ex.getRequestBody());
			if ("POST".equals(method) && !path.startsWith("/oss/")) {
				api(ex, path, in);
			} else if ("PUT".equals(method) || "POST".equals(method) && path.startsWith("/oss/")) {
				synchronized (db) {
					db.files.put(path, in);
				}
				ex.getResponseHeaders().add("ETag", "\"" + md5(in) + "\"");
				ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
				send(ex, 200, new byte[0], null);
			} else if ("GET".equals(method) || "HEAD".equals(method)) {
				byte[] data;
				synchronized (db) {
					data = db.files.get(path);
				}
				if (data == null && path.startsWith("/files/") && !path.contains("..")) {
					try (InputStream r = BackendServer.class.getResourceAsStream("/stubserver" + path)) {
						if (r != null) data = readAll(r);
					}
				}
				if (data == null && path.startsWith("/files/") && path.endsWith(".png")) data = swatch(path);
				if (data == null && path.startsWith("/files/") && path.endsWith(".apk")) data = updatePackage(db);
				if (data == null) send(ex, 404, new byte[0], null);
				else send(ex, 200, "HEAD".equals(method) ? null : data, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
			} else {
				send(ex, 405, new byte[0], null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0], null);
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String path, byte[] in) throws IOException {
		String headerToken = ex.getRequestHeaders().getFirst("access_token");
		if (headerToken == null) headerToken = ex.getRequestHeaders().getFirst("accessToken");
		Req r = new Req(db, path, new String(in, StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("Content-Type"), headerToken);
		Map<String, Object> hd = new LinkedHashMap<>();
		Object bd;
		Endpoint ep = routes.get(path);
		try {
			if (ep == null) throw new ApiError("0", "未知接口 " + path);
			synchronized (db) {
				bd = ep.handle(r);
			}
			hd.put("res_code", "1");
			hd.put("msg", r.okMsg);
		} catch (ApiError e) {
			hd.put("res_code", e.code);
			hd.put("msg", e.getMessage());
			bd = null;
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("res_hd", hd);
		out.put("res_bd", bd == null ? new LinkedHashMap<>() : bd);
		send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		if (data == null) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(data);
			}
		}
	}

	/** Image files named in the reference data: a small solid swatch whose colour follows the name. */
	private static byte[] swatch(String name) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
		for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", bo);
		return bo.toByteArray();
	}

	/** The offered update (ref appVersion): an archive naming its version, not signed by the app's maker. */
	private static byte[] updatePackage(Db db) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bo)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
			zip.write(AccountApi.str(db.ref("appVersion").get("version_num")).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bo.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
