/*
 * Sends the analytics uploads as HTTP POSTs through one OkHttp client with 15-second connect and
 * read timeouts, reached through getInstance. request builds the body once: a form when params is
 * given, otherwise UTF-8 JSON. It then repeats the same call until a 2xx answer comes back or the
 * tries run out, and reports the outcome and text as a Pair.
 */
package util;

import android.util.Pair;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the analytics uploads: form parameters, or else a JSON body.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single client serves every call made on this instance, so its connection pool and timeouts
     * are shared by them.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Posts to url, trying up to maxTries times. The result is (true, response body) once the
     * server answers with a 2xx code, else (false, the last error).
     */
    public Pair<Boolean, String> request(String url, Map<String, String> params, String jsonBody, int maxTries) {
        RequestBody body;
        // params takes precedence over jsonBody. Null values are skipped, so {a=1, b=null} posts
        // only a=1.
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            // A null jsonBody still posts, with an empty JSON body.
            body = RequestBody.create(jsonBody == null ? "" : jsonBody, JSON);
        }
        String error = null;
        // A maxTries of 0 or less still makes one attempt, and the same body is reused on each
        // try.
        for (int i = 0; i < Math.max(1, maxTries); i++) {
            try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    return new Pair<>(true, text);
                }
                error = "HTTP " + response.code();
            } catch (IOException | IllegalArgumentException e) {
                error = e.toString();
            }
        }
        // error holds the last failure; at least one attempt always runs, so it is set here.
        return new Pair<>(false, error);
    }
}
