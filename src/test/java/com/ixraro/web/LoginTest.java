/*
 * Checks login end to end with one cookie-keeping client per identity. The seeded admin logs in,
 * gets a login_token_ token and reaches the paged user list. A second client that sends a wrong
 * password gets code 500 with the refusal message, and code 401 from the same list.
 */
package com.ixraro.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/**
 * The program starts against the three services and the seeded super user can log in.
 */
class LoginTest extends AbstractContextTest {

    @Test
    void seededSuperUserLogsInAndAWrongPasswordIsRefused() throws Exception {
        HttpClient admin = client();
        JSONObject ok = login(admin, "admin", "admin123");
        assertEquals(200, ok.getIntValue("code"));
        assertEquals("admin", ok.getJSONObject("data").getJSONObject("users").getString("userCode"));
        assertTrue(ok.getJSONObject("data").getString("token").startsWith("login_token_"));
        assertEquals(200, call(admin, "GET", "/sys/user/page?pageNo=1&pageSize=10", null).getIntValue("code"));

        // This is a separate client, so the session cookie from the admin login can never reach
        // the refused attempt.
        HttpClient stranger = client();
        JSONObject refused = login(stranger, "admin", "wrong-password");
        assertEquals(500, refused.getIntValue("code"));
        assertEquals("用户名或者密码错误", refused.getString("message"));
        assertEquals(401, call(stranger, "GET", "/sys/user/page", null).getIntValue("code"));
    }
}
