package com.ixraro.web.rabbit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.AbstractContextTest;
import com.ixraro.web.layer.entity.BusHospitalEntity;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.service.IBusHospitalService;
import com.ixraro.web.layer.service.IBusPatientService;
import com.ixraro.web.layer.service.IBusPumpService;

import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The RabbitMQ listeners and publishers through the real broker and the running program: messages
 * are published as a hospital PC does (UTF-8 JSON bytes, cloud field names, epoch milliseconds) and
 * the tables are read back.
 */
@ExtendWith(OutputCaptureExtension.class)
class RabbitJobsTest extends AbstractContextTest {

    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    AmqpAdmin amqpAdmin;
    @Autowired
    IBusHospitalService hospitalService;
    @Autowired
    IBusPatientService patientService;
    @Autowired
    IBusPumpService pumpService;

    /** A code no earlier run used. */
    private static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** A known hospital: a bus_hospital row with this code. */
    private String hospital() {
        String code = unique("H");
        hospitalService.save(new BusHospitalEntity().setHospitalCode(code).setHosptialName("医院" + code));
        return code;
    }

    /**
     * Raw UTF-8 bytes with no content type, as a hospital PC sends them. The program's confirm callback parses
     * every correlation id as a JSON object, so each send carries an empty one. The bodies go out in order on one
     * channel: the broker keeps the order of one channel only, and the pooled template may take another per send.
     */
    private void publish(String exchange, String key, Object... bodies) {
        rabbitTemplate.invoke(operations -> {
            for (Object body : bodies) {
                byte[] bytes = (body instanceof String ? (String) body : JSON.toJSONString(body)).getBytes(StandardCharsets.UTF_8);
                operations.send(exchange, key, new Message(bytes, new MessageProperties()), new CorrelationData("{}"));
            }
            return null;
        });
    }

    /** Whether one output line holds both texts. */
    private static boolean logged(CapturedOutput output, String text, String other) {
        return output.getOut().lines().anyMatch(line -> line.contains(text) && line.contains(other));
    }

    /** A heartbeat of a known hospital sets it online; an unknown hospital's is ignored. */
    @Test
    void breathSetsAKnownHospitalOnline() throws Exception {
        String unknown = unique("X");
        String known = hospital();
        publish("", "cloud.breath", unknown, known);
        await(() -> count("select count(*) from sys_breath where code = ? and flag_online = '1'", known) == 1);
        // One consumer takes the queue in order, so the unknown one was handled first.
        assertEquals(0, count("select count(*) from sys_breath where code = ?", unknown));
    }

    /** A hospital and a config are inserted, then a repeat updates the same row. */
    @Test
    void hospitalAndConfigAreUpsertedByTheirKeys() throws Exception {
        String code = unique("H");
        publish("", "cloud.hospital", Map.of("hospitalCode", code, "hosptialName", "一院", "telephone", "1"),
                Map.of("hospitalCode", code, "hosptialName", "二院", "telephone", "2"));
        await(() -> count("select count(*) from bus_hospital where hospital_code = ? and telephone = '2'", code) == 1);
        assertEquals(1, count("select count(*) from bus_hospital where hospital_code = ?", code));
        assertEquals("二院", jdbc.queryForObject("select hosptial_name from bus_hospital where hospital_code = ?", String.class, code));

        publish("", "cloud.config", Map.of("hospitalCode", code, "name", "isRemove", "value", "60"),
                Map.of("hospitalCode", code, "name", "isRemove", "value", "90"),
                Map.of("hospitalCode", code, "name", "noSignal", "value", "3"));
        await(() -> count("select count(*) from sys_config where hospital_code = ? and name = 'noSignal'", code) == 1);
        assertEquals("90", jdbc.queryForObject("select value from sys_config where hospital_code = ? and name = 'isRemove'", String.class, code));
        assertEquals(2, count("select count(*) from sys_config where hospital_code = ?", code));
    }

    /** A patient is upserted by patientId with its epoch undoTime; an unknown hospital's patient is ignored. */
    @Test
    void patientIsUpsertedForAKnownHospitalOnly() throws Exception {
        String hospital = hospital();
        String id = unique("P");
        String stranger = unique("P");
        long undo = 1_700_000_000_000L;
        publish("", "cloud.patient", Map.of("patientId", stranger, "hospitalCode", unique("X"), "name", "甲"),
                Map.of("patientId", id, "hospitalCode", hospital, "name", "甲", "age", 40),
                Map.of("patientId", id, "hospitalCode", hospital, "name", "乙", "age", 41, "undoTime", undo));
        await(() -> count("select count(*) from bus_patient where patient_id = ? and name = '乙'", id) == 1);
        Map<String, Object> row = jdbc.queryForMap("select * from bus_patient where patient_id = ?", id);
        assertEquals(41, row.get("age"));
        assertEquals(new Timestamp(undo), row.get("undo_time"));
        assertEquals(0, count("select count(*) from bus_patient where patient_id = ?", stranger));
    }

    /**
     * A pump message upserts the pump and adds a receive record; with number8 it only adds a copy record.
     * Number_1 and Number_2 five apart are normal pressure, six apart abnormal.
     */
    @Test
    void pumpIsUpsertedOrCopiedWithItsPressureStatus() throws Exception {
        String hospital = hospital();
        String pump = unique("B");
        String copied = unique("C");
        long upload = 1_700_000_000_000L;
        JSONObject body = new JSONObject();
        body.put("pumpCode", pump);
        body.put("hospitalCode", hospital);
        body.put("runState", 1);
        body.put("stateFlag", 4);
        body.put("bufState9", 0);
        body.put("lastUploadTime", upload);
        body.put("Number_1", 12);
        body.put("Number_2", 7);
        String first = body.toJSONString();
        body.put("remark", "again");
        String again = body.toJSONString();
        body.put("pumpCode", copied);
        body.put("Number_2", 6);
        body.put("number8", "8");
        publish("", "cloud.pump", first, again, body);

        await(() -> count("select count(*) from bus_receive_record_copy where pump_code = ?", copied) == 1);
        Map<String, Object> row = jdbc.queryForMap("select * from bus_pump where pump_code = ?", pump);
        assertEquals("again", row.get("remark"));
        assertEquals("压力数据正常", row.get("number_status"));
        assertEquals(new Timestamp(upload), row.get("last_upload_time"));
        assertEquals(false, row.get("is_family"));
        assertEquals(2, count("select count(*) from bus_receive_record where pump_code = ? and number_status = '压力数据正常'", pump));
        assertEquals("压力数据异常", jdbc.queryForObject("select number_status from bus_receive_record_copy where pump_code = ?", String.class, copied));
        assertEquals(0, count("select count(*) from bus_pump where pump_code = ?", copied));
        assertEquals(0, count("select count(*) from bus_receive_record where pump_code = ?", copied));
    }

    /** A score is saved; a solution is built only when its patient and pump are found. */
    @Test
    void analgesicScoreBuildsASolutionFromItsPumpAndPatient() throws Exception {
        String hospital = hospital();
        String pump = unique("B");
        String patientCode = unique("Z");
        pumpService.save(new BusPumpEntity().setPumpCode(pump).setHospitalCode(hospital).setLockTime(15));
        patientService.save(new BusPatientEntity().setPatientId(unique("P")).setHospitalCode(hospital)
                .setPatientCode(patientCode).setPumpCode(pump).setAge(50).setFormula("F1"));
        long follow = 1_700_000_000_000L;
        publish("", "cloud.analgesicScore", Map.of("hospitalCode", hospital, "patientCode", unique("Z"), "pumpCode", pump, "calm", 1),
                Map.of("hospitalCode", hospital, "patientCode", patientCode, "pumpCode", unique("B"), "calm", 2),
                Map.of("hospitalCode", hospital, "patientCode", patientCode, "pumpCode", pump, "calm", 3, "followDate", follow));

        await(() -> count("select count(*) from bus_analgesic_score where hospital_code = ? and calm = 3", hospital) == 1);
        Map<String, Object> score = jdbc.queryForMap("select * from bus_analgesic_score where hospital_code = ? and calm = 3", hospital);
        assertEquals(new Timestamp(follow), score.get("follow_date"));
        Map<String, Object> solution = jdbc.queryForMap("select * from bus_solution where analgesic_score_id = ?", score.get("id").toString());
        assertEquals(pump, solution.get("pumb_code"));
        assertEquals(15, solution.get("lock_time"));
        assertEquals(50, solution.get("age"));
        assertEquals("F1", solution.get("formula"));
        // The two without a patient or a pump are kept as scores, with no solution.
        assertEquals(3, count("select count(*) from bus_analgesic_score where hospital_code = ?", hospital));
        assertEquals(1, count("select count(*) from bus_solution s join bus_analgesic_score a on s.analgesic_score_id = a.id"
                + " where a.hospital_code = ?", hospital));
    }

    /** A JSON text on PumpExchange with key phoneAnalgesicScorePump reaches the listener and is logged. */
    @Test
    void phoneAnalgesicScoreIsLogged(CapturedOutput output) throws Exception {
        String code = unique("S");
        publish("PumpExchange", "phoneAnalgesicScorePump", "{\"score\":\"" + code + "\"}");
        await(() -> output.getOut().contains("phoneAnalgesicScoreQueueHandle======:{\"score\":\"" + code + "\"}"));
    }

    /**
     * A score inserted over REST is sent to hospital.code and the broker's confirm reaches the template's
     * callback; an unroutable send is returned; a nack is stored as MqFail; removePumpByIds sends the removed
     * pump codes on removePump, keyed by hospital code, and that send is confirmed too.
     */
    @Test
    void publishingIsConfirmedAndRemovedPumpsReachTheirHospital(CapturedOutput output) throws Exception {
        HttpClient admin = client();
        login(admin, "admin", "admin123");
        String hospital = hospital();
        Queue queue = amqpAdmin.declareQueue();
        try {
            amqpAdmin.declareQueue(new Queue("hospital." + hospital, false, false, true));
            JSONObject score = new JSONObject();
            score.put("hospitalCode", hospital);
            score.put("pumpCode", "B1");
            assertEquals(200, call(admin, "POST", "/bus/analgesic-score", score).getIntValue("code"));
            Message sent = rabbitTemplate.receive("hospital." + hospital, 10_000);
            assertNotNull(sent);
            assertEquals(hospital, JSON.parseObject(new String(sent.getBody(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getString("SysHospital_ID"));
            await(() -> logged(output, "发送者已经收到确认", hospital));

            String nowhere = unique("hospital.none");
            rabbitTemplate.send("", nowhere, new Message(new byte[0], new MessageProperties()), new CorrelationData("{}"));
            await(() -> logged(output, "returnedMessage ===> replyCode=312", nowhere));

            // An exchange that does not exist: the broker closes the channel and the send is nacked.
            String lost = unique("L");
            rabbitTemplate.send("noSuchExchange" + lost, "k", new Message(new byte[0], new MessageProperties()),
                    new CorrelationData("{\"lost\":\"" + lost + "\"}"));
            await(() -> count("select count(*) from sys_log where type = ? and data like ?", LogType.MqFail.getCode(), "%" + lost + "%") == 1);

            // The program declares the removePump exchange itself (a leftover from an earlier run doesn't count).
            amqpAdmin.deleteExchange("removePump");
            ((RabbitAdmin) amqpAdmin).initialize();
            amqpAdmin.declareBinding(new Binding(queue.getName(), Binding.DestinationType.QUEUE, "removePump", hospital, null));
            String pump = unique("B");
            pumpService.save(new BusPumpEntity().setPumpCode(pump).setHospitalCode(hospital));
            assertEquals(200, call(admin, "POST", "/bus/pump/removePumpByIds", List.of(pump)).getIntValue("code"));
            Message removed = rabbitTemplate.receive(queue.getName(), 10_000);
            assertNotNull(removed);
            assertEquals(List.of(pump), JSON.parseArray(new String(removed.getBody(), StandardCharsets.UTF_8), String.class));
            assertEquals(0, count("select count(*) from bus_pump where pump_code = ?", pump));
            await(() -> logged(output, "发送者已经收到确认", pump));
        } finally {
            amqpAdmin.deleteQueue(queue.getName());
            amqpAdmin.deleteQueue("hospital." + hospital);
        }
    }
}
