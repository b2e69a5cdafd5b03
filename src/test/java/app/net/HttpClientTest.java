/*
 * Exercises HttpClient end to end against a JDK HttpServer on the loopback address. Before each
 * test the server gets two routes. One answers a success JSON and records the posted body and
 * token header; the other answers 500 with no body. The app's API host is pointed at the server
 * and a token is saved. Each test posts and pumps the Robolectric main looper until a callback
 * fires, then checks the parsed result or the error.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvaria.app.bean.NetError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ImPackUrlBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserSessionStore;

import app.constant.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Real requests through HttpClient to a server on 127.0.0.1, the app pointed at it by its ybm_api_host setting.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence the atomic
     * references.
     */
    private final AtomicReference<String> receivedBody = new AtomicReference<>();
    private final AtomicReference<String> receivedToken = new AtomicReference<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/messageCenter/getIMPackUrl", exchange -> {
            receivedBody.set(readBody(exchange));
            receivedToken.set(exchange.getRequestHeaders().getFirst("token"));
            // The data object carries IM_PACK_URL, which the first test expects on the parsed
            // bean.
            respond(exchange, 200, "{\"status\":\"success\",\"code\":1000,\"msg\":\"\",\"data\":{\"IM_PACK_URL\":\"ybmpage://im/42\"}}");
        });
        server.createContext("/app/getCartNum", exchange -> {
            readBody(exchange);
            // A 500 with an empty body drives the error path; respond sends it with length -1.
            respond(exchange, 500, "");
        });
        server.start();
        ApiUrls.setApiHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The host is set and then reloaded, in that order, before any test builds a URL from
        // ApiUrls.apiBaseUrl.
        ApiUrls.reload();
        // This token is expected back in the token request header.
        UserSessionStore.saveToken("token-1");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void answerReachesCallbackAsParsedBean() {
        RequestParams params = new RequestParams();
        params.putParam("isThirdCompany", "0");
        AtomicReference<ImPackUrlBean> data = new AtomicReference<>();
        AtomicReference<Boolean> onMainThread = new AtomicReference<>();
        HttpClient.getInstance().post(ApiUrls.apiBaseUrl + "messageCenter/getIMPackUrl", params, new BaseResponse<ImPackUrlBean>() {
            @Override
            public void onSuccess(String content, BaseBean<ImPackUrlBean> bean, ImPackUrlBean result) {
                // Records whether the callback ran on the main looper; the assertion below
                // requires it.
                onMainThread.set(Looper.myLooper() == Looper.getMainLooper());
                data.set(result);
            }
        });
        // Waits while draining the main looper, where the callback is delivered.
        waitFor(() -> data.get() != null);

        assertEquals("ybmpage://im/42", data.get().IM_PACK_URL);
        assertTrue(onMainThread.get());
        // The form body must contain isThirdCompany=0; on failure the body itself is shown as the
        // message.
        assertTrue(receivedBody.get(), receivedBody.get().contains("isThirdCompany=0"));
        assertEquals("token-1", receivedToken.get());
    }

    @Test
    public void failureReachesErrorPath() {
        AtomicReference<NetError> failure = new AtomicReference<>();
        AtomicReference<Object> success = new AtomicReference<>();
        HttpClient.getInstance().post(ApiUrls.apiBaseUrl + "getCartNum", new RequestParams(), new BaseResponse<ImPackUrlBean>() {
            @Override
            public void onSuccess(String content, BaseBean<ImPackUrlBean> bean, ImPackUrlBean result) {
                success.set(bean);
            }

            @Override
            public void onFailure(NetError error) {
                failure.set(error);
            }
        });
        waitFor(() -> failure.get() != null);

        assertNotNull(failure.get());
        // A 500 answer must arrive as SERVICE_ERROR with the status kept, and onSuccess must not
        // run.
        assertEquals(NetError.SERVICE_ERROR, failure.get().errorCode);
        assertEquals(500, failure.get().statusCode);
        assertNull(success.get());
    }

    private static void waitFor(BooleanSupplier done) {
        // Gives up after 10 seconds without failing itself; the assertions after the call then
        // fail instead.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs the main looper's queued tasks, then sleeps 10 ms to let the network
            // thread progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until end of stream, when read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // For sendResponseHeaders, -1 means no body and 0 means chunked, so an empty body must be
        // sent as -1.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
