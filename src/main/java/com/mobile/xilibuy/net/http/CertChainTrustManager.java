/*
 * X509 trust manager that wraps the default platform manager built from the given KeyStore; a null
 * store selects the system defaults. For server checks it first reorders the chain so each
 * certificate is followed by its issuer, then delegates. Client checks and accepted issuers go
 * straight to the delegate.
 */
package com.mobile.xilibuy.net.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertChainTrustManager implements X509TrustManager {

	private X509TrustManager delegate = null;

	public CertChainTrustManager(KeyStore store)
			throws KeyStoreException, NoSuchAlgorithmException {
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(store);

		TrustManager[] trustmanagers = factory.getTrustManagers();
		if (trustmanagers.length == 0)
			throw new NoSuchAlgorithmException("no trust manager found");
		// Only the first trust manager from the factory is used, and an empty result becomes
		// NoSuchAlgorithmException.
		delegate = (X509TrustManager) trustmanagers[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// The ordering is done in place on the caller's array. For each position j, it finds a
		// later certificate whose subject equals chain[j]'s issuer and swaps it into j+1, stopping
		// at the first certificate with no issuer after it. For example, [leaf, root,
		// intermediate] becomes [leaf, intermediate, root].
		if (chain.length > 1) {
			int j = 0;
			for (; j < chain.length; j++) {
				// to floor root certificate to bottom of chain
				boolean next = false;
				for (int k = j + 1; k < chain.length; k++) {

					if (chain[j].getIssuerDN().equals(chain[k].getSubjectDN())) {
						next = true;
						if (k != j + 1) {
							X509Certificate tmp = chain[k];
							chain[k] = chain[j + 1];
							chain[j + 1] = tmp;
						}
						break;
					}

				}
				if (!next) {
					break;
				}
			}
			// 链末端的证书：已过期的自签名根证书不做处理
			X509Certificate certificate = chain[j];
			Date date = new Date();
			if (certificate.getSubjectDN().equals(certificate.getIssuerDN())
					&& date.after(certificate.getNotAfter())) {
			}
		}
		delegate.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}
}
