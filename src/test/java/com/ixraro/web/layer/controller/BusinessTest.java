package com.ixraro.web.layer.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixraro.common.redis.RedisService;
import com.ixraro.web.layer.entity.BusReceiveRecordCopyEntity;
import com.ixraro.web.layer.service.IBusReceiveRecordCopyService;

import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * R7 heartbeats, blacklist and logs; R8 call statistics; R9 hospitals; R10 patients, products and
 * solutions; R11 pumps; R12 receive records; R13 analgesic scores.
 */
class BusinessTest extends AbstractRestTest {

    @Autowired
    private RedisService redisService;

    @Autowired
    private AmqpAdmin amqpAdmin;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private IBusReceiveRecordCopyService copyService;

    @Test
    void r7HeartbeatsBlacklistAndLogs() throws Exception {
        HttpClient admin = admin();
        call(admin, "POST", "/sys/breath", o("code", "r7a" + s, "flagOnline", "1", "breathTime", LocalDateTime.now().withNano(0)));
        call(admin, "POST", "/sys/breath", o("code", "r7b" + s, "flagOnline", "0"));
        call(admin, "PUT", "/sys/breath", o("code", "r7b" + s, "flagOnline", "1"));
        assertEquals("1", call(admin, "GET", "/sys/breath/r7b" + s, null).getJSONObject("data").getString("flagOnline"));
        assertEquals(200, call(admin, "DELETE", "/sys/breath?idList=r7a" + s + ",r7b" + s, null).getIntValue("code"));
        assertNull(call(admin, "GET", "/sys/breath/r7a" + s, null).get("data"));

        String ip = "203.0.113." + (int) (System.nanoTime() % 200);
        call(admin, "POST", "/sys/blacklist", o("ipAddress", ip, "port", 5000, "banCauses", new String[] {"junk"}));
        call(admin, "POST", "/sys/blacklist", o("ipAddress", ip + "0", "port", 5000, "banCauses", new String[] {"other"}));
        assertNotNull(redisService.get("black:list:temporary:" + ip));
        JSONArray bans = records(call(admin, "GET", "/sys/blacklist?ipAddress=" + ip, null));
        assertEquals(1, bans.size());
        JSONObject ban = bans.getJSONObject(0);
        call(admin, "DELETE", "/sys/blacklist?idList=" + records(call(admin, "GET", "/sys/blacklist?ipAddress=" + ip + "0", null))
                .getJSONObject(0).getLongValue("id"), null);
        assertEquals("[\"junk\"]", ban.getJSONArray("banCauses").toJSONString());
        call(admin, "DELETE", "/sys/blacklist?idList=" + ban.getLongValue("id"), null);
        assertNull(redisService.get("black:list:temporary:" + ip));

        call(admin, "POST", "/sys/log", o("name", "r7" + s, "type", 99, "data", "d"));
        JSONObject log = records(call(admin, "GET", "/sys/log?pageNo=1&pageSize=1&name=r7" + s, null)).getJSONObject(0);
        call(admin, "DELETE", "/sys/log?idList=" + log.getLongValue("id"), null);
        assertNull(call(admin, "GET", "/sys/log/" + log.getLongValue("id"), null).get("data"));
    }

    @Test
    void r8CallStatistics() throws Exception {
        HttpClient admin = admin();
        String yesterday = DateUtil.yesterday().toString("yyyy-MM-dd");
        String flows = "/bus/interface-flow-statistics";
        call(admin, "POST", flows, o("className", "R8" + s, "methodName", "m1", "operation", "o1", "count", 5, "statisticsTime", yesterday));
        call(admin, "POST", flows, o("className", "R8" + s, "methodName", "m2", "operation", "o2", "count", 7, "statisticsTime", "2020-01-02"));
        assertEquals(2, call(admin, "GET", flows + "?pageNo=1&pageSize=9&className=R8" + s, null).getJSONObject("data").getIntValue("total"));
        JSONObject m2 = call(admin, "GET", flows + "/fuzzySelect?className=R8" + s + "&methodName=m2", null).getJSONObject("data");
        assertEquals(7, m2.getIntValue("count"));
        assertEquals(200, call(admin, "GET", flows + "/fuzzySelect?className=R8" + s, null).getIntValue("code"));

        JSONArray byDefault = records(call(admin, "POST", flows + "/getFuzzyPatient", o("className", "8" + s)));
        assertEquals(1, byDefault.size());
        assertEquals("m1", byDefault.getJSONObject(0).getString("methodName"));
        assertEquals("m2", records(call(admin, "POST", flows + "/getFuzzyPatient",
                o("className", "8" + s, "statisticsTime", "2020-01"))).getJSONObject(0).getString("methodName"));
        String perDay = call(admin, "GET", flows + "/getFlowPerDay", null).getJSONArray("data").toJSONString();
        assertTrue(perDay.contains("\"2020-01-02\""), perDay);

        call(admin, "PUT", flows, o("id", m2.getLongValue("id"), "count", 8));
        call(admin, "DELETE", flows + "?idList=" + m2.getLongValue("id"), null);
        assertNull(call(admin, "GET", flows + "/" + m2.getLongValue("id"), null).get("data"));
    }

    @Test
    void r9HospitalsGetACodeAndARepeatedNameOrADeleteIsRefused() throws Exception {
        HttpClient admin = admin();
        String code = hospital(admin, "R9A" + s);
        hospital(admin, "R9B" + s);
        assertEquals(32, code.length());
        assertEquals("医院名称重复", call(admin, "POST", "/bus/hospital", o("hosptialName", "R9A" + s)).getString("message"));
        JSONObject found = call(admin, "POST", "/bus/hospital/getFuzzyHospital", o("hosptialName", "9A" + s));
        assertEquals(code, records(found).getJSONObject(0).getString("hospitalCode"));
        assertEquals(1, found.getJSONObject("data").getIntValue("total"));
        long id = records(found).getJSONObject(0).getLongValue("id");
        call(admin, "PUT", "/bus/hospital", o("id", id, "telephone", "123"));
        assertEquals("123", call(admin, "GET", "/bus/hospital/" + id, null).getJSONObject("data").getString("telephone"));
        assertEquals("医院无法删除", call(admin, "DELETE", "/bus/hospital?idList=" + id, null).getString("message"));
    }

    @Test
    void r10PatientsProductsAndSolutions() throws Exception {
        HttpClient admin = admin();
        call(admin, "POST", "/bus/patient", o("patientId", "r10a" + s, "hospitalCode", "h" + s, "name", "Zhang" + s, "age", 40));
        call(admin, "POST", "/bus/patient", o("patientId", "r10b" + s, "hospitalCode", "h" + s, "name", "Li" + s, "wardCode", "W1"));
        call(admin, "PUT", "/bus/patient", o("patientId", "r10a" + s, "bedCode", "B9"));
        assertEquals("B9", call(admin, "GET", "/bus/patient/r10a" + s, null).getJSONObject("data").getString("bedCode"));
        assertEquals(2, call(admin, "GET", "/bus/patient?pageNo=1&pageSize=9&hospitalCode=h" + s, null)
                .getJSONObject("data").getIntValue("total"));
        JSONArray found = records(call(admin, "POST", "/bus/patient/getFuzzyPatient", o("name", "i" + s, "hospitalCode", s)));
        assertEquals("r10b" + s, found.getJSONObject(0).getString("patientId"));
        assertEquals(1, found.size());

        call(admin, "POST", "/bus/product", o("productCode", "r10" + s, "name", "PCA"));
        call(admin, "POST", "/bus/product", o("productCode", "r10" + s, "name", "Elastic"));
        JSONArray products = records(call(admin, "GET", "/bus/product?pageNo=1&pageSize=9&productCode=r10" + s, null));
        assertEquals(2, products.size());
        long product = products.getJSONObject(0).getLongValue("id");
        call(admin, "DELETE", "/bus/product?idList=" + product, null);
        assertNull(call(admin, "GET", "/bus/product/" + product, null).get("data"));

        call(admin, "POST", "/bus-solution-entity", o("analgesicScoreId", "r10" + s, "pumbCode", "p1", "age", 40));
        call(admin, "POST", "/bus-solution-entity", o("analgesicScoreId", "r10" + s, "pumbCode", "p2"));
        JSONArray solutions = records(call(admin, "GET", "/bus-solution-entity?pageNo=1&pageSize=9&analgesicScoreId=r10" + s, null));
        assertEquals(2, solutions.size());
        long solution = solutions.getJSONObject(0).getLongValue("id");
        call(admin, "PUT", "/bus-solution-entity", o("id", solution, "formula", "f"));
        assertEquals("f", call(admin, "GET", "/bus-solution-entity/" + solution, null).getJSONObject("data").getString("formula"));
    }

    @Test
    void r11PumpsAreListedForTheirUserAndRemovedWithTheirPatients() throws Exception {
        HttpClient admin = admin();
        String h1 = hospital(admin, "R11A" + s);
        String h2 = hospital(admin, "R11B" + s);
        HttpClient user = user(admin, "r11u" + s, h1);
        pump(admin, "r11a" + s, h1, 4, 0);
        pump(admin, "r11b" + s, h1, 1, 1);
        pump(admin, "r11c" + s, h1, 1, 0);
        pump(admin, "r11d" + s, h2, 4, 0);
        call(admin, "POST", "/bus/patient", o("patientId", "r11a" + s, "pumpCode", "r11a" + s, "patientCode", "pc" + s, "wardCode", "W7"));
        call(admin, "PUT", "/bus/pump", o("PumpCode", "r11c" + s, "Remark", "r"));
        assertEquals("r", call(admin, "GET", "/bus/pump/r11c" + s, null).getJSONObject("data").getString("Remark"));
        assertEquals(3, call(admin, "GET", "/bus/pump?pageNo=1&pageSize=9&hospitalCode=" + h1, null)
                .getJSONObject("data").getIntValue("total"));

        JSONObject alarms = call(user, "POST", "/bus/pump/getPumpListByUser",
                o("userCode", "r11u" + s, "stateFlag", 4, "bufState9", 1, "upAndDown", true));
        assertEquals(2, alarms.getJSONObject("data").getIntValue("total"));
        assertEquals("r11a" + s, records(alarms).getJSONObject(0).getString("PumpCode"));
        JSONObject ward = call(user, "POST", "/bus/pump/getPumpListByCustom", o("userCode", "r11u" + s, "ward", "W7"));
        assertEquals("r11a" + s, records(ward).getJSONObject(0).getString("patientId"));
        assertEquals(1, records(ward).size());
        assertEquals("W7", call(user, "POST", "/bus/pump/getPumpInfo", o("patientId", "r11a" + s))
                .getJSONObject("data").getString("patientInfoWard"));
        assertEquals("请输入患者ID", call(user, "POST", "/bus/pump/getPumpInfo", o("pumpCode", "r11a" + s)).getString("message"));

        Queue queue = new Queue("removePump." + s, false, true, false);
        amqpAdmin.declareQueue(queue);
        TopicExchange exchange = new TopicExchange("removePump");
        amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(exchange).with(h1));
        amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(exchange).with(h2));
        call(admin, "POST", "/bus/pump/removePumpByIds", new String[] {"r11a" + s, "r11b" + s, "r11d" + s});
        Map<String, String> sent = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            Message message = rabbitTemplate.receive(queue.getName(), 5000);
            sent.put(message.getMessageProperties().getReceivedRoutingKey(), body(message));
        }
        amqpAdmin.deleteQueue(queue.getName());
        assertTrue(sent.get(h1).contains("r11a" + s) && sent.get(h1).contains("r11b" + s), sent.toString());
        assertTrue(sent.get(h2).contains("r11d" + s) && !sent.get(h2).contains("r11a" + s), sent.toString());
        assertNull(call(admin, "GET", "/bus/pump/r11a" + s, null).get("data"));
        assertNull(call(admin, "GET", "/bus/patient/r11a" + s, null).get("data"));
        assertNotNull(call(admin, "GET", "/bus/pump/r11c" + s, null).get("data"));
        call(admin, "DELETE", "/bus/pump?idList=r11c" + s, null);
    }

    @Test
    void r12ReceiveRecordsAndCopiesWithTheHospitalName() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R12H" + s);
        call(admin, "POST", "/bus/patient", o("patientId", "r12" + s, "hospitalCode", hospital, "patientCode", "pc" + s));
        String record = "/bus/receive-record";
        call(admin, "POST", record, o("pumpCode", "r12" + s, "patientCode", "pc" + s, "stateFlag", 4, "viewState", "blocked"));
        call(admin, "POST", record, o("pumpCode", "r12" + s, "patientCode", "pc" + s, "bufState9", 1, "viewState", "limited"));
        call(admin, "POST", record, o("pumpCode", "r12" + s, "patientCode", "pc" + s, "stateFlag", 1, "viewState", "fine"));
        JSONObject page = call(admin, "GET", record + "?pageNo=1&pageSize=9&pumpCode=r12" + s + "&viewState=blocked", null);
        assertEquals(1, page.getJSONObject("data").getIntValue("total"));
        long id = records(page).getJSONObject(0).getLongValue("id");
        call(admin, "PUT", record, o("id", id, "remark", "r"));
        assertEquals("r", call(admin, "GET", record + "/" + id, null).getJSONObject("data").getString("remark"));
        assertEquals(2, call(admin, "POST", record + "/selectRevRecordByPatient", o("patientId", "r12" + s)).getJSONArray("data").size());
        assertEquals(204, call(admin, "POST", record + "/selectRevRecordByPatient", o("patientId", "none" + s)).getIntValue("code"));
        assertEquals(3, call(admin, "POST", record + "/getFuzzyHistory", o("pumpCode", "12" + s))
                .getJSONObject("data").getIntValue("total"));
        call(admin, "DELETE", record + "?idList=" + id, null);
        assertNull(call(admin, "GET", record + "/" + id, null).get("data"));

        BusReceiveRecordCopyEntity copy = new BusReceiveRecordCopyEntity().setPumpCode("r12" + s).setHospitalCode(hospital);
        copyService.save(copy);
        copyService.save(new BusReceiveRecordCopyEntity().setPumpCode("r12" + s).setHospitalCode(hospital));
        JSONObject copies = call(admin, "POST", record + "/list?pageNo=1&pageSize=1", o("pumpCode", "r12" + s));
        assertEquals(2, copies.getJSONObject("data").getIntValue("total"));
        assertEquals(1, records(copies).size());
        assertEquals("R12H" + s, call(admin, "GET", record + "/query/" + copy.getId(), null)
                .getJSONObject("data").getString("hosptialName"));
    }

    @Test
    void r13ScoresAreSentToTheHospitalQueue() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R13H" + s);
        Queue queue = new Queue("hospital." + hospital, false, true, false);
        amqpAdmin.declareQueue(queue);
        String scores = "/bus/analgesic-score";
        // a score the database refuses (a note over 255 characters) is not sent
        assertEquals("添加失败", call(admin, "POST", scores, o("pumpCode", "r13" + s, "hospitalCode", hospital, "creator", "nurseX",
                "other", "n".repeat(256))).getString("message"));
        call(admin, "POST", scores, o("pumpCode", "r13" + s, "hospitalCode", hospital, "patientCode", "pc" + s, "statics", 2, "creator", "nurseA"));
        call(admin, "POST", scores, o("pumpCode", "r13" + s, "hospitalCode", hospital, "patientCode", "pc" + s, "statics", 3, "creator", "nurseB"));
        String sent = body(rabbitTemplate.receive(queue.getName(), 5000)) + body(rabbitTemplate.receive(queue.getName(), 5000));
        amqpAdmin.deleteQueue(queue.getName());
        assertTrue(sent.contains("nurseA") && sent.contains("nurseB") && sent.contains("AnalgesicScore") && !sent.contains("nurseX"), sent);

        JSONObject page = call(admin, "GET", scores + "?pageNo=1&pageSize=9&hospitalCode=" + hospital, null);
        assertEquals(2, page.getJSONObject("data").getIntValue("total"));
        JSONArray followUp = call(admin, "POST", scores + "/getFollowUp", o("hospitalCode", hospital, "pageSize", 9)).getJSONArray("data");
        assertTrue(followUp.size() == 2 && followUp.containsAll(List.of("nurseA", "nurseB")), followUp.toJSONString());
        assertEquals(1, records(call(admin, "GET", scores + "/getFuzzyScore?hospitalCode=" + hospital + "&creator=seB", null)).size());
        long id = call(admin, "POST", scores + "/getNewScore", o("hospitalCode", hospital, "patientCode", "pc" + s))
                .getJSONObject("data").getLongValue("id");
        call(admin, "PUT", scores, o("id", id, "other", "o"));
        assertEquals("o", call(admin, "GET", scores + "/" + id, null).getJSONObject("data").getString("other"));
        call(admin, "DELETE", scores + "?idList=" + id, null);
        assertNull(call(admin, "GET", scores + "/" + id, null).get("data"));
    }

    private void pump(HttpClient admin, String code, String hospital, int stateFlag, int bufState9) throws Exception {
        assertEquals(200, call(admin, "POST", "/bus/pump", o("PumpCode", code, "SysProduct_ID", "1", "SysHospital_ID", hospital,
                "Visible", true, "StateFlag", stateFlag, "BUFState9", bufState9, "NoSignal", 0,
                "LastUploadTime", LocalDateTime.now().withNano(0).toString())).getIntValue("code"));
        Thread.sleep(1000);
    }

    private static String body(Message message) {
        assertNotNull(message);
        return new String(message.getBody(), StandardCharsets.UTF_8);
    }
}
