/*
 * Converts a patient record holding the first anesthesia doctor and the anesthesia mode from cloud
 * to PC form and back, and checks that both values survive unchanged.
 */
package com.ixraro.web.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.utils.ConverterUtils.ConverterType;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ConverterUtilsTest {

    @Test
    void aPatientKeepsItsFirstAnesthesiaDoctorAndItsAnesthesiaModeBothWays() {
        JSONObject record = JSON.parseObject("{\"data\":{\"anesthesiaDoctor1\":\"D1\",\"anesthesiaMode\":\"M\"}}");
        JSONObject pc = (JSONObject) ConverterUtils.convert(record, BusPatientEntity.class, ConverterType.Cloud2PC);
        // Exactly two entries in the PC form means neither field was dropped or split.
        assertEquals(2, pc.getJSONObject("data").size());
        JSONObject cloud = (JSONObject) ConverterUtils.convert(pc, BusPatientEntity.class, ConverterType.PC2Cloud);
        // Map.equals compares entries only, so the round trip must give exactly these two keys
        // with these values.
        assertEquals(Map.of("anesthesiaDoctor1", "D1", "anesthesiaMode", "M"), cloud.getJSONObject("data"));
    }
}
