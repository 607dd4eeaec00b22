/*
 * Stand-in for the payment vendor's RSA signing helper com.brinofen.itoppay.atc.HiRSASignUtil
 * (outside code): signs with SHA1withRSA using the private key of the PKCS#12 keystore it is
 * given, or, when that cannot be opened, a key pair the stand-in holds itself. getCertInfo gives
 * the Base64 of the signer's certificate (or public key).
 */
package com.brinofen.itoppay.atc;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Enumeration;

public class HiRSASignUtil {
	private static KeyPair ownKeys;
	private String certInfo;

	public String sign(String data, InputStream pfx, String password, String certSN) {
		try {
			PrivateKey key = null;
			try {
				KeyStore store = KeyStore.getInstance("PKCS12");
				store.load(pfx, password == null ? null : password.toCharArray());
				for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements() && key == null;) {
					String alias = aliases.nextElement();
					Key k = store.getKey(alias, password == null ? null : password.toCharArray());
					if (k instanceof PrivateKey) {
						key = (PrivateKey) k;
						certInfo = Base64.getEncoder().encodeToString(store.getCertificate(alias).getEncoded());
					}
				}
			} catch (Exception unreadable) {
				key = null;
			}
			if (key == null) {
				synchronized (HiRSASignUtil.class) {
					if (ownKeys == null) {
						KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
						generator.initialize(2048);
						ownKeys = generator.generateKeyPair();
					}
				}
				key = ownKeys.getPrivate();
				certInfo = Base64.getEncoder().encodeToString(ownKeys.getPublic().getEncoded());
			}
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(data.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String getCertInfo() {
		return certInfo;
	}
}
