/*
 * Sends a signed POST, PUT or, for alarms, DELETE request to a path under the NVR base URL and
 * turns the JSON reply into a result for the caller. Each method repeats the same handshake on a
 * new client: an unsigned PUT to the login URL, whose WWW-Authenticate header supplies a nonce,
 * then the real request signed from that nonce, a client nonce and the configured name and
 * password. The reply's "Response" object is then copied field by field into a SubscriptionVo,
 * stored whole in a map, or replaced by its "Data" content. No state is shared between calls. The
 * finally block closes both responses and the client.
 */
package com.norrevia.yushi;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norrevia.yushi.utils.SubscriptionVo;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class SubscriptionConfig extends BaseClass {

    /**
     * Fills the given subscriptionVo from a successful reply and returns that same object. On a
     * non-"Succeed" reply, or on any exception while reading the reply, it comes back unchanged.
     * requestMode must be non-null, and only the exact string "POST" selects POST; any other
     * value, including "post", sends a PUT.
     */
    public static SubscriptionVo subscriptionRecord (SubscriptionVo subscriptionVo , final String requestMode , final String reqBody , final String urlString) {
        final String url = getNvrUrl() + urlString;
        // Each call builds and later closes its own client, so nothing carries over between calls.
        CloseableHttpClient httpClient  = HttpClients.custom().disableCookieManagement().build();//不需要cookie的管理
        JSONObject.parseObject(reqBody);
        // This request goes to the login URL with an empty authorization and body; only its
        // WWW-Authenticate header is used afterwards.
        CloseableHttpResponse resp = doPut(httpClient , getLoginUrl() , "", "");
        // For a header containing nonce="abc",stale=FALSE the captured group is abc; the group is
        // greedy, so it runs to the last ",stale in the header.
        String nonce = getMatch("nonce=\"(.*)\",stale" , getHeaderinfo(resp,"WWW-Authenticate"));//获取nonce
        String cnonce = getCnonce();//获取 cnonce
        // The signature covers the relative urlString, not the full url, and also requestMode, so
        // the same mode string decides which request is sent below.
        String curAuthorization = getAuthRespInfo(getNvrName() ,getNvrPwd() , urlString, nonce , cnonce , requestMode);//获取签名
        CloseableHttpResponse resp2 = null;
        if (requestMode.equals("POST")) {
            resp2 = doPost(httpClient , url , curAuthorization, reqBody);
        } else {
            resp2 = doPut(httpClient , url , curAuthorization, reqBody);
        }
        // The entity is read inside the try, before the finally block closes resp2.
        HttpEntity entity = resp2.getEntity();
        try {
            String responString = EntityUtils.toString(entity);
            JSONObject body = JSONObject.parseObject(responString);
            // The reply is expected as a "Response" object holding "ResponseString" and "Data"; if
            // either key is missing, a later call throws and the catch reports it.
            JSONObject response = JSONObject.parseObject(body.getString("Response"));
            String ResponseString = response.getString("ResponseString");
            String data = response.getString("Data");
            if (ResponseString.equals("Succeed")) {
                // Data is parsed as its own JSON object, and each value is copied through
                // toString.
                JSONObject jsonData = JSONObject.parseObject(data);
                // Empty or missing values are skipped.
                if (ObjectUtils.isNotEmpty(jsonData.get("ID"))) {
                    subscriptionVo.setID(jsonData.get("ID").toString());
                }
                if (ObjectUtils.isNotEmpty(jsonData.get("Reference"))) {
                    subscriptionVo.setReference(jsonData.get("Reference").toString());
                }
                if (ObjectUtils.isNotEmpty(jsonData.get("CurrentTime"))) {
                    subscriptionVo.setCurrentTime(jsonData.get("CurrentTime").toString());
                }
                if (ObjectUtils.isNotEmpty(jsonData.get("TerminationTime"))) {
                    subscriptionVo.setTerminationTime(jsonData.get("TerminationTime").toString());
                }
            }
        }catch (Exception e) {
            // Failures are only printed, so the caller gets back the object it passed in.
            e.printStackTrace();
        }finally {
            // Each close has its own try, so a failure closing one resource still lets the later
            // ones close.
            if (null != resp) {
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
            try {
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return subscriptionVo;
    }

    /**
     * Puts the parsed "Response" object under the key "Response" in the caller's dataMap and
     * returns that same map, whatever ResponseString says. On an exception the map is returned as
     * it was.
     */
    public static Map<String, Object> commonRecord (Map<String, Object> dataMap , final String requestMode , final String reqBody , final String urlString) {
        final String url = getNvrUrl() + urlString;
        CloseableHttpClient httpClient  = HttpClients.custom().disableCookieManagement().build();//不需要cookie的管理
        JSONObject.parseObject(reqBody);
        CloseableHttpResponse resp = doPut(httpClient , getLoginUrl() , "", "");
        String nonce = getMatch("nonce=\"(.*)\",stale" , getHeaderinfo(resp,"WWW-Authenticate"));//获取nonce
        String cnonce = getCnonce();//获取 cnonce
        String curAuthorization = getAuthRespInfo(getNvrName() ,getNvrPwd() , urlString, nonce , cnonce , requestMode);//获取签名
        CloseableHttpResponse resp2 = null;
        if (requestMode.equals("POST")) {
            resp2 = doPost(httpClient , url , curAuthorization, reqBody);
        } else {
            resp2 = doPut(httpClient , url , curAuthorization, reqBody);
        }
        HttpEntity entity = resp2.getEntity();
        try {
            String responString = EntityUtils.toString(entity);
            JSONObject body = JSONObject.parseObject(responString);
            // Parsing with Map.class keeps the whole reply object, including ResponseString and
            // Data; no success check is made here.
            Map response = JSONObject.parseObject(body.getString("Response"), Map.class);
            dataMap.put("Response", response);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (null != resp) {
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
            try {
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dataMap;
    }

    /**
     * On a "Succeed" reply, returns a new map built from Data and leaves the caller's dataMap
     * untouched; otherwise returns the caller's map as passed. "DELETE" is accepted here as well
     * as POST and PUT.
     */
    public static Map<String, Object> alarmSubscription (Map<String, Object> dataMap , final String requestMode , final String reqBody , final String urlString) {
        final String url = getNvrUrl() + urlString;
        // Unlike the two methods above, this client keeps the default cookie handling.
        CloseableHttpClient httpClient  = HttpClients.custom().build();
        JSONObject.parseObject(reqBody);
        CloseableHttpResponse resp = doPut(httpClient , getLoginUrl() , "", "");
        String nonce = getMatch("nonce=\"(.*)\",stale" , getHeaderinfo(resp,"WWW-Authenticate"));//获取nonce
        String cnonce = getCnonce();//获取 cnonce
        String curAuthorization = getAuthRespInfo(getNvrName() ,getNvrPwd() , urlString, nonce , cnonce , requestMode);//获取签名
        CloseableHttpResponse resp2 = null;
        if (requestMode.equals("POST")) {
            resp2 = doPost(httpClient , url , curAuthorization, reqBody);
        } else if ("DELETE".equals(requestMode)) {
            resp2 = doDelete(httpClient , url , curAuthorization, reqBody);
        }else{
            resp2 = doPut(httpClient , url , curAuthorization, reqBody);
        }
        HttpEntity entity = resp2.getEntity();
        try {
            String responString = EntityUtils.toString(entity);
            JSONObject body = JSONObject.parseObject(responString);
            JSONObject response = JSONObject.parseObject(body.getString("Response"));
            String ResponseString = response.getString("ResponseString");
            String data = response.getString("Data");
            // Data is parsed before the success check, so Data that is not valid JSON throws into
            // the catch whatever ResponseString says.
            JSONObject jsonObject = JSONObject.parseObject(data);
            if ("Succeed".equals(ResponseString)) {
                // Reads Data as a map with String values, then casts it to the declared
                // Map<String, Object> type.
                dataMap = (Map) JSONObject.parseObject(jsonObject.toString(), new TypeReference<Map<String, String>>() {
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (null != resp) {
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
            try {
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dataMap;
    }

}
