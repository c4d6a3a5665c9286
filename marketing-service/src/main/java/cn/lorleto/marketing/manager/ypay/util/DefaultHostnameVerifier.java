/*
 * HostnameVerifier that hands every check to the verifier HttpsURLConnection held as its default
 * when this class loaded. HttpUtil installs it on each HTTPS connection it opens.
 */
package cn.lorleto.marketing.manager.ypay.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Passes each check to the JDK's default HTTPS hostname verifier.
 */
public class DefaultHostnameVerifier implements HostnameVerifier {

	/**
	 * Captured once at class load, so a default verifier installed later on HttpsURLConnection is
	 * not picked up.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	/**
	 * Returns the delegate's answer unchanged for every hostname and session.
	 */
	public boolean verify(String hostname, SSLSession session) {
		return DEFAULT_VERIFIER.verify(hostname, session);
	}
}
