/*
 * Exercises the program's REST endpoints end to end as the seeded admin and, where a listing
 * depends on the caller, as a freshly registered hospital user. Every key, name and code carries
 * this run's suffix, so counts and partial-match lookups see only rows made here. Besides the HTTP
 * answers, the tests check side effects directly: Redis keys for the blacklist, RabbitMQ messages
 * for pump removal and analgesic scores, and receive-record copies saved through the service
 * layer. Most tests end by deleting a row and checking that its id reads back with null data.
 */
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
 * Heartbeats, blacklist and logs; call statistics; hospitals; patients, products and solutions;
 * pumps; receive records; analgesic scores.
 */
class BusinessTest extends AbstractRestTest {

    /**
     * Reads the blacklist's temporary Redis keys directly.
     */
    @Autowired
    private RedisService redisService;

    /**
     * Declares and deletes the throwaway queues and bindings that catch the program's messages.
     */
    @Autowired
    private AmqpAdmin amqpAdmin;

    /**
     * Receives from those queues with a timeout; the result is null if nothing arrives in time.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * Saves receive-record copies straight through the service, since this test uses no endpoint
     * to add them.
     */
    @Autowired
    private IBusReceiveRecordCopyService copyService;

    @Test
    void heartbeatsBlacklistAndLogs() throws Exception {
        HttpClient admin = admin();
        // withNano(0) keeps fractional seconds out of the serialized breath time.
        call(admin, "POST", "/sys/breath", json("code", "r7a" + suffix, "flagOnline", "1", "breathTime", LocalDateTime.now().withNano(0)));
        call(admin, "POST", "/sys/breath", json("code", "r7b" + suffix, "flagOnline", "0"));
        // The PUT turns r7b online, and the read below confirms it.
        call(admin, "PUT", "/sys/breath", json("code", "r7b" + suffix, "flagOnline", "1"));
        assertEquals("1", call(admin, "GET", "/sys/breath/r7b" + suffix, null).getJSONObject("data").getString("flagOnline"));
        // One DELETE removes both rows through a comma-separated idList.
        assertEquals(200, call(admin, "DELETE", "/sys/breath?idList=r7a" + suffix + ",r7b" + suffix, null).getIntValue("code"));
        assertNull(call(admin, "GET", "/sys/breath/r7a" + suffix, null).get("data"));

        // An address in the documentation range, with the last octet varied by the clock so a ban
        // left by another run is unlikely to clash.
        String ip = "203.0.113." + (int) (System.nanoTime() % 200);
        call(admin, "POST", "/sys/blacklist", json("ipAddress", ip, "port", 5000, "banCauses", new String[] {"junk"}));
        // Appending "0" makes a second address that starts with the first, for example .7 and .70.
        // The single hit at the next lookup shows the ipAddress filter does not match it as a
        // prefix.
        call(admin, "POST", "/sys/blacklist", json("ipAddress", ip + "0", "port", 5000, "banCauses", new String[] {"other"}));
        // Adding a ban also writes a temporary Redis key for that address.
        assertNotNull(redisService.get("black:list:temporary:" + ip));
        JSONArray bans = records(call(admin, "GET", "/sys/blacklist?ipAddress=" + ip, null));
        assertEquals(1, bans.size());
        JSONObject ban = bans.getJSONObject(0);
        // Removes the second ban right away, looked up by its own address.
        call(admin, "DELETE", "/sys/blacklist?idList=" + records(call(admin, "GET", "/sys/blacklist?ipAddress=" + ip + "0", null))
                .getJSONObject(0).getLongValue("id"), null);
        // The causes come back as the same one-element JSON array.
        assertEquals("[\"junk\"]", ban.getJSONArray("banCauses").toJSONString());
        call(admin, "DELETE", "/sys/blacklist?idList=" + ban.getLongValue("id"), null);
        // Deleting the ban also removes its Redis key.
        assertNull(redisService.get("black:list:temporary:" + ip));

        call(admin, "POST", "/sys/log", json("name", "r7" + suffix, "type", 99, "data", "d"));
        // The suffix makes the name unique, so page size 1 is enough to find the row just added.
        JSONObject log = records(call(admin, "GET", "/sys/log?pageNo=1&pageSize=1&name=r7" + suffix, null)).getJSONObject(0);
        call(admin, "DELETE", "/sys/log?idList=" + log.getLongValue("id"), null);
        assertNull(call(admin, "GET", "/sys/log/" + log.getLongValue("id"), null).get("data"));
    }

    @Test
    void callStatistics() throws Exception {
        HttpClient admin = admin();
        // yesterday is formatted as yyyy-MM-dd, the form statisticsTime is stored in.
        String yesterday = DateUtil.yesterday().toString("yyyy-MM-dd");
        String flows = "/bus/interface-flow-statistics";
        call(admin, "POST", flows, json("className", "R8" + suffix, "methodName", "m1", "operation", "o1", "count", 5, "statisticsTime", yesterday));
        // m2 is dated on a fixed day long past, so it falls outside the default date filter used
        // below.
        call(admin, "POST", flows, json("className", "R8" + suffix, "methodName", "m2", "operation", "o2", "count", 7, "statisticsTime", "2020-01-02"));
        assertEquals(2, call(admin, "GET", flows + "?pageNo=1&pageSize=9&className=R8" + suffix, null).getJSONObject("data").getIntValue("total"));
        // fuzzySelect answers with a single object, not a page.
        JSONObject m2 = call(admin, "GET", flows + "/fuzzySelect?className=R8" + suffix + "&methodName=m2", null).getJSONObject("data");
        assertEquals(7, m2.getIntValue("count"));
        assertEquals(200, call(admin, "GET", flows + "/fuzzySelect?className=R8" + suffix, null).getIntValue("code"));

        // The className is a partial match of "R8"+suffix. With no statisticsTime, only the row
        // dated yesterday comes back.
        JSONArray byDefault = records(call(admin, "POST", flows + "/getFuzzyPatient", json("className", "8" + suffix)));
        assertEquals(1, byDefault.size());
        assertEquals("m1", byDefault.getJSONObject(0).getString("methodName"));
        // A month prefix as statisticsTime picks the older m2 row instead.
        assertEquals("m2", records(call(admin, "POST", flows + "/getFuzzyPatient",
                json("className", "8" + suffix, "statisticsTime", "2020-01"))).getJSONObject(0).getString("methodName"));
        // The per-day totals include the fixed day of m2.
        String perDay = call(admin, "GET", flows + "/getFlowPerDay", null).getJSONArray("data").toJSONString();
        assertTrue(perDay.contains("\"2020-01-02\""), perDay);

        // The id is taken from the fuzzySelect answer.
        call(admin, "PUT", flows, json("id", m2.getLongValue("id"), "count", 8));
        call(admin, "DELETE", flows + "?idList=" + m2.getLongValue("id"), null);
        assertNull(call(admin, "GET", flows + "/" + m2.getLongValue("id"), null).get("data"));
    }

    @Test
    void hospitalsGetACodeAndARepeatedNameOrADeleteIsRefused() throws Exception {
        HttpClient admin = admin();
        String code = hospital(admin, "R9A" + suffix);
        hospital(admin, "R9B" + suffix);
        assertEquals(32, code.length());
        // A second hospital with the same name is refused, and the message is checked as the
        // program writes it.
        assertEquals("医院名称重复", call(admin, "POST", "/bus/hospital", json("hosptialName", "R9A" + suffix)).getString("message"));
        // "9A"+suffix matches R9A but not R9B, so the total is 1.
        JSONObject found = call(admin, "POST", "/bus/hospital/getFuzzyHospital", json("hosptialName", "9A" + suffix));
        assertEquals(code, records(found).getJSONObject(0).getString("hospitalCode"));
        assertEquals(1, found.getJSONObject("data").getIntValue("total"));
        long id = records(found).getJSONObject(0).getLongValue("id");
        call(admin, "PUT", "/bus/hospital", json("id", id, "telephone", "123"));
        assertEquals("123", call(admin, "GET", "/bus/hospital/" + id, null).getJSONObject("data").getString("telephone"));
        // Deleting is refused, so hospitals of every run stay in the table; only the suffix keeps
        // them apart.
        assertEquals("医院无法删除", call(admin, "DELETE", "/bus/hospital?idList=" + id, null).getString("message"));
    }

    @Test
    void patientsProductsAndSolutions() throws Exception {
        HttpClient admin = admin();
        // Both patients share hospital h+suffix, which the page total below counts.
        call(admin, "POST", "/bus/patient", json("patientId", "r10a" + suffix, "hospitalCode", "h" + suffix, "name", "Zhang" + suffix, "age", 40));
        call(admin, "POST", "/bus/patient", json("patientId", "r10b" + suffix, "hospitalCode", "h" + suffix, "name", "Li" + suffix, "wardCode", "W1"));
        call(admin, "PUT", "/bus/patient", json("patientId", "r10a" + suffix, "bedCode", "B9"));
        assertEquals("B9", call(admin, "GET", "/bus/patient/r10a" + suffix, null).getJSONObject("data").getString("bedCode"));
        assertEquals(2, call(admin, "GET", "/bus/patient?pageNo=1&pageSize=9&hospitalCode=h" + suffix, null)
                .getJSONObject("data").getIntValue("total"));
        // "i"+suffix matches "Li"+suffix but not "Zhang"+suffix, which has g before the suffix.
        // The hospital code matches as part of h+suffix.
        JSONArray found = records(call(admin, "POST", "/bus/patient/getFuzzyPatient", json("name", "i" + suffix, "hospitalCode", suffix)));
        assertEquals("r10b" + suffix, found.getJSONObject(0).getString("patientId"));
        assertEquals(1, found.size());

        call(admin, "POST", "/bus/product", json("productCode", "r10" + suffix, "name", "PCA"));
        // The repeated productCode is accepted, so there are two rows to page.
        call(admin, "POST", "/bus/product", json("productCode", "r10" + suffix, "name", "Elastic"));
        JSONArray products = records(call(admin, "GET", "/bus/product?pageNo=1&pageSize=9&productCode=r10" + suffix, null));
        assertEquals(2, products.size());
        long product = products.getJSONObject(0).getLongValue("id");
        // Only the first of the two rows is deleted by its id.
        call(admin, "DELETE", "/bus/product?idList=" + product, null);
        assertNull(call(admin, "GET", "/bus/product/" + product, null).get("data"));

        // pumbCode is the field name the solution endpoint takes.
        call(admin, "POST", "/bus-solution-entity", json("analgesicScoreId", "r10" + suffix, "pumbCode", "p1", "age", 40));
        call(admin, "POST", "/bus-solution-entity", json("analgesicScoreId", "r10" + suffix, "pumbCode", "p2"));
        JSONArray solutions = records(call(admin, "GET", "/bus-solution-entity?pageNo=1&pageSize=9&analgesicScoreId=r10" + suffix, null));
        assertEquals(2, solutions.size());
        long solution = solutions.getJSONObject(0).getLongValue("id");
        call(admin, "PUT", "/bus-solution-entity", json("id", solution, "formula", "f"));
        assertEquals("f", call(admin, "GET", "/bus-solution-entity/" + solution, null).getJSONObject("data").getString("formula"));
    }

    @Test
    void pumpsAreListedForTheirUserAndRemovedWithTheirPatients() throws Exception {
        HttpClient admin = admin();
        String h1 = hospital(admin, "R11A" + suffix);
        String h2 = hospital(admin, "R11B" + suffix);
        // The user belongs to h1 only, so h2's pump must never show in the user's lists.
        HttpClient user = user(admin, "r11u" + suffix, h1);
        // Pump arguments are code, hospital, stateFlag and bufState9. a has stateFlag 4, b has
        // bufState9 1, c has neither, and d has stateFlag 4 but sits in h2.
        pump(admin, "r11a" + suffix, h1, 4, 0);
        pump(admin, "r11b" + suffix, h1, 1, 1);
        pump(admin, "r11c" + suffix, h1, 1, 0);
        pump(admin, "r11d" + suffix, h2, 4, 0);
        // The patient ties pump a to ward W7 and a patientCode.
        call(admin, "POST", "/bus/patient", json("patientId", "r11a" + suffix, "pumpCode", "r11a" + suffix, "patientCode", "pc" + suffix, "wardCode", "W7"));
        // Pump JSON keys are capitalized, as the pump endpoints name them.
        call(admin, "PUT", "/bus/pump", json("PumpCode", "r11c" + suffix, "Remark", "r"));
        assertEquals("r", call(admin, "GET", "/bus/pump/r11c" + suffix, null).getJSONObject("data").getString("Remark"));
        // h1 has three pumps, a, b and c; d is counted under h2.
        assertEquals(3, call(admin, "GET", "/bus/pump?pageNo=1&pageSize=9&hospitalCode=" + h1, null)
                .getJSONObject("data").getIntValue("total"));

        // With stateFlag 4 and bufState9 1, a and b of the user's hospital match, giving 2; c and
        // d do not. The helper's one-second sleep gives the pumps distinct upload times, so a is
        // the first listed here.
        JSONObject alarms = call(user, "POST", "/bus/pump/getPumpListByUser",
                json("userCode", "r11u" + suffix, "stateFlag", 4, "bufState9", 1, "upAndDown", true));
        assertEquals(2, alarms.getJSONObject("data").getIntValue("total"));
        assertEquals("r11a" + suffix, records(alarms).getJSONObject(0).getString("PumpCode"));
        // Only pump a has a patient in ward W7.
        JSONObject ward = call(user, "POST", "/bus/pump/getPumpListByCustom", json("userCode", "r11u" + suffix, "ward", "W7"));
        assertEquals("r11a" + suffix, records(ward).getJSONObject(0).getString("patientId"));
        assertEquals(1, records(ward).size());
        assertEquals("W7", call(user, "POST", "/bus/pump/getPumpInfo", json("patientId", "r11a" + suffix))
                .getJSONObject("data").getString("patientInfoWard"));
        // Without a patientId the info call is refused with the message checked here.
        assertEquals("请输入患者ID", call(user, "POST", "/bus/pump/getPumpInfo", json("pumpCode", "r11a" + suffix)).getString("message"));

        // The queue is non-durable, exclusive and not auto-delete; it is deleted by hand after the
        // two receives.
        Queue queue = new Queue("removePump." + suffix, false, true, false);
        amqpAdmin.declareQueue(queue);
        TopicExchange exchange = new TopicExchange("removePump");
        // Bindings use the hospital codes as routing keys, so each removal message is sorted by
        // hospital.
        amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(exchange).with(h1));
        amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(exchange).with(h2));
        // The array body becomes a JSON array of pump codes spanning both hospitals.
        call(admin, "POST", "/bus/pump/removePumpByIds", new String[] {"r11a" + suffix, "r11b" + suffix, "r11d" + suffix});
        Map<String, String> sent = new HashMap<>();
        // Two messages are expected, one per hospital, keyed by the routing key they arrived with.
        for (int i = 0; i < 2; i++) {
            Message message = rabbitTemplate.receive(queue.getName(), 5000);
            sent.put(message.getMessageProperties().getReceivedRoutingKey(), body(message));
        }
        amqpAdmin.deleteQueue(queue.getName());
        // h1's message names both a and b.
        assertTrue(sent.get(h1).contains("r11a" + suffix) && sent.get(h1).contains("r11b" + suffix), sent.toString());
        // h2's message names d only, so pumps are grouped by their own hospital.
        assertTrue(sent.get(h2).contains("r11d" + suffix) && !sent.get(h2).contains("r11a" + suffix), sent.toString());
        // Removing pump a also removed the patient bound to it.
        assertNull(call(admin, "GET", "/bus/pump/r11a" + suffix, null).get("data"));
        assertNull(call(admin, "GET", "/bus/patient/r11a" + suffix, null).get("data"));
        // Pump c was not in the list and is deleted here as cleanup.
        assertNotNull(call(admin, "GET", "/bus/pump/r11c" + suffix, null).get("data"));
        call(admin, "DELETE", "/bus/pump?idList=r11c" + suffix, null);
    }

    @Test
    void receiveRecordsAndCopiesWithTheHospitalName() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R12H" + suffix);
        // The patient links pump r12 to the new hospital through its patientCode.
        call(admin, "POST", "/bus/patient", json("patientId", "r12" + suffix, "hospitalCode", hospital, "patientCode", "pc" + suffix));
        String record = "/bus/receive-record";
        // The three records differ in stateFlag, bufState9 and viewState, which the filters below
        // pick apart.
        call(admin, "POST", record, json("pumpCode", "r12" + suffix, "patientCode", "pc" + suffix, "stateFlag", 4, "viewState", "blocked"));
        call(admin, "POST", record, json("pumpCode", "r12" + suffix, "patientCode", "pc" + suffix, "bufState9", 1, "viewState", "limited"));
        call(admin, "POST", record, json("pumpCode", "r12" + suffix, "patientCode", "pc" + suffix, "stateFlag", 1, "viewState", "fine"));
        // The viewState filter finds just the blocked record.
        JSONObject page = call(admin, "GET", record + "?pageNo=1&pageSize=9&pumpCode=r12" + suffix + "&viewState=blocked", null);
        assertEquals(1, page.getJSONObject("data").getIntValue("total"));
        long id = records(page).getJSONObject(0).getLongValue("id");
        call(admin, "PUT", record, json("id", id, "remark", "r"));
        assertEquals("r", call(admin, "GET", record + "/" + id, null).getJSONObject("data").getString("remark"));
        // Two of the three records come back for this patient. An unknown patient gets code 204
        // instead.
        assertEquals(2, call(admin, "POST", record + "/selectRevRecordByPatient", json("patientId", "r12" + suffix)).getJSONArray("data").size());
        assertEquals(204, call(admin, "POST", record + "/selectRevRecordByPatient", json("patientId", "none" + suffix)).getIntValue("code"));
        // A partial pumpCode matches all three records.
        assertEquals(3, call(admin, "POST", record + "/getFuzzyHistory", json("pumpCode", "12" + suffix))
                .getJSONObject("data").getIntValue("total"));
        call(admin, "DELETE", record + "?idList=" + id, null);
        assertNull(call(admin, "GET", record + "/" + id, null).get("data"));

        BusReceiveRecordCopyEntity copy = new BusReceiveRecordCopyEntity().setPumpCode("r12" + suffix).setHospitalCode(hospital);
        // save fills in the id that the query by id uses below.
        copyService.save(copy);
        copyService.save(new BusReceiveRecordCopyEntity().setPumpCode("r12" + suffix).setHospitalCode(hospital));
        // With page size 1, the total still counts both copies while only one is returned.
        JSONObject copies = call(admin, "POST", record + "/list?pageNo=1&pageSize=1", json("pumpCode", "r12" + suffix));
        assertEquals(2, copies.getJSONObject("data").getIntValue("total"));
        assertEquals(1, records(copies).size());
        // The copy carries only the hospital code; the query answer adds the hospital's name.
        assertEquals("R12H" + suffix, call(admin, "GET", record + "/query/" + copy.getId(), null)
                .getJSONObject("data").getString("hosptialName"));
    }

    @Test
    void scoresAreSentToTheHospitalQueue() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R13H" + suffix);
        // Scores are sent to the queue named after the hospital code, so this queue catches them.
        Queue queue = new Queue("hospital." + hospital, false, true, false);
        amqpAdmin.declareQueue(queue);
        String scores = "/bus/analgesic-score";
        // a score the database refuses (a note over 255 characters) is not sent
        assertEquals("添加失败", call(admin, "POST", scores, json("pumpCode", "r13" + suffix, "hospitalCode", hospital, "creator", "nurseX",
                "other", "n".repeat(256))).getString("message"));
        call(admin, "POST", scores, json("pumpCode", "r13" + suffix, "hospitalCode", hospital, "patientCode", "pc" + suffix, "statics", 2, "creator", "nurseA"));
        call(admin, "POST", scores, json("pumpCode", "r13" + suffix, "hospitalCode", hospital, "patientCode", "pc" + suffix, "statics", 3, "creator", "nurseB"));
        // Two receives are made, one per accepted score. The body helper fails on a timeout.
        String sent = body(rabbitTemplate.receive(queue.getName(), 5000)) + body(rabbitTemplate.receive(queue.getName(), 5000));
        amqpAdmin.deleteQueue(queue.getName());
        // Both accepted scores arrived with the AnalgesicScore marker, and the refused one was
        // never sent.
        assertTrue(sent.contains("nurseA") && sent.contains("nurseB") && sent.contains("AnalgesicScore") && !sent.contains("nurseX"), sent);

        JSONObject page = call(admin, "GET", scores + "?pageNo=1&pageSize=9&hospitalCode=" + hospital, null);
        assertEquals(2, page.getJSONObject("data").getIntValue("total"));
        // getFollowUp answers with the creators of the hospital's scores.
        JSONArray followUp = call(admin, "POST", scores + "/getFollowUp", json("hospitalCode", hospital, "pageSize", 9)).getJSONArray("data");
        assertTrue(followUp.size() == 2 && followUp.containsAll(List.of("nurseA", "nurseB")), followUp.toJSONString());
        // "seB" is part of nurseB only, so exactly one score matches.
        assertEquals(1, records(call(admin, "GET", scores + "/getFuzzyScore?hospitalCode=" + hospital + "&creator=seB", null)).size());
        // getNewScore picks one score of this patient, which is then updated and deleted.
        long id = call(admin, "POST", scores + "/getNewScore", json("hospitalCode", hospital, "patientCode", "pc" + suffix))
                .getJSONObject("data").getLongValue("id");
        call(admin, "PUT", scores, json("id", id, "other", "o"));
        assertEquals("o", call(admin, "GET", scores + "/" + id, null).getJSONObject("data").getString("other"));
        call(admin, "DELETE", scores + "?idList=" + id, null);
        assertNull(call(admin, "GET", scores + "/" + id, null).get("data"));
    }

    /**
     * Adds a pump of product 1 to the hospital with the given state flags and the current time as
     * its last upload. It then waits a second so each pump gets its own upload time.
     */
    private void pump(HttpClient admin, String code, String hospital, int stateFlag, int bufState9) throws Exception {
        assertEquals(200, call(admin, "POST", "/bus/pump", json("PumpCode", code, "SysProduct_ID", "1", "SysHospital_ID", hospital,
                "Visible", true, "StateFlag", stateFlag, "BUFState9", bufState9, "NoSignal", 0,
                "LastUploadTime", LocalDateTime.now().withNano(0).toString())).getIntValue("code"));
        Thread.sleep(1000);
    }

    /**
     * Fails the test when a receive timed out with no message, then decodes the body as UTF-8.
     */
    private static String body(Message message) {
        assertNotNull(message);
        return new String(message.getBody(), StandardCharsets.UTF_8);
    }
}
