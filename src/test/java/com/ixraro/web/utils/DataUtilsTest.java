package com.ixraro.web.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Builds pump packets byte by byte and parses them the way the Netty pipeline does:
 * byteArrToHexString, then isContent, then getLongContent for more than 36 hex characters,
 * otherwise getShortContent (see NettyServerHandler and PumpRecvSerivce.saveOrUpdate).
 */
class DataUtilsTest {

    private static final double EPS = 1e-9;

    // ---------------------------------------------------------------- full packets

    @Test
    void shortPacketParsesEveryField() {
        byte[] packet = new Packet(18)      // header byte 17; 36 hex chars, the longest short packet
                .u8(1, 0x13)                // product byte, read as decimal "13" -> product 1
                .le(2, 4, 12_345_678)       // patient code
                .le(6, 2, 1000)             // remaining quantity, tenths
                .le(8, 2, 0x0123)           // input quantity, tenths (291)
                .u8(10, 12)                 // knock time (bufState6)
                .u8(11, 5)                  // valid presses
                .u8(12, 3)                  // invalid presses
                .u8(13, 0x01)               // status: call bit only
                .fill(14, 17, 0xEE)         // trailing bytes the parser ignores
                .bytes();

        JSONObject json = parseLikeServer(packet);

        assertEquals(Set.of("productCode", "patientCode", "remainQuantity", "inputQuantity", "bufState6",
                "validTime", "invalidTime", "callFlag", "bufState4", "isFamily"), json.keySet());
        assertEquals("1", json.get("productCode"));
        assertEquals("12345678", json.get("patientCode"));
        assertEquals(100.0, json.getDouble("remainQuantity"), EPS);
        assertEquals(29.1, json.getDouble("inputQuantity"), EPS);
        assertEquals(12, json.get("bufState6"));
        assertEquals(5, json.get("validTime"));
        assertEquals(3, json.get("invalidTime"));
        assertEquals(1, json.get("callFlag"));
        assertEquals(0, json.get("bufState4"));
        assertEquals("1", json.get("isFamily"));   // a String here, an Integer in long packets
    }

    @Test
    void longProduct3PacketWithBatteryAlarmParsesEveryField() {
        byte[] packet = new Packet(40)      // header byte 39
                .u8(1, 0x35)                // product byte -> product 3
                .raw(2, 0xA1, 0xB2, 0xC3, 0xD4, 0xE5, 0xF6, 0x07, 0x18) // pump code, kept as hex text
                .le(10, 4, 87_654_321)      // patient code
                .le(14, 2, 12)              // ward
                .le(16, 2, 305)             // bed
                .le(18, 2, 25)              // continuous quantity, tenths
                .le(20, 2, 900)             // lock time
                .u8(22, 30)                 // max single quantity
                .u8(23, 0xEE)               // never read
                .u8(24, 5)                  // first quantity
                .le(25, 2, 20)              // single quantity, tenths
                .le(27, 2, 300)             // total quantity
                .u8(29, 0x40)               // status 1: battery exhausted
                .u8(30, 0x20)               // status 2: running, no fault
                .u8(31, 25)                 // knock time, capped to 19 by the battery alarm
                .u8(32, 15)                 // add cycle, tenths
                .u8(33, 10)                 // reduce cycle, tenths
                .u8(34, 60)                 // add valid time
                .u8(35, 7)                  // custom code
                .u8(36, 50)                 // upper limit, <= 100 so tenths
                .u8(37, 8)                  // lower limit, tenths
                .fill(38, 39, 0xEE)         // trailing bytes the parser ignores
                .bytes();

        JSONObject json = parseLikeServer(packet);

        // No bufState9 (PumpRecvSerivce.savePump sets it) and no product-2 fields.
        assertEquals(Set.of("productCode", "pumpCode", "patientCode", "wardCode", "bedCode",
                "continueQuantity", "lockTime", "maxQuantity", "firstQuantity", "singleQuantity",
                "totalQuantity", "stateFlag", "bufState1", "bufState2", "bufState3", "bufState5",
                "bufState7", "bufState8", "viewState", "runState", "bufState6", "isFamily",
                "addCycle", "reduceCycle", "addValidTime", "customScate", "upperLimit", "lowerLimit"),
                json.keySet());
        assertEquals("3", json.get("productCode"));
        assertEquals("A1B2C3D4E5F60718", json.get("pumpCode"));
        assertEquals("87654321", json.get("patientCode"));
        assertEquals("12", json.get("wardCode"));
        assertEquals("305", json.get("bedCode"));
        assertEquals(2.5, json.getDouble("continueQuantity"), EPS);
        assertEquals(900, json.get("lockTime"));
        assertEquals(30, json.get("maxQuantity"));
        assertEquals(5, json.get("firstQuantity"));
        assertEquals(2.0, json.getDouble("singleQuantity"), EPS);
        assertEquals(300, json.get("totalQuantity"));
        // The battery alarm overrides the "running" view state and flag, but not runState.
        assertEquals(4, json.get("stateFlag"));
        assertEquals("电量耗尽", json.get("viewState"));
        assertEquals(2, json.get("runState"));
        assertEquals(1, json.get("bufState5"));
        assertNull(json.get("bufState1"));
        assertNull(json.get("bufState2"));
        assertNull(json.get("bufState3"));
        assertNull(json.get("bufState7"));
        assertNull(json.get("bufState8"));
        assertEquals(19, json.get("bufState6"));
        assertEquals(1, json.get("isFamily"));
        assertEquals(1.5, json.getDouble("addCycle"), EPS);
        assertEquals(1.0, json.getDouble("reduceCycle"), EPS);
        assertEquals(60, json.get("addValidTime"));
        assertEquals(7, json.get("customScate"));
        assertEquals(5.0, json.getDouble("upperLimit"), EPS);
        assertEquals(0.8, json.getDouble("lowerLimit"), EPS);
    }

    @Test
    void longProduct2PacketKeepsExtensionBytesAsHexAndDoesNotCapKnockTime() {
        byte[] packet = new Packet(37)      // header byte 36
                .u8(1, 0x25)                // product 2
                .u8(29, 0x40)               // battery exhausted
                .u8(31, 25)                 // knock time: the cap is product 3 only
                .raw(32, 0x0A, 0x1B, 0xFF)  // first lock time, pulse quantity, pulse lock time
                .bytes();

        JSONObject json = parseLikeServer(packet);

        assertEquals("2", json.get("productCode"));
        assertEquals(25, json.get("bufState6"));
        assertEquals("0A", json.get("firstLockTime"));
        assertEquals("1B", json.get("pulseQuantity"));
        assertEquals("FF", json.get("pulseLockTime"));
        assertFalse(json.containsKey("addCycle"));
    }

    // ---------------------------------------------------------------- rules the parser rests on

    @ParameterizedTest(name = "{0} hex chars -> {1}")
    @CsvSource({
            "32, true", "36, true", "68, true", "74, true", "80, true",  // 16, 18, 34, 37, 40 bytes
            "34, false", "82, false"})
    void isContentAcceptsOnlyTheFivePacketLengths(int hexChars, boolean valid) {
        assertEquals(valid, DataUtils.isContent("0".repeat(hexChars)));
    }

    @Test
    void resultValueReadsLittleEndianHex() {
        assertEquals(0x12345678, DataUtils.resultValue("78563412"));
    }

    @Test
    void byteArrToHexStringWritesTwoUpperCaseDigitsPerByte() {
        assertEquals("000AFF7F80", DataUtils.byteArrToHexString(new byte[] {0x00, 0x0A, (byte) 0xFF, 0x7F, (byte) 0x80}));
    }

    @ParameterizedTest(name = "short product byte {0} -> {1}")
    @CsvSource({"0x13, 1", "0x23, 2", "0x33, 3", "0x45, 45"})
    void shortPacketProductByteIsReadAsDecimalDigits(int productByte, String productCode) {
        assertEquals(productCode, parseLikeServer(new Packet(16).u8(1, productByte).bytes()).get("productCode"));
    }

    @ParameterizedTest(name = "{1}-byte long packet, product byte {0} -> {2}")
    @CsvSource({"0x15, 34, 1", "0x25, 37, 2", "0x35, 40, 3", "0x45, 34, 45"})
    void longPacketProductByteMapsToProductId(int productByte, int size, String productCode) {
        assertEquals(productCode, parseLikeServer(new Packet(size).u8(1, productByte).bytes()).get("productCode"));
    }

    @ParameterizedTest(name = "status byte {0} -> callFlag {1}, bufState4 {2}")
    @CsvSource({"0x01, 1, 0", "0x02, 0, 1", "0xFC, 0, 0"})
    void shortPacketStatusByteBitsGiveCallFlagAndBufState4(int status, int callFlag, int bufState4) {
        JSONObject json = parseLikeServer(new Packet(16).u8(1, 0x13).u8(13, status).bytes());
        assertEquals(callFlag, json.get("callFlag"));
        assertEquals(bufState4, json.get("bufState4"));
    }

    /** Status byte 29 of a product-1 long packet, with byte 30 = 0x10 ("开机", stateFlag 1) underneath. */
    @ParameterizedTest(name = "status1 {0} -> {5}")
    @CsvSource({
            // status1, bufState1, bufState2, bufState3, bufState5, viewState
            "0x03, 3,  ,  ,  , 未装药盒",   // both pipe bits: no cartridge, not bubble
            "0x01, 1,  ,  ,  , 气泡无液",
            "0x02, 2,  ,  ,  , 堵塞",
            "0x04,  , 1,  ,  , 输入总量报警",
            "0x08,  ,  , 1,  , 极限",
            "0x10,  ,  , 2,  , 输液将结束",
            "0x20,  ,  , 3,  , 输液结束",
            "0x40,  ,  ,  , 1, 电量耗尽",
            "0xC0,  ,  ,  , 2, 电量耗尽",
            "0x29, 1,  , 3,  , 输液结束"})  // several alarms: the last bit checked sets viewState
    void longPacketAlarmBitsSetBufStatesViewStateAndStateFlag4(int status1, Integer bufState1, Integer bufState2,
            Integer bufState3, Integer bufState5, String viewState) {
        JSONObject json = parseLikeServer(new Packet(34).u8(1, 0x15).u8(29, status1).u8(30, 0x10).bytes());
        assertEquals(bufState1, json.get("bufState1"));
        assertEquals(bufState2, json.get("bufState2"));
        assertEquals(bufState3, json.get("bufState3"));
        assertEquals(bufState5, json.get("bufState5"));
        assertEquals(viewState, json.get("viewState"));
        assertEquals(4, json.get("stateFlag"));
        assertEquals(1, json.get("runState"));
    }

    /** Status byte 30 of a product-1 long packet without alarms: low nibble fault, high nibble run state. */
    @ParameterizedTest(name = "status2 {0} -> {2}")
    @CsvSource({
            // status2, runState, viewState, stateFlag, bufState7, bufState8
            "0x00, 0, 关机, 2,  ,  ",
            "0x10, 1, 开机, 1,  ,  ",
            "0x20, 2, 运行, 3,  ,  ",
            "0x30, 3, 暂停, 1,  ,  ",
            "0x40, 4, 待机,  ,  ,  ",
            "0x22, 2, 机械故障, 4,  , 1",        // a fault overrides the run state's view and flag
            "0x41, 4, 系统电机失控, 4, 1,  ",
            "0x51,  , 系统电机失控, 4, 1,  "})   // unknown run state leaves the fault visible
    void longPacketSecondStatusByteGivesRunStateAndFaults(int status2, Integer runState, String viewState,
            Integer stateFlag, Integer bufState7, Integer bufState8) {
        JSONObject json = parseLikeServer(new Packet(34).u8(1, 0x15).u8(30, status2).bytes());
        assertEquals(runState, json.get("runState"));
        assertEquals(viewState, json.get("viewState"));
        assertEquals(stateFlag, json.get("stateFlag"));
        assertEquals(bufState7, json.get("bufState7"));
        assertEquals(bufState8, json.get("bufState8"));
    }

    @ParameterizedTest(name = "upper limit byte {0} -> {1}")
    @CsvSource({"100, 10.0", "138, 0.1"})
    void product3UpperLimitAbove100IsOffsetBy128InHundredths(int raw, double upperLimit) {
        JSONObject json = parseLikeServer(new Packet(40).u8(1, 0x35).u8(36, raw).bytes());
        assertEquals(upperLimit, json.getDouble("upperLimit"), EPS);
    }

    // ---------------------------------------------------------------- helpers

    /** Same steps as NettyServerHandler.channelRead and PumpRecvSerivce.saveOrUpdate. */
    private static JSONObject parseLikeServer(byte[] packet) {
        String hex = DataUtils.byteArrToHexString(packet);
        assertTrue(DataUtils.isContent(hex), "server would drop " + hex);
        return hex.length() > 36 ? DataUtils.getLongContent(hex) : DataUtils.getShortContent(hex);
    }

    /** A zero-filled packet whose first byte is its length minus one, as the pumps send it. */
    private static final class Packet {
        private final byte[] bytes;

        Packet(int size) {
            bytes = new byte[size];
            bytes[0] = (byte) (size - 1);
        }

        Packet u8(int index, int value) {
            bytes[index] = (byte) value;
            return this;
        }

        /** Writes value into byteCount bytes starting at index, least significant byte first. */
        Packet le(int index, int byteCount, long value) {
            for (int i = 0; i < byteCount; i++) {
                bytes[index + i] = (byte) (value >>> (8 * i));
            }
            return this;
        }

        Packet raw(int index, int... values) {
            for (int i = 0; i < values.length; i++) {
                bytes[index + i] = (byte) values[i];
            }
            return this;
        }

        /** Sets bytes from..to inclusive. */
        Packet fill(int from, int to, int value) {
            for (int i = from; i <= to; i++) {
                bytes[i] = (byte) value;
            }
            return this;
        }

        byte[] bytes() {
            return bytes;
        }
    }
}
