/*
 * post takes a snapshot of the app and user tokens, then, on the SdkContext executor, writes the
 * body as JSON and reads the reply as an Envelope. It posts that Envelope to the main looper,
 * where code 200 decodes data into the requested type and any other code goes to onFailure.
 */
package com.lorvovex.android.sdk.mix.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lorvovex.android.sdk.mix.a4Dgsas.SdkConfig;
import com.lorvovex.android.sdk.mix.api.ResultCallback;
import com.lorvovex.android.sdk.mix.runtime.SdkContext;
import com.lorvovex.android.sdk.mix.session.SessionManager;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HTTP helper of the three Impl classes: posts a JSON body on the SDK's executor, with the app
 * and user tokens, and hands the server's {code, message, data} to the callback on the main looper.
 */
public final class ApiClient {
    static final Gson GSON = new Gson();

    /**
     * The server's reply shape; only code 200 counts as success, whatever the HTTP status.
     */
    static class Envelope {
        int code;
        String message;
        JsonElement data;
    }

    /**
     * Reads the arguments as key, value pairs into an ordered map: params("a", 1, "b", 2) gives
     * {a=1, b=2}. An odd count throws ArrayIndexOutOfBoundsException, and a repeated key keeps its
     * first position with the last value.
     */
    public static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static <T> void post(final String url, final Object body, final Class<T> type, final ResultCallback<T> callback) {
        // Both tokens are read on the calling thread before queueing, so a token set later is not
        // sent with this request.
        final String appToken = SdkConfig.tokenInfo != null ? SdkConfig.tokenInfo.token : null;
        final String userToken = SessionManager.getInstance().userToken;
        SdkContext.getInstance().executor().execute(new Runnable() {
            @Override
            public void run() {
                Envelope answer = new Envelope();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (appToken != null) conn.setRequestProperty("token", appToken);
                    if (userToken != null) conn.setRequestProperty("userToken", userToken);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                    // Statuses of 400 and up still carry an envelope, read from the error stream.
                    answer = GSON.fromJson(new InputStreamReader(conn.getResponseCode() < 400
                            ? conn.getInputStream() : conn.getErrorStream(), StandardCharsets.UTF_8), Envelope.class);
                } catch (Exception e) {
                    // Any failure, in the connection or the parsing, becomes code -1 with the
                    // exception text.
                    answer.code = -1;
                    answer.message = "网络错误: " + e;
                }
                final Envelope result = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.code == 200) {
                            // A missing data field decodes to null.
                            callback.onSuccess(GSON.fromJson(result.data, type));
                        } else {
                            callback.onFailure(result.code, result.message);
                        }
                    }
                });
            }
        });
    }
}
