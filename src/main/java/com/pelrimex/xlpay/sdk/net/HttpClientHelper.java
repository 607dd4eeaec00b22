/*
 * Sends form POST requests through Commons HttpClient and returns the status and body in an
 * HttpResult, using its own TLS socket factory for https. post sets the charset, attaches the
 * stored MCA_JSESSIONID cookie and runs the request on a new HttpClient with a 70-second read
 * timeout. On a 200 reply it saves any new MCA_JSESSIONID from Set-Cookie into a static field, so
 * the session follows every later request from any instance. The connection is released whichever
 * way post exits.
 */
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
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.io.IOUtils;

public final class HttpClientHelper
{
  /**
   * Static, so every instance and thread shares it, without synchronization. While it is null no
   * Cookie header is sent.
   */
  public static String sessionCookie = null;
  private Map<Integer, Integer> registeredPorts = new HashMap();

  public HttpClientHelper()
  {
    // Protocol.registerProtocol changes a registry that all HttpClient use in the process shares,
    // not just this instance.
    Protocol.registerProtocol("https", new Protocol("https", new TlsSocketFactory(), 443));
    Integer port = Integer.valueOf(443);
    this.registeredPorts.put(port, port);
  }

  // Explicit port of the URL, or the scheme's default port
  private static Integer portOf(String url)
  {
    try
    {
      int urlPort = new URL(url).getPort();
      int port = urlPort;
      if (urlPort == -1)
        if (url.indexOf("https://") == 0)
          port = 443;
        else
          port = 80;
      return Integer.valueOf(port);
    }
    catch (MalformedURLException e)
    {
      throw new RuntimeException(e);
    }
  }

  private static NameValuePair[] toNameValuePairs(Map<String, String> params)
  {
    // Pairs follow the map's iteration order; an empty map gives an empty body.
    NameValuePair[] pairs = new NameValuePair[params.size()];
    Iterator keys = params.keySet().iterator();
    for (int i = 0; keys.hasNext(); i++)
    {
      String key = (String)keys.next();
      pairs[i] = new NameValuePair(key, params.get(key));
    }
    return pairs;
  }

  public final HttpResult post(String url, Map<String, String> params, int timeout, String requestedCharset)
  {
    String charset = requestedCharset;
    // Only an empty string falls back to UTF-8; a null charset is passed on unchanged.
    if ("".equals(requestedCharset))
      charset = "UTF-8";
    HttpResult result = new HttpResult();
    PostMethod method = new PostMethod(url);
    method.getParams().setParameter("http.protocol.content-charset", charset);
    method.setRequestHeader("Connection", "close");
    if (sessionCookie != null)
      method.setRequestHeader("Cookie", "MCA_JSESSIONID=" + sessionCookie);
    method.setRequestBody(toNameValuePairs(params));
    Integer port = portOf(url);
    if (this.registeredPorts.get(port) != null)
    {
      Protocol.registerProtocol("https ", new Protocol("https", new TlsSocketFactory(), port.intValue()));
      this.registeredPorts.put(port, port);
    }
    HttpClient client = new HttpClient();
    client.getParams().setSoTimeout(70000);
    try
    {
      int status;
      try
      {
        // If execution or reading the body throws, the status is never set, so the caller gets
        // status -1 and null content. The finally block still releases the connection.
        status = client.executeMethod(method);
        String body = IOUtils.toString(method.getResponseBodyAsStream(), charset);
        result.setStatusCode(status);
        result.setContent(body);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return result;
      }
      // Other statuses are returned with their body, but the stored cookie is left as it was.
      if (status == HttpStatus.SC_OK)
      {
        // Keep the session id sent back by the server for later requests
        try
        {
          Header[] cookieHeaders = method.getResponseHeaders("Set-Cookie");
          for (int j = 0; (cookieHeaders != null) && (cookieHeaders.length > 0) && (j < cookieHeaders.length); j++)
          {
            // Example: "MCA_JSESSIONID=abc; Path=/" splits into "MCA_JSESSIONID=abc" and "
            // Path=/", and the first gives the value "abc". break leaves only the inner loop, so a
            // later matching header overwrites an earlier one.
            String[] cookies = cookieHeaders[j].getValue().split(";");
            for (int k = 0; k < cookies.length; k++)
            {
              String[] nameValue = cookies[k].split("=");
              if ("MCA_JSESSIONID".equals(nameValue[0].trim()))
              {
                // A name with no value stores an empty string.
                sessionCookie = nameValue.length > 1 ? nameValue[1].trim() : "";
                break;
              }
            }
          }
        }
        catch (Exception e)
        {
        }
      }
      return result;
    }
    finally
    {
      method.releaseConnection();
    }
  }

  /**
   * Builds one SSLContext per factory the first time a socket is needed, and passes every socket
   * it creates through verifyHost.
   */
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
        SSLContext context = SSLContext.getInstance("SSL");
        // No trust managers given: the platform's default certificate validation applies
        context.init(null, null, null);
        return context;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Turns any setup failure into an unchecked HttpClientError.
        throw new HttpClientError(e.toString());
      }
    }

    private SSLContext getSslContext()
    {
      // Not synchronized: two threads can both build a context, and the last write wins.
      if (this.sslContext == null)
        this.sslContext = createSslContext();
      return this.sslContext;
    }

    // Require the server certificate to match the requested host name
    private Socket verifyHost(Socket socket)
    {
      // Applies only to SSL sockets on API level 24 and above; any other socket is returned as it
      // came.
      if ((socket instanceof SSLSocket) && (Build.VERSION.SDK_INT >= 24))
      {
        SSLSocket sslSocket = (SSLSocket)socket;
        SSLParameters sslParameters = sslSocket.getSSLParameters();
        sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
        sslSocket.setSSLParameters(sslParameters);
      }
      return socket;
    }

    @Override
    public Socket createSocket(String host, int port)
      throws IOException
    {
      return verifyHost(getSslContext().getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
      throws IOException
    {
      return verifyHost(getSslContext().getSocketFactory().createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params)
      throws IOException
    {
      if (params == null)
        throw new IllegalArgumentException("Parameters may not be null");
      int timeout = params.getConnectionTimeout();
      SocketFactory factory = getSslContext().getSocketFactory();
      Socket socket;
      // A timeout of 0 means no connect timeout, so the factory connects directly. Otherwise an
      // unconnected socket is bound to the local address and then connected with the timeout in
      // milliseconds.
      if (timeout == 0)
      {
        socket = verifyHost(factory.createSocket(host, port, localAddress, localPort));
        return socket;
      }
      socket = verifyHost(factory.createSocket());
      InetSocketAddress bindAddress = new InetSocketAddress(localAddress, localPort);
      InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
      socket.bind(bindAddress);
      socket.connect(remoteAddress, timeout);
      return socket;
    }

    @Override
    public boolean equals(Object other)
    {
      return (other != null) && (other.getClass().equals(SSLSocketFactory.class));
    }

    @Override
    public int hashCode()
    {
      // Every instance returns the same hash code.
      return HttpClientHelper.TlsSocketFactory.class.hashCode();
    }
  }
}
