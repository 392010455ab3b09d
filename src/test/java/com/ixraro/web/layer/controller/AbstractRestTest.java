package com.ixraro.web.layer.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixraro.web.AbstractContextTest;

import java.net.http.HttpClient;

/**
 * Helpers of the REST tests: made-up rows go in through the program's own endpoints, named
 * with a suffix of this run so that rows of earlier runs don't get in the way.
 */
abstract class AbstractRestTest extends AbstractContextTest {

    protected final String suffix = Long.toString(System.nanoTime(), 36);

    protected static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    protected static JSONArray records(JSONObject answer) {
        return answer.getJSONObject("data").getJSONArray("records");
    }

    /** A client logged in as the seeded super user (each login drops that user's other sessions). */
    protected HttpClient admin() throws Exception {
        HttpClient admin = client();
        assertEquals(200, login(admin, "admin", "admin123").getIntValue("code"));
        return admin;
    }

    /** Adds a hospital through POST /bus/hospital and returns the code the program made for it. */
    protected String hospital(HttpClient admin, String name) throws Exception {
        assertEquals(200, call(admin, "POST", "/bus/hospital", json("hosptialName", name)).getIntValue("code"));
        JSONObject page = call(admin, "GET", "/bus/hospital?pageNo=1&pageSize=1&hosptialName=" + name, null);
        return records(page).getJSONObject(0).getString("hospitalCode");
    }

    /** Registers a user (password "pw", products 1 and 3) of a hospital through POST /sys/user. */
    protected void register(HttpClient admin, String userCode, String hospitalCode) throws Exception {
        assertEquals(200, call(admin, "POST", "/sys/user", json("userCode", userCode, "name", "N" + userCode,
                "password", "pw", "state", true, "type", 2, "hospitalCode", hospitalCode, "productCode", "1,3"))
                .getIntValue("code"));
    }

    /** A logged-in user of a hospital that has a config row, so that login lets the user in. */
    protected HttpClient user(HttpClient admin, String userCode, String hospitalCode) throws Exception {
        call(admin, "POST", "/sys/config", json("hospitalCode", hospitalCode, "name", "isRemove", "value", "60"));
        register(admin, userCode, hospitalCode);
        HttpClient user = client();
        assertEquals(200, login(user, userCode, "pw").getIntValue("code"));
        return user;
    }
}
