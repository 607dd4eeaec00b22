/*
 * Mutable holder that groups an X.509 certificate, a private key, a public key and signature bytes
 * so they travel as one object; each field is set and read on its own, with no checks, and the
 * byte array is stored and returned as the same reference.
 */
package com.brinofen.itoppay.utils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class SignedPack {
    private X509Certificate cert;
    private PrivateKey priKey;
    private PublicKey pubKey;
    private byte[] signData;

    public X509Certificate getCert() {
        return cert;
    }

    public PrivateKey getPriKey() {
        return priKey;
    }

    public PublicKey getPubKey() {
        return pubKey;
    }

    public byte[] getSignData() {
        return signData;
    }

    public void setCert(X509Certificate cert) {
        this.cert = cert;
    }

    public void setPriKey(PrivateKey priKey) {
        this.priKey = priKey;
    }

    public void setPubKey(PublicKey pubKey) {
        this.pubKey = pubKey;
    }

    public void setSignData(byte[] signData) {
        this.signData = signData;
    }
}
