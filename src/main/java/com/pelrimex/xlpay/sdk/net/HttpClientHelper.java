package com.pelrimex.xlpay.sdk.net;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.io.IOUtils;

public final class HttpClientHelper
{
  public static String sessionCookie = null;
  private Map<Integer, Integer> registeredPorts = new HashMap();

  public HttpClientHelper()
  {
    Protocol.registerProtocol("https", new Protocol("https", new TlsSocketFactory(), 443));
    Integer localInteger = Integer.valueOf(443);
    this.registeredPorts.put(localInteger, localInteger);
  }

  // Explicit port of the URL, or the scheme's default port
  private static Integer portOf(String paramString)
  {
    try
    {
      int j = new URL(paramString).getPort();
      int i = j;
      if (j == -1)
        if (paramString.indexOf("https://") == 0)
          i = 443;
        else
          i = 80;
      return Integer.valueOf(i);
    }
    catch (MalformedURLException localMalformedURLException)
    {
      throw new RuntimeException(localMalformedURLException);
    }
  }

  private static NameValuePair[] toNameValuePairs(Map<String, String> paramMap)
  {
    NameValuePair[] arrayOfNameValuePair = new NameValuePair[paramMap.size()];
    Iterator localIterator = paramMap.keySet().iterator();
    for (int i = 0; localIterator.hasNext(); i++)
    {
      String str = (String)localIterator.next();
      arrayOfNameValuePair[i] = new NameValuePair(str, (String)paramMap.get(str));
    }
    return arrayOfNameValuePair;
  }

  public final HttpResult post(String paramString1, Map<String, String> paramMap, int paramInt, String paramString2)
  {
    String str2 = paramString2;
    if ("".equals(paramString2))
      str2 = "UTF-8";
    HttpResult localHttpResult = new HttpResult();
    PostMethod localPostMethod = new PostMethod(paramString1);
    localPostMethod.getParams().setParameter("http.protocol.content-charset", str2);
    localPostMethod.setRequestHeader("Connection", "close");
    if (sessionCookie != null)
      localPostMethod.setRequestHeader("Cookie", "MCA_JSESSIONID=" + sessionCookie);
    localPostMethod.setRequestBody(toNameValuePairs(paramMap));
    Integer localInteger = portOf(paramString1);
    if (this.registeredPorts.get(localInteger) != null)
    {
      Protocol.registerProtocol("https ", new Protocol("https", new TlsSocketFactory(), localInteger.intValue()));
      this.registeredPorts.put(localInteger, localInteger);
    }
    HttpClient localHttpClient = new HttpClient();
    localHttpClient.getParams().setSoTimeout(70000);
    try
    {
      int i;
      try
      {
        i = localHttpClient.executeMethod(localPostMethod);
        String str1 = IOUtils.toString(localPostMethod.getResponseBodyAsStream(), str2);
        localHttpResult.setStatusCode(i);
        localHttpResult.setContent(str1);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
        return localHttpResult;
      }
      if (i == 200)
      {
        // Keep the session id sent back by the server for later requests
        try
        {
          Header[] arrayOfHeader = localPostMethod.getResponseHeaders("Set-Cookie");
          for (int j = 0; (arrayOfHeader != null) && (arrayOfHeader.length > 0) && (j < arrayOfHeader.length); j++)
          {
            String[] arrayOfString1 = arrayOfHeader[j].getValue().split(";");
            for (int k = 0; k < arrayOfString1.length; k++)
            {
              String[] arrayOfString2 = arrayOfString1[k].split("=");
              if ("MCA_JSESSIONID".equals(arrayOfString2[0].trim()))
              {
                sessionCookie = arrayOfString2.length > 1 ? arrayOfString2[1].trim() : "";
                break;
              }
            }
          }
        }
        catch (Exception localException2)
        {
        }
      }
      return localHttpResult;
    }
    finally
    {
      localPostMethod.releaseConnection();
    }
  }

  class TlsSocketFactory
    implements ProtocolSocketFactory
  {
    private SSLContext sslContext = null;

    private TlsSocketFactory()
    {
    }

    private SSLContext createSslContext()
    {
      try
      {
        SSLContext localSSLContext = SSLContext.getInstance("SSL");
        // No trust managers given: the platform's default certificate validation applies
        localSSLContext.init(null, null, null);
        return localSSLContext;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        throw new HttpClientError(localException.toString());
      }
    }

    private SSLContext getSslContext()
    {
      if (this.sslContext == null)
        this.sslContext = createSslContext();
      return this.sslContext;
    }

    // Require the server certificate to match the requested host name
    private Socket verifyHost(Socket paramSocket)
    {
      if ((paramSocket instanceof SSLSocket) && (Build.VERSION.SDK_INT >= 24))
      {
        SSLSocket localSSLSocket = (SSLSocket)paramSocket;
        SSLParameters localSSLParameters = localSSLSocket.getSSLParameters();
        localSSLParameters.setEndpointIdentificationAlgorithm("HTTPS");
        localSSLSocket.setSSLParameters(localSSLParameters);
      }
      return paramSocket;
    }

    @Override
    public Socket createSocket(String paramString, int paramInt)
      throws IOException
    {
      return verifyHost(getSslContext().getSocketFactory().createSocket(paramString, paramInt));
    }

    @Override
    public Socket createSocket(String paramString, int paramInt1, InetAddress paramInetAddress, int paramInt2)
      throws IOException
    {
      return verifyHost(getSslContext().getSocketFactory().createSocket(paramString, paramInt1, paramInetAddress, paramInt2));
    }

    @Override
    public Socket createSocket(String paramString, int paramInt1, InetAddress paramInetAddress, int paramInt2, HttpConnectionParams paramHttpConnectionParams)
      throws IOException
    {
      if (paramHttpConnectionParams == null)
        throw new IllegalArgumentException("Parameters may not be null");
      int i = paramHttpConnectionParams.getConnectionTimeout();
      SocketFactory localSocketFactory = getSslContext().getSocketFactory();
      Socket localSocket;
      if (i == 0)
      {
        localSocket = verifyHost(localSocketFactory.createSocket(paramString, paramInt1, paramInetAddress, paramInt2));
        return localSocket;
      }
      localSocket = verifyHost(localSocketFactory.createSocket());
      InetSocketAddress localInetSocketAddress1 = new InetSocketAddress(paramInetAddress, paramInt2);
      InetSocketAddress localInetSocketAddress2 = new InetSocketAddress(paramString, paramInt1);
      localSocket.bind(localInetSocketAddress1);
      localSocket.connect(localInetSocketAddress2, i);
      return localSocket;
    }

    @Override
    public boolean equals(Object paramObject)
    {
      return (paramObject != null) && (paramObject.getClass().equals(SSLSocketFactory.class));
    }

    @Override
    public int hashCode()
    {
      return HttpClientHelper.TlsSocketFactory.class.hashCode();
    }
  }
}
