/*
 * Posts a phone number to the gateway's user/getInfo endpoint on a background thread and reports
 * the decoded answer to a GetUserInfoListener on the main thread. onPreExecute may show a progress
 * dialog. doInBackground makes the HTTP call and decodes the body with Gson. onPostExecute hides
 * the dialog and picks the callback. The dialog field is the only state carried between these
 * phases, and every failure, whether network, parsing or a non-"00" errorCode, ends in onFail.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request;

import android.app.Activity;
import android.os.AsyncTask;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.google.gson.Gson;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.content.Url;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.PLog;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool.Utility;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet.WalletUserResponse;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Reads the user's info for a phone number from the gateway (user/getInfo) off the main thread.
 */
public class GetUserInfoFinishTask extends AsyncTask<Void, Void, WalletUserResponse> {

    private static final String TAG = GetUserInfoFinishTask.class.getSimpleName();

    private final String phone;
    /**
     * When false, no dialog is created and progressDialog stays null, which the null check in
     * onPostExecute depends on.
     */
    private final boolean isShowProgress;
    private final Activity activity;
    private final GetUserInfoListener listener;
    private AwesomeProgressDialog progressDialog;

    public GetUserInfoFinishTask(String phone, boolean isShowProgress, Activity activity, GetUserInfoListener listener) {
        this.phone = phone;
        this.isShowProgress = isShowProgress;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is skipped for a finishing or destroyed activity, so no window is attached to
        // an activity that is going away.
        if (isShowProgress && Utility.isValid(activity)) {
            progressDialog = new AwesomeProgressDialog(activity);
            progressDialog.show();
        }
    }

    /**
     * Null when the call or the parsing fails.
     */
    @Override
    protected WalletUserResponse doInBackground(Void... voids) {
        try {
            HttpParams httpParameters = new BasicHttpParams();
            // The connect and read timeouts are both 30000 ms, so a stalled gateway ends in an
            // exception and a null result instead of blocking the task indefinitely.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            HttpPost httpPost = new HttpPost(Url.getBaseUrl() + "/rest/appgw/v1.0.0/user/getInfo");
            JSONObject jsonObject = new JSONObject();
            // The request body holds the single field phoneNumber and is sent as UTF-8 JSON.
            jsonObject.put("phoneNumber", phone);
            httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json; charset=utf-8");
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
            try {
                HttpResponse httpResponse = httpclient.execute(httpPost);
                // The body is read whatever the HTTP status is, so a body that is not valid JSON
                // fails in Gson and lands in the catch below, and an empty body makes Gson return
                // null.
                String body = Utility.convertInputStreamToString(httpResponse.getEntity().getContent());
                return new Gson().fromJson(body, WalletUserResponse.class);
            } finally {
                // Closes the client's connection, as VNTaxiServiceCommon does, on every path.
                httpclient.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            // Every exception, including a timeout or a parse error, is only logged, and the null
            // return makes onPostExecute call onFail.
            PLog.e(TAG, PLog.LogCategory.COMMON, "getInfo = " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(WalletUserResponse response) {
        // progressDialog is non-null only when onPreExecute created and showed it.
        if (progressDialog != null && Utility.isValid(activity)) {
            progressDialog.hide();
        }
        // Only errorCode "00" counts as success. A null response, a missing code or any other code
        // goes to onFail, so an answer with errorCode "01" calls onFail with no details.
        if (response != null && "00".equals(response.getErrorCode())) {
            listener.onSuccess(response);
        } else {
            listener.onFail();
        }
    }

    /**
     * AsyncTask runs onPostExecute on the main thread, so both callbacks run there, after the
     * dialog has been hidden.
     */
    public interface GetUserInfoListener {
        void onSuccess(WalletUserResponse response);

        void onFail();
    }
}
