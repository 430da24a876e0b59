package com.melrorel.utility;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.List;

/**
 * Posts the pairs to a web service in the background, with a progress dialog on the screen, and
 * hands the JSON answer (empty when there is none) to the caller on the main thread, together with
 * the serviceCounter that tells the caller's services apart.
 */
public class GetDataUsingWService extends AsyncTask<Void, Void, JSONObject> {

    public interface GetWebServiceData {
        void getWebServiceData_JSON(JSONObject jsonObject, int serviceCounter);
    }

    private final Context context;
    private final String url;
    private final int serviceCounter;
    private final List<NameValuePair> valuePairs;
    private final GetWebServiceData getWebServiceData;
    private CProgressDialog cProgressDialog;

    public GetDataUsingWService(Context context, String url, int serviceCounter, List<NameValuePair> valuePairs,
                                GetWebServiceData getWebServiceData) {
        this.context = context;
        this.url = url;
        this.serviceCounter = serviceCounter;
        this.valuePairs = valuePairs;
        this.getWebServiceData = getWebServiceData;
    }

    @Override
    protected void onPreExecute() {
        cProgressDialog = new CProgressDialog(context);
        cProgressDialog.setMessage("Please wait...");
        cProgressDialog.setCanceledOnTouchOutside(false);
        cProgressDialog.show();
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return new WebService().makeHttpRequest(url, valuePairs);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        cProgressDialog.dismiss();
        getWebServiceData.getWebServiceData_JSON(jsonObject, serviceCounter);
    }
}
