package com.mobile.xilibuy.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * https通信用のSocketFactory。Host Name verifyはON
 * 
 */
public class SecureSocketFactory implements LayeredSocketFactory, SocketFactory {

	/** SSLContext（初回使用時に生成） */
	private SSLContext sslContext = null;

	/**
	 * SSLContext作成
	 * 
	 * @return SSLContext
	 * @throws IOException
	 */
	private static SSLContext createSslContext() throws IOException {
		SSLContext sslcontext = null;
		try {
			sslcontext = SSLContext.getInstance("TLS");
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            X509TrustManager tm = new CertChainTrustManager(null);
            TrustManager tms[] = new TrustManager[]{tm};
            // Null key managers mean no client certificate is offered; a null SecureRandom selects
            // the default source.
            sslcontext.init(null, tms, null);
		} catch (Exception e) {
			 // Any failure becomes an IOException that carries only the message; the original
			 // cause is not attached.
			 throw new IOException(e.getMessage());
		}
		return sslcontext;
	}

	/**
	 * SSLContext取得
	 * 
	 * @return SSLContext
	 * @throws IOException
	 */
	private SSLContext getSslContext() throws IOException {
		// Built on first use, then reused for every socket this factory creates.
		if (sslContext == null) {
			sslContext = createSslContext();
		}

		return sslContext;
	}

	/**
	 * Connects to the specified destination socket. If null value is passed to
	 * the sock parameter, a new socket is created.
	 * 
	 * @param sock
	 *            the Socket object to connect, or null
	 * @param host
	 *            the host name/IP
	 * @param port
	 *            the port on the host
	 * @param localAddress
	 *            the local host name/IP to bind the socket to
	 * @param localPort
	 *            the port on the local machine
	 * @param params
	 *            HttpConnectionParams
	 * @return socket connected, bound to localAddress/localPort if given, with
	 *         the socket timeout from the given HttpConnectionParams
	 * @throws IOException
	 *             if an I/O error occurs while creating the socket
	 */
	@Override
	public Socket connectSocket(final Socket sock, final String host,
			final int port, final InetAddress localAddress, final int localPort,
			final HttpParams params) throws IOException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A passed-in socket must be an SSLSocket, otherwise this cast throws ClassCastException.
		SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock
				: createSocket());

		// Binds only when a local address or a positive port is requested; a negative port is
		// turned into 0, meaning any free port.
		if ((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			int bindPort = localPort;
			if (bindPort < 0) {
				bindPort = 0; // indicates "any"
			}
			InetSocketAddress isa = new InetSocketAddress(localAddress, bindPort);
			sslsock.bind(isa);
		}
		// Both timeouts come from params and are applied in this order; 0 means wait indefinitely.
		sslsock.connect(remoteAddress, connTimeout);
		sslsock.setSoTimeout(soTimeout);
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslsock);
		return sslsock;
	}

	/**
	 * Creates a new socket which is not connected to any host. The socket will
	 * be created by SSLSocketFactory
	 * 
	 * @return Socket
	 * @throws IOException
	 *             if an I/O error occurs while creating the socket
	 */
	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}

	/**
	 * Layers SSL on top of the given connected socket.
	 * 
	 * @param socket
	 *            the socket to layer SSL onto
	 * @param host
	 *            the host of the socket
	 * @param port
	 *            the port
	 * @param autoClose
	 *            autoClose
	 * @return SSL socket layered onto the given socket
	 * @throws IOException
	 *             if any I/O error occurs
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		SSLSocket sslsock = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslsock);
		return sslsock;
	}

	/**
	 * インスタンス比較
	 * 
	 * @param o
	 *            オブジェクト
	 * @return 比較結果
	 */
	@Override
	public boolean equals(Object o) {
		// Every instance compares equal to every other, and hashCode returns the same value for
		// each, so the two stay consistent.
		return (o != null && o.getClass().equals(
				SecureSocketFactory.class));
	}

	/**
	 * ハッシュコード生成
	 * 
	 * @return ハッシュコード
	 */
	@Override
	public int hashCode() {
		return SecureSocketFactory.class.hashCode();
	}

	/**
	 * 常にsecure
	 * 
	 * @return true
	 */
	@Override
	public boolean isSecure(Socket sock) {
		return true;
	}
}
