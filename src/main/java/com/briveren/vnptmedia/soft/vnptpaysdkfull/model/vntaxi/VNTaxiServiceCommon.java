/*
 * Both static methods sign a request and post it as JSON to a path under Url.getBaseUrl(),
 * returning the raw response body as a string. To sign, each method joins selected request fields
 * with "|", appends a key obtained from HidingUtil, hashes the result with Util.sha256, and stores
 * the hash on the request as its secure code before the JSON body is built. Each call creates its
 * own HttpClient with 30-second connection and read timeouts, and shuts it down in finally. The
 * methods share no state other than TAG. Any exception gives null, and an entity with no content
 * gives "Did not work!".
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.vntaxi;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.content.Url;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.PLog;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.Utility;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.electric.InquirePartnerElectricRequest;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.utils.DateProc;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.utils.Util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.json.JSONObject;

import vn.vnptpay.utils.HidingUtil;

public class VNTaxiServiceCommon {

    private static final String TAG = VNTaxiServiceCommon.class.getName();

    /**
     * The hashed string is serviceCode|serviceProviderCode|phoneNumber|email|key, in that order.
     * For example, codes "A" and "B", phone "0901" and an empty email give "A|B|0901||key". A null
     * field becomes the text "null" through string concatenation, so the hash covers it as that
     * text.
     */
    public static String getUriRedirect(UrlRequest request){
        String comboField = request.getServiceCode()+"|"+request.getServiceProviderCode()+"|"+request.getPhoneNumber()+"|"+request.getEmail();
        final HidingUtil hidingUtil = new HidingUtil();
        String strKey = hidingUtil.getSecretKeyMas();
        String signKey = hidingUtil.decryptKey(strKey);
        comboField += "|" + signKey;
        String secureCode = Util.sha256(comboField);
        // This must happen before the JSON is built, because the "secureCode" entry is read back
        // from the request. The caller's request object is changed even if the HTTP call later
        // fails.
        request.setSecureCode(secureCode);
        PLog.e(TAG, PLog.LogCategory.UI, "----inquireRequest: " + secureCode);
        InputStream inputStream = null;
        String result = null;
        HttpClient httpclient = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            // Both values are in milliseconds. The first limits connecting; the second limits each
            // wait for data on the socket, not the whole exchange.
            int timeoutConnection = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpclient = new DefaultHttpClient(httpParameters);

            String apiUrl = Url.getBaseUrl() + "/rest/appgw/v1.0.0/common/getUrl";
            HttpPost httpPost = new HttpPost(apiUrl);
            PLog.e(TAG, PLog.LogCategory.UI, "------API = " + apiUrl);

            //get json from object request
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key instead of writing JSON null, so a
            // null field is left out of the body entirely.
            jsonObject.put("serviceCode", request.getServiceCode());
            jsonObject.put("serviceProviderCode", request.getServiceProviderCode());
            jsonObject.put("phoneNumber", request.getPhoneNumber());
            jsonObject.put("email", request.getEmail());
            jsonObject.put("secureCode", request.getSecureCode());
            String json = jsonObject.toString();
            PLog.e(TAG, PLog.LogCategory.UI, "====JSON: "+json);
            // The body is encoded as UTF-8, matching the charset declared in the Content-type
            // header below.
            StringEntity se = new StringEntity(json, "UTF-8");
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json; charset=utf-8");
            httpPost.setHeader("Authorization", "Bearer <API_TOKEN>");

            // This blocks the calling thread until a response arrives or a timeout or I/O error is
            // thrown. The HTTP status is not checked, so an error status still returns its body as
            // the result.
            HttpResponse httpResponse = httpclient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            inputStream = httpEntity.getContent();

            // The stream must be read fully here, inside try, because the finally block shuts the
            // connection manager down once the method leaves.
            if(inputStream != null)
                result = Utility.convertInputStreamToString(inputStream);
            else
                result = "Did not work!";
        } catch (Exception e) {
            // Every failure goes through this branch, including a null entity from getResponse,
            // encoding errors and timeouts. The finally block still runs before null is returned.
            PLog.e(TAG, PLog.LogCategory.UI, "InputStream = " + e.getMessage());
            return null;
        } finally {
            // Closes the client's connection, and with it the response stream, on every path.
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }
        return result;
    }

    //Inquire partner Electric
    public static String inquireElectric(InquirePartnerElectricRequest inquirePartnerElectricRequest) {
        String nowStr = DateProc.getDateYYYYMMDDHH24MISS(DateProc.createTimestamp());
        nowStr = nowStr.replaceAll("-", "");
        nowStr = nowStr.replaceAll(" ","");
        nowStr = nowStr.replaceAll(":","");
        String transDateTime = nowStr.trim();

        // The hash covers action|version|customerId|serviceId|serviceProviderId|key. The other
        // body fields, such as channelId, transRequestId, phoneNumber and walletId, are sent but
        // not included in the hash.
        String comboField = inquirePartnerElectricRequest.getAction()+"|"+inquirePartnerElectricRequest.getVersion()+
                "|" + inquirePartnerElectricRequest.getCustomerId()+
                "|" + inquirePartnerElectricRequest.getServiceId()+"|"+inquirePartnerElectricRequest.getServiceProviderId();

        final HidingUtil hidingUtil = new HidingUtil();
        String strKey = hidingUtil.getSecretKeyMas();
        String signKey = hidingUtil.decryptKey(strKey);
        comboField += "|" + signKey;

        String secureCode = Util.sha256(comboField);

        // This is set before the JSON is built, because "secureCode" at the end of the body is
        // read back from the request object.
        inquirePartnerElectricRequest.setSecureCode(secureCode);

        PLog.e(TAG, PLog.LogCategory.UI, "----inquireRequest: " + secureCode);
        InputStream inputStream = null;
        String result = null;
        HttpClient httpclient = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpclient = new DefaultHttpClient(httpParameters);
            String apiUrl = Url.getBaseUrl() + "/rest/appgw/v1.0.0/bill/inquire";
            HttpPost httpPost = new HttpPost(apiUrl);
            PLog.e(TAG, PLog.LogCategory.UI, "------API = " + apiUrl);

            ObjectMapper objectMapper = new ObjectMapper();
            ObjectWriter objectWriter = objectMapper.writer().withDefaultPrettyPrinter();
            try {
                objectWriter.writeValueAsString(inquirePartnerElectricRequest);
            } catch (IOException e) {
                PLog.e(TAG, PLog.LogCategory.UI, "------EX = "+e.getMessage());
            }
            //get json from object request
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("action", inquirePartnerElectricRequest.getAction());
            jsonObject.put("version", inquirePartnerElectricRequest.getVersion());
            // provinceId and billMonth are always sent as fixed empty strings, not taken from the
            // request. Unlike null fields, they stay in the body as keys.
            jsonObject.put("provinceId", "");
            jsonObject.put("customerId", inquirePartnerElectricRequest.getCustomerId());
            jsonObject.put("billMonth", "");
            jsonObject.put("channelId", inquirePartnerElectricRequest.getChannelId());
            jsonObject.put("serviceId", inquirePartnerElectricRequest.getServiceId());
            jsonObject.put("serviceProviderId", inquirePartnerElectricRequest.getServiceProviderId());
            jsonObject.put("transRequestId", inquirePartnerElectricRequest.getTransRequestId());
            jsonObject.put("transDateTime", inquirePartnerElectricRequest.getTransDateTime());
            jsonObject.put("phoneNumber", inquirePartnerElectricRequest.getPhoneNumber());
            jsonObject.put("email", inquirePartnerElectricRequest.getEmail());
            jsonObject.put("walletId", inquirePartnerElectricRequest.getWalletId());
            jsonObject.put("secureCode", inquirePartnerElectricRequest.getSecureCode());

            String json = jsonObject.toString();
            PLog.e(TAG, PLog.LogCategory.UI, "====JSON: "+json);
            StringEntity se = new StringEntity(json, "UTF-8");
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json; charset=utf-8");
            httpPost.setHeader("Authorization", "Bearer <API_TOKEN>");

            HttpResponse httpResponse = httpclient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            inputStream = httpEntity.getContent();

            // Reading happens before finally closes the connection, as in getUriRedirect. A
            // non-2xx response body is returned to the caller unchanged.
            if(inputStream != null)
                result = Utility.convertInputStreamToString(inputStream);
            else
                result = "Did not work!";
        } catch (Exception e) {
            PLog.e(TAG, PLog.LogCategory.UI, "InputStream = " + e.getMessage());
            return null;
        } finally {
            // Closes the client's connection, and with it the response stream, on every path.
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }
        return result;
    }
}
