/*
 * Sends the SDK's server requests. request fills in the standard fields (serial number,
 * transaction code, merchant id, platform, version, content type), chooses the base URL and posts
 * a UTF-8 form with Apache DefaultHttpClient, or sends the params through requestWithCustomClient.
 * Each path parses a 200 response body as a JSON map through JsonUtil and keeps the session id it
 * finds for later calls. upload posts text fields and files as multipart form data through
 * HttpURLConnection. Any failure inside request or requestWithCustomClient is logged, and they
 * return null.
 */
package com.pelrimex.xlpay.sdk.util;

import android.util.Log;

import com.pelrimex.xlpay.sdk.net.HttpClientHelper;
import com.pelrimex.xlpay.sdk.net.HttpResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求的工具类
 */
public final class HttpUtil {
    /**
     * The session id is shared by every call to request. It is updated from the MCA_JSESSIONID
     * cookie or JSON field and sent back as a Cookie header on the next Apache request.
     */
    public static String sessionId = null;

    /**
     * 通过http协议，提交HttpRequest
     *
     * @param web       此处应该是路径
     * @param preParams 含对应参数的Map集合
     * @return 转化为JSONObject的Map
     */
    public static Map<String, Object> request(String web, Map<String, String> preParams) {
        Map<String, Object> result = null;
        // A null or empty path returns null without sending anything.
        boolean flag = (web != null) && (!"".equals(web));
        if (flag) {
            // When the caller passes a map, that map itself gets the added fields below, so the
            // caller's map is changed after the call.
            Map<String, String> params = preParams == null
                    ? new HashMap<String, String>()
                    : preParams;
            StringBuffer builder = new StringBuffer();
            // The serial number is the current time in milliseconds followed by two nonces. The
            // same value fills both SERLNO and SERL_NO, and only where the caller did not set
            // them.
            String serialNumber = builder
                    .append(System.currentTimeMillis()).append(
                            CommonUtils.generateNonce()).append(
                            CommonUtils.generateNonce()).toString();
            flag = params.containsKey("SERLNO");
            if (!flag) {
                params.put("SERLNO", serialNumber);
            }
            flag = params.containsKey("SERL_NO");
            if (!flag) {
                params.put("SERL_NO", serialNumber);
            }
            try {
                // TXN_CD is the text between the first "/" and the last ".", so "x/queryBal.do"
                // gives "queryBal". A path without "." throws here, and MCID is then skipped too,
                // because both share one try block.
                String TXN_CD = web.substring(web.indexOf("/") + 1,
                        web.lastIndexOf("."));
                params.put("TXN_CD", TXN_CD);

                String MCID = (String) AppInfo.getInstance().getValue("MCID");
                params.put("MCID", MCID);
            } catch (Exception e) {
            }
            // These three use put, so they overwrite any caller values under the same keys.
            params.put("PLAT", "3");
            params.put("VERSION", AppConfig.version);
            params.put("CONTTYPE", "text/html");
            String reUrl;
            // Only the signing page goes to serverBaseUrl. Every other path is appended to
            // mcaBaseUrl.
            if (com.pelrimex.xlpay.sdk.config.AppConfig.signPage.equals(web)) {
                reUrl = new StringBuilder(String.valueOf(com.pelrimex.xlpay.sdk.config.AppConfig.serverBaseUrl)).append(
                        web).toString();
            } else {
                reUrl = new StringBuilder(String.valueOf(com.pelrimex.xlpay.sdk.config.AppConfig.mcaBaseUrl)).append(
                        web).toString();
            }
            flag = (reUrl.indexOf("http://") != 0)
                    && (reUrl.indexOf("https://") != 0);
            if (flag) {
                // 普通http请求
                HttpPost httppost = new HttpPost(reUrl);
                if (sessionId != null) {
                    httppost.setHeader("Cookie", "MCA_JSESSIONID=" + sessionId);
                }
                Log.i("HTTPUtil", reUrl);
                String httpStr = null;
                try {
                    // params is never null at this point, so this only skips an empty form.
                    flag = (params != null) && (params.size() > 0);
                    if (flag) {
                        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
                        // Each value goes through String.valueOf, and the pairs are form-encoded
                        // as UTF-8.
                        for (String key : params.keySet()) {
                            Object value = params.get(key);
                            BasicNameValuePair pairs = new BasicNameValuePair(
                                    key, String.valueOf(value));
                            parameters.add(pairs);
                        }
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                                parameters, "UTF-8");
                        httppost.setEntity(entity);
                    }
                    DefaultHttpClient httpclient = new DefaultHttpClient();
                    // Both the connect and socket timeouts are 20000 ms on a client created for
                    // this call only.
                    httpclient.getParams().setParameter("http.connection.timeout", 20000);
                    httpclient.getParams().setParameter("http.socket.timeout", 20000);
                    HttpResponse httpResponse = httpclient.execute(httppost);
                    int code = httpResponse.getStatusLine().getStatusCode();
                    Log.i("HTTPUtil", "http.status=" + code);
                    // Only status 200 reads the body. Any other status leaves httpStr null, and
                    // the method returns null.
                    if (code == HttpStatus.SC_OK) {
                        httpStr = EntityUtils
                                .toString(httpResponse.getEntity());
                        // The client is new for each call, so its cookie store holds only this
                        // response's cookies. The first MCA_JSESSIONID found replaces sessionId.
                        List<Cookie> cookies = httpclient.getCookieStore().getCookies();
                        for (int i = 0; i < cookies.size(); i++) {
                            Cookie cookie = cookies.get(i);
                            String name = cookie.getName();
                            if ("MCA_JSESSIONID".equals(name)) {
                                sessionId = cookie.getValue();
                                break;
                            }
                        }
                    } else {
                        httpStr = null;
                    }
                } catch (Exception e) {
                    Log.i("HTTPUtil", "http.Exception=" + e.getMessage());
                    e.printStackTrace();
                }
                if (httpStr != null) {
                    result = JsonUtil.parseObjectMap(httpStr);
                    // A MCA_JSESSIONID field in the JSON body is applied after the cookie, so it
                    // takes precedence over it.
                    flag = result.containsKey("MCA_JSESSIONID");
                    if (flag) {
                        sessionId = (String) result.get("MCA_JSESSIONID");
                    }
                }
            } else {
                // 使用自定义httpclient请求
                result = requestWithCustomClient(web, params);
            }
        }
        return result;
    }

    /**
     * Always posts to mcaBaseUrl and adds none of the standard fields or the session cookie.
     * params and files must be non-null, because both are iterated directly.
     */
    public static Map<String, Object> upload(String web, Map<String, String> params, Map<String, File> files)
            throws IOException {
        // 定义数据分隔线
        String BOUNDARY = UUID.randomUUID().toString();
        String reUrl;
        // 定义最后数据分隔线
        String end;
        // 存放参数的容器
        StringBuilder sb;
        // 得到当前文件的名字
        String sbfileName;
        // 需要文本的POST
        DataOutputStream outStream;

        String charset = "UTF-8";
        reUrl = new StringBuilder(String.valueOf(com.pelrimex.xlpay.sdk.config.AppConfig.mcaBaseUrl)).append(web).toString();
        URL uri = new URL(reUrl);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        // 设置读取超时时间为20s
        conn.setReadTimeout(20000);
        // 允许从输入中提取数据
        conn.setDoInput(true);
        // 允许输出数据
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        // 设置请求方式是POST
        conn.setRequestMethod("POST");
        // 设置长连接
        conn.setRequestProperty("connection", "keep-alive");
        // 设置解码格式
        conn.setRequestProperty("Charsert", "UTF-8");
        String type = new StringBuilder(String.valueOf(
                "multipart/form-data")).append(";boundary=").append(BOUNDARY).toString();
        conn.setRequestProperty("Content-Type", type);
        // 创建文本传输的容器
        sb = new StringBuilder();

        for (Map.Entry<String, String> entity : params.entrySet()) {
            // 分割线
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\""
                    + entity.getKey() + "\"\r\n");
            sb.append(new StringBuilder("Content-Type: text/plain; charset=").append(
                    charset).append("\r\n").toString());
            sb.append(new StringBuilder("Content-Transfer-Encoding: 8bit").append("\r\n")
                    .toString());
            sb.append("\r\n");
            sb.append(entity.getValue());
            // 添加文本文件结束
            sb.append("\r\n");

        }
        outStream = new DataOutputStream(conn.getOutputStream());
        // getBytes without an argument uses the platform default charset, even though each part
        // declares UTF-8.
        outStream.write(sb.toString().getBytes());
        // Every file is sent under the same form field "uploadfile", with its own file name. Each
        // part is opened by the boundary line written just below.
        for (Map.Entry<String, File> file : files.entrySet()) {
            sb = new StringBuilder();
            sb.append("Content-Disposition: form-data; name=\"uploadfile\"; ");
            sbfileName = file.getValue().getName();
            sb.append("filename=\"" + sbfileName + "\"\r\n");
            sb.append(new StringBuilder(
                    "Content-Type: application/octet-stream; charset=")
                    .append(charset).append("\r\n").toString());
            sb.append("\r\n");
            outStream.write(("--" + BOUNDARY + "\r\n").getBytes());
            outStream.write(sb.toString().getBytes());
            InputStream fis = new FileInputStream(file.getValue());
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            fis.close();
            outStream.write("\r\n".getBytes());
        }
        // The closing delimiter adds "--" after the boundary, which marks the end of the multipart
        // body.
        String lineEnd = new StringBuilder("--").append(BOUNDARY).append("--").append("\r\n").toString();
        end = lineEnd;

        outStream.write(end.getBytes());
        outStream.flush();
        int code = conn.getResponseCode();
        // HttpURLConnection throws an IOException for error statuses here. A non-200 success
        // status leaves the body empty, and that empty string is what gets parsed.
        InputStream inStream = conn.getInputStream();
        StringBuilder returnSb = new StringBuilder();
        if (code == HttpStatus.SC_OK) {
            InputStreamReader reader = new InputStreamReader(inStream, charset);
            int len = 0;
            // The body is decoded as UTF-8 and read one character at a time.
            while ((len = reader.read()) != -1) {
                returnSb.append((char) len);
            }
        }
        outStream.close();
        conn.disconnect();
        return JsonUtil.parseObjectMap(returnSb.toString());
    }

    private static Map<String, Object> requestWithCustomClient(String web, Map<String, String> preParams) {
        Map<String, Object> result = null;
        String returnValue = null;
        boolean flag = (web != null) && (!"".equals(web));
        if (flag) {
            Map<String, String> params = preParams == null ? new HashMap<String, String>() : preParams;
            String str = "MCA_JSESSIONID";
            String reUrl;
            if (com.pelrimex.xlpay.sdk.config.AppConfig.signPage.equals(web)) {
                reUrl = new StringBuilder(String.valueOf(com.pelrimex.xlpay.sdk.config.AppConfig.serverBaseUrl)).append(
                        web).toString();
            } else {
                reUrl = new StringBuilder(String.valueOf(com.pelrimex.xlpay.sdk.config.AppConfig.mcaBaseUrl)).append(
                        web).toString();
            }
            Log.i("HTTPUtil", new StringBuilder(String.valueOf(com.pelrimex.xlpay.sdk.config.AppConfig.mcaBaseUrl)).append(
                    web).toString());
            try {
                HttpClientHelper httpclient = new HttpClientHelper();
                // The request charset follows the char_set param: "01" gives GB2312, "02" gives
                // UTF-8, and any other value, or no value, gives GBK.
                String charet = "GBK";
                if (params.containsKey("char_set")) {
                    String char_set = params.get("char_set");
                    if ("01".equals(char_set)) {
                        charet = "GB2312";
                    } else if ("02".equals(char_set)) {
                        charet = "UTF-8";
                    } else {
                        charet = "GBK";
                    }
                }
                // The value 70000 and the chosen charset are passed to HttpClientHelper.post, in
                // place of the 20000 ms limits of the Apache path.
                HttpResult httpResult = httpclient.post(reUrl, params, 70000,
                        charet);
                int code = httpResult.getStatusCode();
                Log.i("HTTPUtil", "http.status=" + code);
                // As in request, only status 200 yields a body, and any other status returns null.
                if (code == HttpStatus.SC_OK) {
                    returnValue = httpResult.getContent();
                } else {
                    returnValue = null;
                }
            } catch (Exception e) {
                Log.i("HTTPUtil", "http.Exception=" + e.getMessage());
                e.printStackTrace();
            }
            if (returnValue != null) {
                result = JsonUtil.parseObjectMap(returnValue);
                flag = result.containsKey(str);
                if (flag) {
                    // The session from this path is kept in HttpClientHelper.sessionCookie, not in
                    // HttpUtil.sessionId, so the two request paths track their sessions apart.
                    HttpClientHelper.sessionCookie = (String) result.get(str);
                }
            }
        }
        return result;
    }
}
