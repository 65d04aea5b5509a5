// Stand-in for Firebase Functions' FirebaseFunctions (com.google.firebase.functions), which is not
// served here. A small working client for callable functions: getHttpsCallable(name).call(data)
// POSTs {"data": data} as JSON to <base>/<name> on a background thread and completes a Play
// Services Task (the served play-services-tasks) with the answer's "result". <base> is the system
// property functions.base.url, read at each call; by default this machine's loopback address at
// port 5001, where the functions server stand-in (functionsserver.FunctionsServer) listens by
// default. The region picks no host here.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseFunctions {
    static final String BASE_URL_PROPERTY = "functions.base.url";
    static final int DEFAULT_PORT = 5001;
    private static final int CONNECT_TIMEOUT_MILLIS = 10_000;
    private static final int READ_TIMEOUT_MILLIS = 70_000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "functions-call");
        thread.setDaemon(true);
        return thread;
    });

    private final Gson gson = new Gson();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance(String region) {
        // A new instance on every call here; the real getInstance returns the same instance for an
        // app and region.
        return new FirebaseFunctions();
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    Task<HttpsCallableResult> call(String name, Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(new HttpsCallableResult(post(name, data)));
            } catch (Exception e) {
                // Any failure reaches the Task as thrown by post, mostly IOException; the real
                // client fails the Task with FirebaseFunctionsException, whose code comes from the
                // error status or the HTTP code.
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private Object post(String name, Object data) throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null) {
            String host = InetAddress.getLoopbackAddress().getHostAddress();
            base = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + DEFAULT_PORT;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        JsonObject body = new JsonObject();
        body.add("data", gson.toJsonTree(data));
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + name).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
            connection.setReadTimeout(READ_TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in);

            JsonElement response = null;
            try {
                response = gson.fromJson(text, JsonElement.class);
            } catch (RuntimeException e) {
                if (code < 400) {
                    throw new IOException(name + ": response is not JSON", e);
                }
            }
            JsonObject object = response != null && response.isJsonObject() ? response.getAsJsonObject() : null;
            if (object != null && object.has("error")) {
                // The error's status only goes into the message text here; the real client maps it
                // to a FirebaseFunctionsException code that callers can read.
                throw new IOException(name + ": " + describeError(object.get("error")) + " (HTTP " + code + ")");
            }
            if (code >= 400) {
                throw new IOException(name + ": HTTP " + code);
            }
            if (object == null || !object.has("result")) {
                throw new IOException(name + ": response has no result");
            }
            return toJava(object.get("result"));
        } finally {
            connection.disconnect();
        }
    }

    private static String describeError(JsonElement error) {
        if (error.isJsonObject()) {
            JsonObject object = error.getAsJsonObject();
            String status = object.has("status") ? object.get("status").getAsString() : "UNKNOWN";
            String message = object.has("message") ? object.get("message").getAsString() : "";
            return status + ": " + message;
        }
        return error.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // JSON to plain Java: objects become maps, arrays lists, strings stay strings.
    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.intValueExact();
            } catch (ArithmeticException notInt) {
                try {
                    return number.longValueExact();
                } catch (ArithmeticException notLong) {
                    return number.doubleValue();
                }
            }
        }
        return primitive.getAsString();
    }
}
