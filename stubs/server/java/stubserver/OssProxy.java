package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * The way to the stand-in for the Aliyun OSS hosts (oss-cn-hangzhou.aliyuncs.com and its bucket hosts, and the bucket host the goods screens show images from): an HTTP proxy on
 * 127.0.0.1 that tunnels CONNECT to an HTTPS port of the stand-in, which holds a self-signed certificate for those hosts
 * (made at the first start with the JDK's keytool) and answers with the stand-in's own handler. Plain proxied requests
 * go to the stand-in's HTTP port. {@link #route()} points this JVM at it: proxy and trust store settings.
 */
final class OssProxy {
	private static final String PASS = "standin";
	private static final String[] HOSTS = {"oss-cn-hangzhou.aliyuncs.com", "*.oss-cn-hangzhou.aliyuncs.com", "*.aliyuncs.com", "*.oss.example"};
	private static File keyStore;
	private static File trustStore;

	private final HttpsServer https;
	private final ServerSocket proxy;
	private final int httpPort;

	OssProxy(HttpHandler handler, Executor executor, int httpPort) throws IOException {
		this.httpPort = httpPort;
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
		https.createContext("/", handler);
		https.setExecutor(executor);
		https.start();
		proxy = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
		daemon(this::accept, "oss-proxy");
	}

	int port() {
		return proxy.getLocalPort();
	}

	/** Sends this JVM's outside HTTP(S) traffic through the proxy and trusts the stand-in's certificate. */
	void route() {
		String port = String.valueOf(port());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASS);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(load(trustStore));
			SSLContext client = SSLContext.getInstance("TLS");
			client.init(null, tmf.getTrustManagers(), null);
			SSLContext.setDefault(client);
			HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
		} catch (Exception e) {
			throw new IllegalStateException("cannot trust the stand-in's certificate", e);
		}
		HttpsURLConnection.setDefaultHostnameVerifier(OssProxy::verify);
	}

	void stop() {
		https.stop(0);
		try {
			proxy.close();
		} catch (IOException ignored) {
		}
	}

	/** The bucket and key a request names, as the path it is kept under ("/oss/bucket/key"); other requests keep their path. */
	static String path(String host, String path) {
		if (host == null || !host.contains(".aliyuncs.com") && !host.contains(".oss.example")) return path;
		int colon = host.indexOf(':');
		String h = colon < 0 ? host : host.substring(0, colon);
		return h.startsWith("oss-") ? "/oss" + path : "/oss/" + h.substring(0, h.indexOf('.')) + path;
	}

	/** Host name check against the certificate's DNS names, wildcards matching one label, as a device's default does. */
	static boolean verify(String host, SSLSession session) {
		try {
			X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
			if (cert.getSubjectAlternativeNames() == null) return false;
			for (List<?> san : cert.getSubjectAlternativeNames()) {
				if (!Integer.valueOf(2).equals(san.get(0))) continue;
				String name = san.get(1).toString().toLowerCase();
				String h = host.toLowerCase();
				if (name.equals(h)) return true;
				if (name.startsWith("*.") && h.endsWith(name.substring(1)) && h.indexOf('.') == h.length() - name.length() + 1) return true;
			}
		} catch (Exception ignored) {
		}
		return false;
	}

	private void accept() {
		while (!proxy.isClosed()) {
			try {
				Socket s = proxy.accept();
				daemon(() -> tunnel(s), "oss-proxy-conn");
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One client connection: CONNECT goes to the HTTPS port, a plain request (with its head) to the HTTP port. */
	private void tunnel(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			byte[] head = readHead(in);
			String line = new String(head, StandardCharsets.ISO_8859_1);
			boolean connect = line.regionMatches(true, 0, "CONNECT ", 0, 8);
			try (Socket up = new Socket("127.0.0.1", connect ? https.getAddress().getPort() : httpPort)) {
				if (connect) c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				else up.getOutputStream().write(head);
				Thread back = daemon(() -> pump(up, c), "oss-proxy-back");
				pump(c, up);
				back.join();
			}
		} catch (Exception ignored) {
		}
	}

	private static void pump(Socket from, Socket to) {
		byte[] buf = new byte[8192];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException ignored) {
		}
	}

	private static byte[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int b;
		int matched = 0;
		while (matched < 4 && (b = in.read()) >= 0) {
			bo.write(b);
			matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
		}
		return bo.toByteArray();
	}

	private static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** The certificate for the OSS hosts, made once for this JVM; the trust store holds it alone. */
	private static synchronized SSLContext serverContext() throws IOException {
		try {
			if (keyStore == null) {
				File dir = Files.createTempDirectory("oss-standin").toFile();
				File ks = new File(dir, "server.p12");
				StringBuilder san = new StringBuilder("SAN=");
				for (String h : HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
				String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
				Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "oss", "-keyalg", "RSA", "-keysize", "2048",
						"-validity", "3650", "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12",
						"-keystore", ks.getPath(), "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
				String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				if (p.waitFor() != 0) throw new IOException("keytool: " + out);
				KeyStore trust = KeyStore.getInstance("PKCS12");
				trust.load(null, null);
				trust.setCertificateEntry("oss", load(ks).getCertificate("oss"));
				File ts = new File(dir, "trust.p12");
				try (FileOutputStream o = new FileOutputStream(ts)) {
					trust.store(o, PASS.toCharArray());
				}
				keyStore = ks;
				trustStore = ts;
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(load(keyStore), PASS.toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static KeyStore load(File f) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(f)) {
			ks.load(in, PASS.toCharArray());
		}
		return ks;
	}
}
