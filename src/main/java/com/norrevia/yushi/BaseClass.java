/*
 * Static helpers for calling the nvr's HTTP interface with Digest authentication. Connection
 * settings come from system properties with fallback defaults, and each call to getHeadInfo builds
 * a fixed header set. doPut, doPost, doGet and doDelete wrap one Apache HttpClient request each,
 * adding an Authorization header only when given a computed digest value. getCnonce and
 * getAuthRespInfo build the digest, while getMatch and getHeaderinfo pull values from responses.
 * main shows the order the handshake needs: an unauthenticated PUT to get the nonce, then the
 * digest is computed and the PUT is sent again with it.
 */
package com.norrevia.yushi;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.util.DigestUtils;

/**
 * 基础的一些配置参数
 */
public class BaseClass {
    //nvr的ip地址（系统属性 nvr.ip 可改）
    private static String nvrip = System.getProperty("nvr.ip", "172.22.45.25");
    //nvr端口（系统属性 nvr.port 可改）
    private static String nvrport = System.getProperty("nvr.port", "80");
    //nvr用户名（系统属性 nvr.user 可改）
    private static String nvruname = System.getProperty("nvr.user", "admin");
    //nvr密码（系统属性 nvr.password 可改）
    private static String nvrpwd = System.getProperty("nvr.password", "<NVR_PASSWORD>");
    //鉴权接口的地址
    private static String urlString = "/LAPI/V1.0/System/Security/Login";
    //UserAgent
    private static String UserAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:50.0) Gecko/20100101 Firefox/50.0";
    //ContentType
    private static String ContentType = "application/json";
    //AcceptEncoding
    private static String AcceptEncoding = "gzip, deflate";
    //AcceptLanguage
    private static String AcceptLanguage = "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3";
    //Connection
    private static String Connection = "Close";

    /**
     * 获取nvr的地址
     *
     * @return
     */
    public static String getNvrUrl() {
        return "http://" + nvrip + ":" + nvrport;
    }

    /**
     * 获取nvr的用户名
     *
     * @return
     */
    public static String getNvrName() {
        return nvruname;
    }

    /**
     * 获取nvr的密码
     *
     * @return
     */
    public static String getNvrPwd() {
        return nvrpwd;
    }

    /**
     * 鉴权接口的地址
     *
     * @return
     */
    public static String getLoginUrl() {
        // Same string main builds as getNvrUrl() + urlString.
        return "http://" + nvrip + ":" + nvrport + urlString;
    }

    /**
     * 返回参与对接的一些头部信息
     *
     * @return
     */
    public static Map getHeadInfo() {
        // A new map on each call, so a wrapper that adds Authorization does not affect later
        // requests. Host carries the ip alone, without the port.
        Map<String, String> headinfo = new HashMap<>();
        headinfo.put("User-Agent",UserAgent);
        headinfo.put("Content-Type", ContentType);
        headinfo.put("Accept-Encoding", AcceptEncoding);
        headinfo.put("Accept-Language", AcceptLanguage);
        headinfo.put("Host", nvrip);
        headinfo.put("Connection", Connection);
        return headinfo;
    }


    /**
     * 用put的方式进行接口的调用
     *
     * @param httpClient
     * @param url
     * @param Authorization
     * @param jsonBody
     * @return
     */
    public static CloseableHttpResponse doPut(CloseableHttpClient httpClient, String url, String Authorization, String jsonBody) {
        //获取对应的头部信息
        Map<String, String> headinfo = BaseClass.getHeadInfo();
        //如果不是对应的鉴权接口，则需要添加其中的鉴权参数
        if (Authorization.indexOf("response") > 0) {
            // indexOf returns -1 for "" and a value above 0 for a getAuthRespInfo result, which
            // contains response=" after its start, so the first handshake PUT goes out without
            // this header.
            headinfo.put("Authorization", Authorization);
        }

        // Stays null when execute throws IOException; the exception is only printed, so callers
        // receive null after a connection failure or timeout.
        CloseableHttpResponse httpResponse = null;
        //构建请求信息
        HttpPut httpPut = new HttpPut(url);
        //请求头部信息
        for (String s : headinfo.keySet()) {
            // Headers are added in HashMap iteration order, not the order they were put.
            httpPut.addHeader(s, headinfo.get(s));
        }

        // An empty body sends the PUT without an entity; a null jsonBody throws here.
        if (!jsonBody.equals("")) {
            //请求体
            StringEntity httpEntity = new StringEntity(jsonBody, "utf-8");
            httpPut.setEntity(httpEntity);
        }
        //设置超时时间
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(6000).setConnectionRequestTimeout(6000).setSocketTimeout(6000).build();
        try {
            // 6000 ms each for connecting, leasing a pooled connection and waiting for socket
            // data.
            httpPut.setConfig(requestConfig);
            httpResponse = httpClient.execute(httpPut);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * 用post的方式进行接口的调用
     *
     * @param httpClient
     * @param url
     * @param Authorization
     * @param json
     * @return
     */
    public static CloseableHttpResponse doPost(CloseableHttpClient httpClient, String url, String Authorization, String json) {
        Map<String, String> headinfo = BaseClass.getHeadInfo();
        if (Authorization.indexOf("response") > 0) {
            headinfo.put("Authorization", Authorization);
        }
        CloseableHttpResponse httpResponse = null;
        HttpPost httpPost = new HttpPost(url);
        for (String s : headinfo.keySet()) {
            httpPost.addHeader(s, headinfo.get(s));
        }
        //请求体
        StringEntity httpEntity = new StringEntity(json, "utf-8");
        // Unlike doPut, the entity is set even when json is empty.
        httpPost.setEntity(httpEntity);
        //设置超时时间
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(6000).setConnectionRequestTimeout(6000).setSocketTimeout(6000).build();
        try {
            httpPost.setConfig(requestConfig);
            httpResponse = httpClient.execute(httpPost);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * 用get的方式进行接口的调用
     *
     * @param httpClient
     * @param url
     * @param Authorization
     * @return
     */
    public static CloseableHttpResponse doGet(CloseableHttpClient httpClient, String url, String Authorization) {
        Map<String, String> headinfo = BaseClass.getHeadInfo();
        if (Authorization.indexOf("response") > 0) {
            headinfo.put("Authorization", Authorization);
        }

        // Null is returned when execute throws, as in doPut.
        CloseableHttpResponse httpResponse = null;
        HttpGet httpGet = new HttpGet(url);
        for (String s : headinfo.keySet()) {
            httpGet.addHeader(s, headinfo.get(s));
        }
        //设置超时时间
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(6000).setConnectionRequestTimeout(6000).setSocketTimeout(6000).build();
        try {
            httpGet.setConfig(requestConfig);
            httpResponse = httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * 用delete的方式进行接口的调用
     *
     * @param httpClient
     * @param url
     * @param Authorization
     * @param jsonBody
     * @return
     */
    public static CloseableHttpResponse doDelete(CloseableHttpClient httpClient, String url, String Authorization, String jsonBody) {
        Map<String, String> headinfo = BaseClass.getHeadInfo();
        if (Authorization.indexOf("response") > 0) {
            headinfo.put("Authorization", Authorization);
        }
        CloseableHttpResponse httpResponse = null;
        // HttpDelete carries no entity, so the request goes out without a body.
        HttpDelete httpDelete = new HttpDelete(url);
        for (String s : headinfo.keySet()) {
            httpDelete.addHeader(s, headinfo.get(s));
        }
        //设置超时时间
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(6000).setConnectionRequestTimeout(6000).setSocketTimeout(6000).build();
        try {
            httpDelete.setConfig(requestConfig);
            httpResponse = httpClient.execute(httpDelete);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * 获取cnonce值
     *
     * @return
     */
    public static String getCnonce() {
        double d = Math.random();
        // currentTimeMillis()/1000 is long division, so d1 is whole seconds before widening to
        // double.
        double d1 = System.currentTimeMillis() / 1000;
        double x = d * d1;
        DecimalFormat df = new DecimalFormat("#");
        // The "#" pattern keeps no fraction digits, so the product is rounded to a whole-number
        // string, e.g. d = 0.25 and d1 = 1000 give "250".
        String cnonce = df.format(x);
        return cnonce;
    }

    /**
     * 获取认证信息Authorization
     *
     * @param uname
     * @param upwd
     * @param url
     * @param nonce
     * @param cnonce
     * @param reqmode
     * @return
     */
    public static String getAuthRespInfo(String uname, String upwd, String url, String nonce, String cnonce, String reqmode) {
        //加密用到的字符串，第一个的值
        String str1 = uname + ":NVRDVR:" + upwd;
        // HA1 is MD5 of "user:NVRDVR:password"; the realm is fixed and must match realm="NVRDVR"
        // in the header below.
        String ha1 = DigestUtils.md5DigestAsHex(str1.getBytes()).toLowerCase();
        //加密用到的字符串，第二个的值
        String str2 = reqmode + ":" + url;
        // HA2 covers the method and the uri exactly as written into the uri field, so main passes
        // the path urlString, not the full URL.
        String ha2 = DigestUtils.md5DigestAsHex(str2.getBytes()).toLowerCase();
        //加密用到的字符串，第三个的值：response
        String str3 = ha1 + ":" + nonce + ":00000001:" + cnonce + ":auth:" + ha2;
        // The nonce count is fixed at 00000001 with qop auth, so this response value is computed
        // for the first use of a nonce.
        String ha3 = DigestUtils.md5DigestAsHex(str3.getBytes()).toLowerCase();
        //认证参数组织
        String Authorization = String.format("Digest username=\"%s\", realm=\"NVRDVR\", qop=auth,nonce=\"%s\",algorithm=MD5,cnonce=\"%s\", nc=00000001,uri=\"%s\", response=\"%s\""
                , uname, nonce, cnonce, url, ha3);
        // DigestUtils already yields lowercase hex. The result contains response=", which makes
        // the do* helpers attach it.
        return Authorization;
    }

    /**
     * 通用的对返回结果进行数据抽取的功能
     * 用于从返回结果里面获取需要的值，返回最后一次匹配到的第一个分组
     *
     * @param regex  正则表达式
     * @param source 源字符串
     * @return
     */
    public static String getMatch(String regex, String source) {
        // Stays "" when nothing matches. Each find overwrites it, so the last match's first group
        // wins; a regex without a capturing group makes group(1) throw.
        String rel = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            rel = matcher.group(1);
        }
        return rel;
    }

    /**
     * 获取返回的头部里面的一些信息
     *
     * @param resp
     * @param keyword
     * @return
     */
    public static String getHeaderinfo(HttpResponse resp, String keyword) {
        // getFirstHeader returns null when the header is absent, so getValue then throws.
        return resp.getFirstHeader(keyword).getValue();
    }

    /**
     * Runs the full handshake by hand. From a WWW-Authenticate value such as
     * nonce="abc",stale="FALSE" the greedy regex extracts abc, which, with the cnonce and the PUT
     * method, signs the second request.
     */
    public static void main(String[] args) {
        String cururl = getNvrUrl() + urlString;
        //获取httpclient对象
        CloseableHttpClient httpClient = HttpClients.custom().build();
        //初次put请求，获取鉴权所需的nonce
        CloseableHttpResponse resp = doPut(httpClient, cururl, "", "");
        //提取初次put请求时获取到的信息
        String nonce = getMatch("nonce=\"(.*)\",stale", getHeaderinfo(resp, "WWW-Authenticate"));
        //获取cnonce
        String cnonce = getCnonce();
        //获取鉴权需要的参数
        String curAuthorization = getAuthRespInfo(nvruname, nvrpwd, urlString, nonce, cnonce, "PUT");
        System.out.println("curAuthorization = " + curAuthorization);
        //组装好鉴权信息之后，再次访问对应的put接口，获取对应的token
        CloseableHttpResponse resp2 = doPut(httpClient, cururl, curAuthorization, "");
        System.out.println("resp2 = " + resp2);
        // The body of the second, authenticated response holds the login reply.
        HttpEntity entity = resp2.getEntity();
        try {
            String responString = EntityUtils.toString(entity);
            System.out.println(responString);
        } catch (ParseException | IOException e) {
            e.printStackTrace();
        } finally {
            //对内容进行释放
            if (null != resp) {
                // The first response stays open until here, after the second request; both are
                // closed in finally whether reading succeeded or not.
                try {
                    resp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != resp2) {
                try {
                    resp2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != httpClient) {
                try {
                    // The client is closed last, after both responses from it are released.
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
