/*
 * Drives the REST layer over real HTTP and checks what holds around every call. A user whose
 * hospital has no config row is refused at login until one is posted, and logout ends both the
 * session and its token. push lists only users still logged in and writes one PushInfo log row,
 * while delSession clears every login token and leaves other Redis keys alone. A call with no
 * session gets a 401 body instead of a redirect, and each controller call adds one log row of its
 * outcome and one count in MvcConfig.URLMAP. Log rows are polled with await before exact counts
 * are checked, since they may be written after the response returns.
 */
package com.ixraro.web.layer.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixraro.common.config.MvcConfig;
import com.ixraro.common.entity.MvcEntity;
import com.ixraro.common.redis.RedisService;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.layer.entity.SysLogEntity;
import com.ixraro.web.layer.service.ISysLogService;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDateTime;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Login, push and delSession, and what holds across the REST endpoints: web log, call counts,
 * session and permission.
 */
class SessionTest extends AbstractRestTest {

    /**
     * Used to plant a key that is not a login token, and to list the login token keys after
     * delSession.
     */
    @Autowired
    private RedisService redisService;

    /**
     * Counts sys-log rows by type and by text in their data column; the log tests compare these
     * counts.
     */
    @Autowired
    private ISysLogService sysLogService;

    @Test
    void userOfAHospitalWithoutConfigIsRefusedThenLogsInAndOut() throws Exception {
        HttpClient admin = admin();
        // The returned code is what the config row and the user registration below refer to as the
        // hospital.
        String hospital = hospital(admin, "R1H" + suffix);
        // register only creates the account, so the test can make the first login itself and see
        // it refused.
        register(admin, "r1u" + suffix, hospital);

        HttpClient user = client();
        // Refused because the hospital has no config row yet.
        JSONObject refused = login(user, "r1u" + suffix, "pw");
        assertEquals(500, refused.getIntValue("code"));
        assertEquals("该用户医院没有进行相关配置设置,无法登录", refused.getString("message"));
        // A refused login opens no session, so the same client is still unauthorized.
        assertEquals(401, call(user, "GET", "/sys/user/r1u" + suffix, null).getIntValue("code"));

        // A single noSignal row for the hospital is enough for the same login to succeed next.
        call(admin, "POST", "/sys/config", json("hospitalCode", hospital, "name", "noSignal", "value", "3"));
        String token = login(user, "r1u" + suffix, "pw").getJSONObject("data").getString("token");
        assertEquals(true, call(user, "GET", "/isToken?token=" + token, null).get("data"));
        assertEquals(200, call(user, "GET", "/sys/user/r1u" + suffix, null).getIntValue("code"));
        // a login with a wrong password leaves the user's session alone
        assertEquals("用户名或者密码错误", login(client(), "r1u" + suffix, "wrong").getString("message"));
        // The failed login on the other client did not end this client's session.
        assertEquals(200, call(user, "GET", "/sys/user/r1u" + suffix, null).getIntValue("code"));

        assertEquals(200, call(user, "GET", "/logout", null).getIntValue("code"));
        assertEquals(401, call(user, "GET", "/sys/user/r1u" + suffix, null).getIntValue("code"));
        // After logout the token is unknown too, not only the session: isToken answers 404 instead
        // of data true.
        assertEquals(404, call(user, "GET", "/isToken?token=" + token, null).getIntValue("code"));
    }

    @Test
    void pushListsTheLoggedInUsersAndPushesTheAlarmThenDelSessionDropsTheSessions() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R2H" + suffix);
        HttpClient user = user(admin, "r2u" + suffix, hospital);
        HttpClient gone = user(admin, "r2g" + suffix, hospital);
        // This user logs out before the push, so it must not appear among the pushed users.
        call(gone, "GET", "/logout", null);
        // The pump's product, hospital, StateFlag and BUFState9 match the push query below, so
        // push finds the pump and its hospital's users.
        call(admin, "POST", "/bus/pump", json("PumpCode", "r2p" + suffix, "SysProduct_ID", "1", "SysHospital_ID", hospital,
                "Visible", true, "StateFlag", 4, "BUFState9", 0, "NoSignal", 0, "ViewState", "blocked",
                "LastUploadTime", LocalDateTime.now().withNano(0).toString()));

        JSONObject push = call(admin, "GET", "/push?pumpCode=r2p" + suffix + "&productCode=1&stateFlag=4&bufState9=0", null);
        assertEquals(200, push.getIntValue("code"));
        String users = push.getJSONArray("data").toJSONString();
        // Names are matched with their JSON quotes, so a longer user code that merely contains one
        // of them does not count.
        assertTrue(users.contains("\"r2u" + suffix + "\"") && users.contains("\"admin\""), users);
        assertFalse(users.contains("r2g" + suffix), users);
        // the alarm reaches the user of that hospital and product (logged as PushInfo)
        QueryWrapper<SysLogEntity> pushed = new QueryWrapper<SysLogEntity>()
                .eq("type", LogType.PushInfo.getCode()).like("data", "r2u" + suffix);
        // Waiting for at least one row first, then asserting exactly one, shows the alarm was
        // pushed once and not twice.
        await(() -> sysLogService.count(pushed) > 0);
        assertEquals(1, sysLogService.count(pushed));

        // A key outside the login token prefix, used to show delSession leaves it.
        redisService.set("keep:" + suffix, "1");
        // A plain user's delSession with key=2 ends every session, the admin's included, and no
        // login token key remains.
        assertEquals(200, call(user, "GET", "/delSession?key=2", null).getIntValue("code"));
        assertEquals(401, call(user, "GET", "/sys/user/admin", null).getIntValue("code"));
        assertEquals(401, call(admin, "GET", "/sys/user/admin", null).getIntValue("code"));
        assertTrue(redisService.getKeys("portal:user:login_token_*").isEmpty());
        assertEquals("1", redisService.get("keep:" + suffix));
        redisService.remove("keep:" + suffix);
    }

    @Test
    void aCallWithoutSessionGetsACommonResultNotARedirect() throws Exception {
        // A fresh HttpClient carries no session, so the request is anonymous.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:" + port + "/bus/pump?pageNo=1&pageSize=1")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(401, response.statusCode());
        // No Location header means the refusal is not a redirect to a login page.
        assertFalse(response.headers().firstValue("Location").isPresent());
        assertEquals(401, JSON.parseObject(response.body()).getIntValue("code"));
    }

    @Test
    void eachCallLeavesASuccessFailOrExceptionRow() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "X1H" + suffix);
        HttpClient user = user(admin, "x1u" + suffix, hospital);
        // The three queries match the success row of getFuzzyHospital, the fail row carrying the
        // duplicate-name message, and the exception row naming the missing permission.
        QueryWrapper<SysLogEntity> success = logs(LogType.Sucess, "BusHospitalController.getFuzzyHospital");
        QueryWrapper<SysLogEntity> fail = logs(LogType.Fail, "医院名称重复");
        QueryWrapper<SysLogEntity> exception = logs(LogType.Exception, "bus:config:saveOrUpdate");
        // The log table keeps rows from earlier tests and runs, so only the growth from these
        // counts is checked.
        int[] before = {sysLogService.count(success), sysLogService.count(fail), sysLogService.count(exception)};

        assertEquals(200, call(admin, "POST", "/bus/hospital/getFuzzyHospital", json("hosptialName", suffix)).getIntValue("code"));
        // Same name as the hospital made above, so the save is refused as a duplicate and logged
        // as Fail.
        assertEquals(500, call(admin, "POST", "/bus/hospital", json("hosptialName", "X1H" + suffix)).getIntValue("code"));
        // The user holds no role with bus:config:saveOrUpdate, so the call is refused with 403 and
        // logged as Exception.
        assertEquals(403, call(user, "POST", "/sys/config/saveOrUpdateSystemConfig",
                json("hospitalCode", hospital, "name", "noSignal", "value", "4")).getIntValue("code"));

        await(() -> sysLogService.count(success) > before[0] && sysLogService.count(fail) > before[1]
                && sysLogService.count(exception) > before[2]);
        // Exactly one more row of each kind: one call writes one row, never a second for the same
        // call.
        assertEquals(before[0] + 1, sysLogService.count(success));
        assertEquals(before[1] + 1, sysLogService.count(fail));
        assertEquals(before[2] + 1, sysLogService.count(exception));
    }

    @Test
    void eachCallIsCounted() throws Exception {
        HttpClient admin = admin();
        // computeIfAbsent makes the entry exist before reading, so a first run starts from 0
        // instead of a null entry.
        AtomicInteger count = MvcConfig.URLMAP.computeIfAbsent(
                new MvcEntity("BusProductController", "selectAll", "分页查询所有数据"), k -> new AtomicInteger());
        int before = count.get();
        call(admin, "GET", "/bus/product?pageNo=1&pageSize=1", null);
        call(admin, "GET", "/bus/product?pageNo=2&pageSize=1", null);
        // Looked up again with a new MvcEntity of the same three values; the two pages of the same
        // endpoint add to one counter, before + 2.
        assertEquals(before + 2, MvcConfig.URLMAP.get(
                new MvcEntity("BusProductController", "selectAll", "分页查询所有数据")).get());
    }

    /**
     * eq pins the log type, and like matches text anywhere in the data column.
     */
    private static QueryWrapper<SysLogEntity> logs(LogType type, String text) {
        return new QueryWrapper<SysLogEntity>().eq("type", type.getCode()).like("data", text);
    }
}
