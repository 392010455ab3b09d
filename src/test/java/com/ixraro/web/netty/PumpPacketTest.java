package com.ixraro.web.netty;

import static com.ixraro.web.netty.PumpClient.longPacket3;
import static com.ixraro.web.netty.PumpClient.shortPacket;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixraro.common.utils.ConstastUtils;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.AbstractContextTest;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * Pump packets of a known patient of product 3, through a real socket: receive records, the
 * bus_pump upsert, the pump sent to hospital.&lt;code&gt; while the heartbeat is online, the alarm push.
 */
@ExtendWith(OutputCaptureExtension.class)
class PumpPacketTest extends AbstractContextTest {

    @Autowired
    private AmqpAdmin amqpAdmin;
    @Autowired
    private RabbitTemplate rabbitTemplate;

    private String hospital;
    private String queue;
    private String pumpCode;
    private long patient;

    @BeforeEach
    void hospitalWithPatientAndOnlineHeartbeat() {
        hospital = "N1" + System.nanoTime();
        queue = "hospital." + hospital;
        pumpCode = "P" + hospital;
        patient = ThreadLocalRandom.current().nextLong(1_000_000, 2_000_000_000);
        jdbc.update("INSERT INTO bus_hospital(hospital_code, hosptial_name) VALUES (?, ?)", hospital, hospital);
        jdbc.update("INSERT INTO bus_patient(patient_id, hospital_code, product_code, patient_code, pump_code, name)"
                + " VALUES (?, ?, '3', ?, ?, ?)", hospital, hospital, String.valueOf(patient), pumpCode, "patient " + patient);
        jdbc.update("INSERT INTO sys_breath(code, flag_online, breath_time) VALUES (?, '1', NOW())", hospital);
        amqpAdmin.declareQueue(new Queue(queue, false));
    }

    @AfterEach
    void dropQueue() {
        amqpAdmin.deleteQueue(queue);
    }

    @Test
    void packetsAreStoredSentWhileOnlineAndAlarmsPushed(CapturedOutput output) throws Exception {
        // a nurse of that hospital and product, logged in from a phone
        String user = "nurse" + hospital;
        jdbc.update("INSERT INTO sys_config(hospital_code, name, value) VALUES (?, 'isRemove', '60')", hospital);
        jdbc.update("INSERT INTO sys_user(user_code, name, password, salt, state, type, hospital_code, product_code)"
                + " VALUES (?, ?, ?, 's5', 1, 2, ?, '1,3')", user, user, new Md5Hash("pw5", "s5", ConstastUtils.HASHITERATIONS).toHex(), hospital);
        assertEquals(200, login(client(), user, "pw5").getIntValue("code"));

        try (PumpClient pump = new PumpClient()) {
            send(pump, shortPacket(0x33, patient, 777));
            JSONObject sent = receive();
            assertEquals("Pump", sent.getString("tableName"));
            assertEquals(pumpCode, sent.getJSONObject("data").getString("PumpCode"));
            assertEquals(hospital, sent.getJSONObject("data").getString("SysHospital_ID"));
            assertEquals(77.7, sent.getJSONObject("data").getDoubleValue("BalanceQuantity"), 1e-9);

            // battery alarm: stateFlag 4 is pushed to the nurse's phone
            send(pump, longPacket3(patient, 25, 50, 0x40));
            assertEquals(4, receive().getJSONObject("data").getIntValue("StateFlag"));
            Map<String, Object> row = pumpRow();
            assertEquals(4, row.get("state_flag"));
            assertEquals(77.7, ((Number) row.get("remain_quantity")).doubleValue(), 1e-9);  // kept from the short packet
            assertEquals(2.5, ((Number) row.get("continue_quantity")).doubleValue(), 1e-9);
            assertEquals(2, count("SELECT COUNT(*) FROM bus_receive_record WHERE pump_code = ? AND hospital_code = ?", pumpCode, hospital));
            await(() -> output.getAll().contains("[push stand-in] alias=" + user + ", appKey=PHONE_APP_KEY"));
            await(() -> count("SELECT COUNT(*) FROM sys_log WHERE type = ? AND data LIKE ? AND data LIKE ?",
                    LogType.PushInfo.getCode(), "%\"userCode\":\"" + user + "\"%", "%电量耗尽%") == 1);

            // heartbeat offline: stored, not sent
            jdbc.update("UPDATE sys_breath SET flag_online = '0' WHERE code = ?", hospital);
            send(pump, longPacket3(patient, 30, 50, 0));
            await(() -> count("SELECT COUNT(*) FROM bus_receive_record WHERE pump_code = ?", pumpCode) == 3);
            assertNull(rabbitTemplate.receive(queue, 3000));

            // unknown patient: nothing stored, the connection still serves
            long stranger = patient + 1;
            send(pump, longPacket3(stranger, 30, 50, 0));
            await(() -> logged(stranger) == 1);
            send(pump, shortPacket(0x33, patient, 700));
            await(() -> count("SELECT COUNT(*) FROM bus_receive_record WHERE pump_code = ?", pumpCode) == 4);
            assertEquals(0, count("SELECT COUNT(*) FROM bus_receive_record WHERE patient_code = ?", String.valueOf(stranger)));
            assertFalse(pump.closedWithin(500));
        }
    }

    /**
     * PumpRecvSerivce.savePump, product 3, over two packets: at the upper limit 1 when it was 1,
     * else 2; a quantity above the stored one 3, below it 4; a short packet keeps the stored state.
     */
    @Test
    void bufState9ComparesEachLongPacketWithTheStoredPump() throws Exception {
        try (PumpClient pump = new PumpClient()) {
            send(pump, longPacket3(patient, 25, 50, 0));
            assertEquals(0, bufState9Sent());              // first packet: a new pump
            send(pump, longPacket3(patient, 50, 50, 0));
            assertEquals(2, bufState9Sent());              // reaches the upper limit
            jdbc.update("UPDATE bus_pump SET buf_state9 = 1 WHERE pump_code = ?", pumpCode);
            send(pump, longPacket3(patient, 50, 50, 0));
            assertEquals(1, bufState9Sent());              // stays at the limit
            send(pump, longPacket3(patient, 30, 50, 0));
            assertEquals(4, bufState9Sent());              // lower
            send(pump, longPacket3(patient, 40, 50, 0));
            assertEquals(3, bufState9Sent());              // higher
            send(pump, shortPacket(0x33, patient, 555));
            assertNull(bufState9Sent());                   // a short packet has no quantity
            assertEquals(3, pumpRow().get("buf_state9"));
            assertEquals(55.5, ((Number) pumpRow().get("remain_quantity")).doubleValue(), 1e-9);
        }
    }

    /**
     * A pump sends a packet every few seconds. The decoder takes one permit a byte, 966 a second, without
     * waiting, so a 40-byte frame that comes within 42 ms of the one before is dropped. Each packet here is sent
     * after the previous one was handled, so this pause is a pause between the two on the server too.
     */
    private static void send(PumpClient pump, byte[] packet) throws Exception {
        Thread.sleep(100);
        pump.send(packet);
    }

    private Integer bufState9Sent() {
        Integer sent = receive().getJSONObject("data").getInteger("BUFState9");
        assertEquals(sent == null ? pumpRow().get("buf_state9") : sent, pumpRow().get("buf_state9"));
        return sent;
    }

    private JSONObject receive() {
        Message message = rabbitTemplate.receive(queue, 20_000);
        assertTrue(message != null, "nothing sent to " + queue);
        return JSON.parseObject(new String(message.getBody(), StandardCharsets.UTF_8));
    }

    private Map<String, Object> pumpRow() {
        return jdbc.queryForMap("SELECT * FROM bus_pump WHERE pump_code = ?", pumpCode);
    }
}
