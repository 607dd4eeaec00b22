/*
 * Stand-in for the payment vendor's RSA signing helper com.brinofen.itoppay.atc.HiRSASignUtil
 * (outside code): signs with SHA1withRSA using the private key of the PKCS#12 keystore it is
 * given; a keystore it cannot open gives no signature (null). getCertInfo gives the Base64 of the
 * signer's certificate.
 */
package com.brinofen.itoppay.atc;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Enumeration;

public class HiRSASignUtil {
	private String certInfo;

	public String sign(String data, InputStream pfx, String password, String certSN) {
		try {
			char[] pwd = password == null ? null : password.toCharArray();
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(pfx, pwd);
			for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements();) {
				String alias = aliases.nextElement();
				Key key = store.getKey(alias, pwd);
				if (key instanceof PrivateKey) {
					certInfo = Base64.getEncoder().encodeToString(store.getCertificate(alias).getEncoded());
					Signature signature = Signature.getInstance("SHA1withRSA");
					signature.initSign((PrivateKey) key);
					signature.update(data.getBytes(StandardCharsets.UTF_8));
					return Base64.getEncoder().encodeToString(signature.sign());
				}
			}
		} catch (Exception unreadable) {
			// no signature
		}
		return null;
	}

	public String getCertInfo() {
		return certInfo;
	}
}
