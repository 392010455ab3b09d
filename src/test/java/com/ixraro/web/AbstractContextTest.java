package com.ixraro.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixraro.common.utils.enums.LogType;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The one test context: the whole program against MariaDB (database TEST_DB_NAME, default
 * pump_monitor_test), Redis and RabbitMQ, with the pump port open. Every context test extends it,
 * so the context (and the pump port) is started once per JVM.
 */
@SpringBootTest(classes = WebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "DB_NAME=${TEST_DB_NAME:pump_monitor_test}")
public abstract class AbstractContextTest {

    /** The key BusLoginController decrypts login passwords with. */
    protected static final String AES_KEY = "AES_KEY_PLACEHO";

    @LocalServerPort
    protected int port;

    @Autowired
    protected JdbcTemplate jdbc;

    /** Polls until the probe gives a non-null value other than false (20 s at most), and returns it. */
    protected static <T> T await(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            T value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            Thread.sleep(100);
        }
    }

    protected int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /** The sys_log Netty rows of the pump packets of this patient: one for each packet the handler took. */
    protected int logged(long patientCode) {
        return count("SELECT COUNT(*) FROM sys_log WHERE type = ? AND data LIKE ?",
                LogType.Netty.getCode(), "%\"patientCode\":\"" + patientCode + "\"%");
    }

    /** The login password as the client sends it: AES/ECB/PKCS5Padding, key zero-padded to 16 bytes, Base64. */
    protected static String aes(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(AES_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** A client that keeps its cookies, as a browser keeps the session cookie that /login sets. */
    protected static HttpClient client() {
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    /** Sends a request (JSON body when body is not null) and parses the CommonResult answer. */
    protected JSONObject call(HttpClient client, String method, String path, Object body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
                .header("User-Agent", "Phone").header("Content-Type", "application/json");
        request.method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body instanceof String ? (String) body : JSON.toJSONString(body)));
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return JSON.parseObject(response.body());
    }

    /** Logs in through POST /login and returns the answer; the client keeps the session cookie. */
    protected JSONObject login(HttpClient client, String username, String password) throws Exception {
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", aes(password));
        return call(client, "POST", "/login", body);
    }
}
