/*
 * Sends one form POST per call through a shared OkHttpClient and turns the answer into a
 * CommonResponseData parsed by Gson. Both outcomes reach the listener through mainHandler, so
 * listeners run on the main thread. build must set the base address before call, since the URL is
 * simply baseUrl + path.
 */
package kr.fenletec.mottolib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kr.fenletec.mottolib.refactor.data.CommonResponseData;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback client of the old home screen: posts form fields to baseUrl + path and hands the JSON
 * answer {"result","data","message"} to the listener on the main thread.
 */
public class MLHttpClient {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl = "";

    public interface ResponseListener {
        void onResponse(int statusCode, String result, String errorMessage);
        void onFailure(String errorMessage);
    }

    public MLHttpClient(Context context) {
    }

    public void build(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void call(String path, HashMap<String, ?> params, ResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Each value is turned into text with String.valueOf, so 5 is sent as "5" and a null
            // value as "null".
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(baseUrl + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message reaches the listener as the text "null".
                mainHandler.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                CommonResponseData data = null;
                try {
                    // A non-2xx status, a missing body or JSON that Gson can't read all leave data
                    // null.
                    if (response.isSuccessful() && response.body() != null) {
                        data = new Gson().fromJson(response.body().string(), CommonResponseData.class);
                    }
                } catch (Exception e) {
                    data = null;
                } finally {
                    // The response is closed on every path, whether parsing worked or not.
                    response.close();
                }
                // Copied to an effectively final local so the lambda below can capture it.
                CommonResponseData answer = data;
                String error = "HTTP " + response.code();
                mainHandler.post(() -> {
                    // A null answer reports only the status code, so a 200 carrying unreadable
                    // JSON gives "HTTP 200".
                    if (answer == null) listener.onFailure(error);
                    else listener.onResponse(answer.getResult(), answer.getData(), answer.getMessage());
                });
            }
        });
    }
}
