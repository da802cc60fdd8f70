/*
 * Builds a TLS SSLContext whose trust manager accepts a server only when the first certificate it
 * sends is byte-for-byte equal to a certificate loaded from an app asset. The synchronized
 * getInstance(Context, String) caches one store and builds a new one when a different asset name
 * is requested, while the no-argument getInstance returns the cached store, or null before the
 * first build. validatePinning is a separate check that hashes each server certificate's public
 * key with SHA-256 and looks for the hex digest in a given set.
 */
package com.milania.base;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 证书管理类
 */
public class KeyPinStore {

    /**
     * The shared cached store and the asset name it was built from.
     */
    private static KeyPinStore instance;
    private static String currentCrtFilename;

    private SSLContext sslContext;

    private X509Certificate pinnedCert;

    public static KeyPinStore getInstance() {
        return KeyPinStore.instance;
    }

    public static synchronized KeyPinStore getInstance(Context ctx, String certFileName) throws CertificateException, IOException, NoSuchAlgorithmException, KeyManagementException {
        // The same name returns the cached store; a different name replaces it, and references
        // obtained earlier keep the older store.
        if (KeyPinStore.instance == null || !certFileName.equals(currentCrtFilename)) {
            KeyPinStore.instance = new KeyPinStore(ctx, certFileName);
            KeyPinStore.currentCrtFilename = certFileName;
        }
        return KeyPinStore.instance;
    }

    private KeyPinStore(Context ctx, String certFileName) throws CertificateException, IOException, NoSuchAlgorithmException, KeyManagementException {

        sslContext = SSLContext.getInstance("TLS");

        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // try-with-resources closes the asset stream; an asset that does not hold an X.509
        // certificate makes generateCertificate throw CertificateException.
        try (InputStream caInput = new BufferedInputStream(ctx.getAssets().open(certFileName))) {
            this.pinnedCert = (X509Certificate) cf.generateCertificate(caInput);
            System.out.println("ca=" + pinnedCert.getSubjectDN() + " | " + "notAfter=" + pinnedCert.getNotAfter());
        }

        // A final local copy so the anonymous trust manager can use it.
        final X509Certificate pinned = this.pinnedCert;

        TrustManager tm = new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] arg0, String arg1)
                    throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certList, String authType)
                    throws CertificateException {

                // An empty chain is refused before any comparison takes place.
                if (certList == null || certList.length == 0) {
                    throw new CertificateException("No server certificates provided");
                }

                // The pinned certificate's dates are checked first, so an expired asset
                // certificate rejects every connection even when the server sends that same
                // certificate.
                try {
                    pinned.checkValidity();
                } catch (CertificateExpiredException e) {
                    throw new CertificateException("Pinned certificate has expired: " + pinned.getNotAfter(), e);
                } catch (CertificateNotYetValidException e) {
                    throw new CertificateException("Pinned certificate is not yet valid", e);
                }

                // Only the first entry of the chain is compared; any later certificates are not
                // examined.
                X509Certificate serverCert = certList[0];

                try {
                    byte[] serverCertBytes = serverCert.getEncoded();
                    byte[] pinnedCertBytes = pinned.getEncoded();

                    // Compares the DER encodings, so any difference at all fails the check.
                    if (!Arrays.equals(serverCertBytes, pinnedCertBytes)) {
                        throw new CertificateException(
                                "Certificate pinning failed: server certificate does not match pinned certificate.\n"
                                        + "Server CN: " + serverCert.getSubjectDN() + "\n"
                                        + "Pinned CN: " + pinned.getSubjectDN()
                        );
                    }
                } catch (CertificateException ce) {
                    // Rethrown as is, so the mismatch message is kept instead of being wrapped in
                    // the generic comparison error.
                    throw ce;
                } catch (Exception e) {
                    throw new CertificateException("Certificate comparison error", e);
                }

                // The server certificate's dates are checked last, only after it has matched.
                try {
                    serverCert.checkValidity();
                } catch (CertificateExpiredException e) {
                    throw new CertificateException("Server certificate has expired", e);
                } catch (CertificateNotYetValidException e) {
                    throw new CertificateException("Server certificate is not yet valid", e);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // The pinned certificate is the only issuer reported as accepted.
                return new X509Certificate[]{pinned};
            }
        };

        // Null key managers mean no client certificate is offered; a null SecureRandom uses the
        // default source.
        sslContext.init(null, (new TrustManager[]{tm}), null);
    }

    public SSLContext getContext() {
        return this.sslContext;
    }

    /**
     * Returns true at the first certificate whose key hash is in pins, and false when none matches
     * or when anything throws, for example a certificate that is not X.509 or a connection that is
     * not yet established.
     */
    public boolean validatePinning(HttpsURLConnection connection, Set<String> pins) {
        try {
            Certificate[] certs = connection.getServerCertificates();
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (Certificate certificate : certs) {
                X509Certificate cert = (X509Certificate) certificate;
                PublicKey publicKey = cert.getPublicKey();
                byte[] der = publicKey.getEncoded();
                // digest() resets the MessageDigest, so each certificate's hash starts from a
                // clean state.
                md.update(der, 0, der.length);
                byte[] hash = md.digest();
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) {
                    // Masking gives 0 to 255 and single digits get a leading zero, so byte 0x0A
                    // becomes "0a" and every digest is 64 lowercase hex characters; pins must be
                    // written the same way.
                    int v = b & 0xFF;
                    if (v < 16) hex.append("0");
                    hex.append(Integer.toHexString(v));
                }
                if (pins.contains(hex.toString())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
