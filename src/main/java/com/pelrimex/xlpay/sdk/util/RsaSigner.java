/*
 * Signs data with the key from a PFX file through HiRSASignUtil, returning the signature under
 * "sign_data" and the certificate info under "pub_cert".
 */
package com.pelrimex.xlpay.sdk.util;

import com.brinofen.itoppay.atc.HiRSASignUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class RsaSigner {
	public static Map<String, String> signData(String data, String pfxFilePath, String pfxFilePassword, String targetCertSN){
		FileInputStream fis = null;
		Map<String, String> out = new HashMap<String, String>();
		try {
			fis = new FileInputStream(pfxFilePath);
			HiRSASignUtil signUtil = new HiRSASignUtil();
			String signDataStr = signUtil.sign(data, fis, pfxFilePassword, targetCertSN);
			String pubCert = signUtil.getCertInfo();
			out.put("sign_data", signDataStr);
			out.put("pub_cert", pubCert);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally whether or not signing succeeded.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
		return out;
	}
}
