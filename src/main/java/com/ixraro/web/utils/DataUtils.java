/*
 * Decodes hex-text pump packets into JSONObject records, with a few small string and byte helpers
 * beside them. Each parser cuts fixed character ranges with getContent, turns each little-endian
 * field into a number with resultValue, and scales some fields by 0.1. Status bytes are decoded
 * bit by bit into flags, a display text and a state flag. Offsets count hex characters, so two
 * characters make one byte. isContent checks only the total length, so a packet that passes it can
 * still throw while being parsed.
 */
package com.ixraro.web.utils;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
工具类
 */
public class DataUtils {

    /**
     * 16进制数据(低位在前)转为整数
     *
     */
    public static Integer resultValue(String content) {
        // Pairs of characters are taken as bytes, and an odd length makes the last substring run
        // past the end and throw StringIndexOutOfBoundsException. Example: "3412" splits to
        // ["34","12"], reverses to "1234" and returns 0x1234 = 4660.
        List<String> list = new ArrayList<>();
        // 拆解截取出16进制数赋值位数组
        for (int i = 0; i < content.length(); i += 2) {
            list.add(content.substring(i, i + 2));
        }
        // 反转字符出顺序
        Collections.reverse(list);
        String str = String.join("", list);
        // Hex above 7FFFFFFF, or more than four bytes, throws NumberFormatException.
        return Integer.valueOf(str,16);
    }

    /**
     * 验证16进制数据合理
     *
     */
    public static Boolean isContent(String content) {
        // Only the length is tested; the characters are not checked to be hex digits.
        int len = content.length();
        // 有效长度: 32, 68, 80, 74, 36
        if (len != 32 && len != 68 && len != 80 && len != 74 && len != 36) {
            return false;
        }
        return true;
    }

    /**
     * 截取消息体
     *
     */
    public static String getContent(String content, Integer startIndex, Integer toIndex) {
        // Indexes count characters and the end is exclusive; hutool's sub clamps an index past the
        // end, so a short packet yields a shorter or empty field here rather than an exception.
        return StrUtil.sub(content,startIndex,toIndex);

    }

    /**
     * 去除空格
     *
     */
    public static String removeSpaces(String content) {
        // \s also matches tabs and line breaks, so every whitespace character is removed, not just
        // spaces.
        return content.replaceAll("\\s", "");
    }

    /**
     * String转byte
     *
     */
    public static byte[] stringToByte(JSON msg) throws Exception {
        // "utf8" is an accepted alias for the UTF-8 charset, so the JSON text is encoded as UTF-8.
        return msg.toJSONString().getBytes("utf8");
    }

    /**
     * byteToString
     *
     */
    public static String byteArrToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        int size = bytes.length;
        for (int i = 0; i < size; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 gives "ff" rather than
            // "ffffffff". A single digit gets a leading zero, so 10 becomes "0A".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
    /**
     * 短包解析
     *
     */
    public static JSONObject getShortContent(String content) {
        // Character ranges: 2-4 product, 4-12 patient (four bytes), 12-16 and 16-20 two-byte
        // quantities in tenths, then one byte each for tap time, valid taps, invalid taps and the
        // status byte. Characters 0-2 and those past 28 are not read. Example: a
        // remaining-quantity field "0A00" reads as 10 and becomes 1.0.
        JSONObject jsonObject = new JSONObject();
        // 微量泵类型
        String ProductId = getContent(content, 2, 4);
        // The two characters are parsed as decimal, so "13", "23" and "33" match 0x0D, 0x17 and
        // 0x21 and become "1", "2" and "3". Other digit pairs keep the raw text, and non-digit
        // characters throw NumberFormatException.
        switch (Integer.parseInt(ProductId)){
            case 0x0D:
                ProductId = "1";
                break;
            case 0x17:
                ProductId = "2";
                break;
            case 0x21:
                ProductId = "3";
                break;
        }
        // 病人名称编号
        String PatientCode = resultValue(getContent(content, 4, 12)).toString();

        // 剩余量
        Double BalanceQuantity = resultValue(getContent(content, 12, 16)) * 0.1;
        // 已输入量
        Double InputQuantity = resultValue(getContent(content, 16, 20)) * 0.1;
        // 敲击时间
        Integer BUFState6 = resultValue(getContent(content, 20, 22));
        // 有效敲击次数
        Integer TrueNum = resultValue(getContent(content, 22, 24));
        // 无效敲击次数
        Integer FalseNum = resultValue(getContent(content, 24, 26));
        // 微量泵状态
        Integer RunStatus13 = resultValue(getContent(content, 26, 28));

        // Bit 0 of the status byte gives callFlag and bit 1 gives bufState4, and higher bits are
        // ignored. Example: 0x02 yields callFlag 0 and bufState4 1.
        Integer CallFlag = null;
        Integer BUFState4 = null;
        if ((RunStatus13 & 0x01) == 0x01){
            CallFlag = 1;
        }else {
            CallFlag = 0;
        }
        if ((RunStatus13 & 0x02) == 0x02){
            BUFState4 = 1;
        }else {
            BUFState4 = 0;
        }
        jsonObject.put("productCode",ProductId);
        jsonObject.put("patientCode",PatientCode);
        jsonObject.put("remainQuantity",BalanceQuantity);
        jsonObject.put("inputQuantity",InputQuantity);
        jsonObject.put("bufState6",BUFState6);
        jsonObject.put("validTime",TrueNum);
        jsonObject.put("invalidTime",FalseNum);
        jsonObject.put("callFlag",CallFlag);
        jsonObject.put("bufState4",BUFState4);
        // isFamily is the string "1" here but the number 1 in getLongContent, so its JSON type
        // differs between the two packet kinds.
        jsonObject.put("isFamily","1");
        return jsonObject;
    }

    /**
     * 长包解析
     *
     */
    public static JSONObject getLongContent(String content) {
        // Character ranges: 2-4 product, 4-20 pump code, 20-28 patient, 28-32 ward, 32-36 bed,
        // 36-44 quantity and lock time, 44-46 max, 48-50 first dose, 50-58 single and total, 58-60
        // and 60-62 status bytes, 62-64 tap time. Characters 46-48 are not read. The pump code
        // stays raw hex text, not byte-reversed. Characters from 64 on are read only for products
        // "2" and "3".
        JSONObject jsonObject = new JSONObject();
        // 微量泵类型
        String ProductId = getContent(content, 2, 4);
        // As in getShortContent, the two characters are parsed as decimal: "15", "25" and "35"
        // match 0x0F, 0x19 and 0x23.
        switch (Integer.parseInt(ProductId)){
            // An unmatched value keeps its raw two characters, so neither extension block below
            // runs for it.
            case 0x0F:
                ProductId = "1";
                break;
            case 0x19:
                ProductId = "2";
                break;
            case 0x23:
                ProductId = "3";
                break;
        }
        // 微量泵编号
        String PumpCode = getContent(content, 4, 20);
        // 病人名称编号
        String PatientCode = resultValue(getContent(content, 20, 28)).toString();
        // 病区
        String Ward = resultValue(getContent(content, 28, 32)).toString();
        // 床位号
        String BedNo = resultValue(getContent(content, 32, 36)).toString();
        // 持续量
        Double ContinueQuantity = resultValue(getContent(content, 36, 40)) * 0.1;
        // 锁定时间
        Integer LockTime = resultValue(getContent(content, 40, 44));
        // 单次最大量
        Integer MaxQuantity = resultValue(getContent(content, 44, 46));
        // 首次注入量
        Integer FirstQuantity = resultValue(getContent(content, 48, 50));
        // 单次量
        Double SingleQuantity = resultValue(getContent(content, 50, 54)) * 0.1;
        // 总量
        Integer AllQuantity = resultValue(getContent(content, 54, 58));
        // 微量泵状态1
        Integer PumpStatus29 = resultValue(getContent(content, 58, 60));
        // 状态标志
        Integer StateFlag = null;
        //设备状态
        String ViewState = null;
        // 管路状态
        Integer BUFState1 = null;
        // 输入总量报警
        Integer BUFState2 = null;
        // 极限/输液结束状态
        Integer BUFState3 = null;
        // 电量耗尽
        Integer BUFState5 = null;
        // 敲击时间
        Integer BUFState6 = null;
        // 系统电机失控
        Integer BUFState7 = null;
        // 机械故障
        Integer BUFState8 = null;
        // 运行状态
        Integer RunState = null;
        // 微量泵状态2
        Integer PumpStatus30 = resultValue(getContent(content, 60,62));
        // The low nibble is a fault code and the high nibble is the run state. The fault block
        // runs after the run-state block, so for 0x21 runState is 2 but viewState is "系统电机失控"
        // and stateFlag is 4.
        if ((PumpStatus30 & 0xF0) == 0x00){
            // stateFlag is 2 for off, 1 for on or paused and 3 for running, and every fault or
            // alarm below sets it to 4.
            RunState = 0;
            ViewState = "关机";
            StateFlag = 2;
        }
        else if ((PumpStatus30 & 0xF0) == 0x10){
            RunState = 1;
            ViewState = "开机";
            StateFlag = 1;
        }
        else if ((PumpStatus30 & 0xF0) == 0x20){
            RunState = 2;
            ViewState = "运行";
            StateFlag = 3;
        }
        else if ((PumpStatus30 & 0xF0) == 0x30){
            RunState = 3;
            ViewState = "暂停";
            StateFlag = 1;
        }
        else if ((PumpStatus30 & 0xF0) == 0x40){
            // Standby leaves stateFlag null. High nibbles above 0x40 leave runState null.
            RunState = 4;
            ViewState = "待机";
        }
        // Only fault codes 1 and 2 are recognised; any other low nibble leaves the run-state text
        // in place.
        if ((PumpStatus30 & 0x0F) == 0x01){
            BUFState7 = 1;
            ViewState = "系统电机失控";
            StateFlag = 4;
        }
        else if ((PumpStatus30 & 0x0F) == 0x02){
            BUFState8 = 1;
            ViewState = "机械故障";
            StateFlag = 4;
        }
        // 敲击时间
        BUFState6 = resultValue(getContent(content, 62,64));


        // 产品3的扩展字段
        if (ProductId.equals("3")){
            // This block reads up to character 76, so product "3" needs a packet at least that
            // long.
            if ((PumpStatus29 & 0x40) == 0x40){
                BUFState5 = 1;
                ViewState = "电量耗尽";
                StateFlag = 4;
                // 敲击时间超过20时取19
                if (BUFState6 > 20){
                    BUFState6 = 19;
                }
            }
            //添加周期
            Double addCycle = resultValue(getContent(content, 64,66)) * 0.1;
            //减小周期
            Double reduceCycle = resultValue(getContent(content, 66,68)) * 0.1;
            //添加有效时间
            Integer addValidTime = resultValue(getContent(content, 68,70));
            //自定义代号
            Integer customScate = resultValue(getContent(content, 70,72));
            //上限, 大于100时按偏移128换算
           Integer upValue = resultValue(getContent(content, 72,74));
           // upValue is one byte, 0..255. Example: 0x8C = 140 gives (140 - 128) * 0.01 = 0.12,
           // while 0x32 = 50 gives 50 * 0.1 = 5.0.
           Double upperLimit;
           if(upValue>100) {
               upperLimit = (resultValue(getContent(content, 72, 74))-128) * 0.01;
           }else  upperLimit = resultValue(getContent(content, 72, 74)) * 0.1;

            //下限
            Double lowerLimit = resultValue(getContent(content, 74,76)) * 0.1;
            jsonObject.put("addCycle",addCycle);
            jsonObject.put("reduceCycle",reduceCycle);
            jsonObject.put("addValidTime",addValidTime);
            jsonObject.put("customScate",customScate);
            jsonObject.put("upperLimit",upperLimit);
            jsonObject.put("lowerLimit",lowerLimit);

        }
        // 产品2的扩展字段
        if(ProductId.equals("2")){
            // These three bytes are stored as raw two-character hex text, not converted to
            // numbers.
            String firstLockTime= getContent(content, 64, 66);
            String pulseQuantity= getContent(content, 66, 68);
            String pulseLockTime= getContent(content, 68, 70);
            jsonObject.put("firstLockTime",firstLockTime);
            jsonObject.put("pulseQuantity",pulseQuantity);
            jsonObject.put("pulseLockTime",pulseLockTime);
        }

        // The alarm checks run after the run-state and fault blocks, and each match overwrites
        // viewState, so the last matching check decides the final text. Bits 0 and 1 set together
        // mean 3 and "未装药盒", not either single state. Example: 0x24 leaves bufState2 1, bufState3
        // 3 and viewState "输液结束".
        if ((PumpStatus29 & 0x03) == 0x03){
            BUFState1 = 3;
            ViewState = "未装药盒";
            StateFlag = 4;
        }
        else if ((PumpStatus29 & 0x01) == 0x01){
            BUFState1 = 1;
            ViewState = "气泡无液";
            StateFlag = 4;
        }
        else if (  (PumpStatus29 & 0x02) == 0x02){
            BUFState1 = 2;
            ViewState = "堵塞";
            StateFlag = 4;
        }
        if ( (PumpStatus29 & 0x04) == 0x04){
            BUFState2 = 1;
            ViewState = "输入总量报警";
            StateFlag = 4;
        }
        // Bits 0x08, 0x10 and 0x20 share bufState3, so the highest of them wins. Example: 0x18
        // ends with bufState3 2.
        if ( (PumpStatus29 & 0x08) == 0x08){
            BUFState3 = 1;
            ViewState = "极限";
            StateFlag = 4;
        }
        if ( (PumpStatus29 & 0x10) == 0x10){
            BUFState3 = 2;
            ViewState = "输液将结束";
            StateFlag = 4;
        }
        if ( (PumpStatus29 & 0x20) == 0x20){
            BUFState3 = 3;
            ViewState = "输液结束";
            StateFlag = 4;
        }
        if ( (PumpStatus29 & 0x40) == 0x40){
            BUFState5 = 1;
            ViewState = "电量耗尽";
            StateFlag = 4;
        }
        // Bit 0x80 sets bufState5 to 2 without touching viewState or stateFlag. It also overrides
        // the 1 set by bit 0x40 when both bits are set.
        if ( (PumpStatus29 & 0x80) == 0x80){
            BUFState5 = 2;
        }
        jsonObject.put("productCode",ProductId);
        jsonObject.put("pumpCode",PumpCode);
        jsonObject.put("patientCode",PatientCode);
        jsonObject.put("wardCode",Ward);
        jsonObject.put("bedCode",BedNo);
        jsonObject.put("continueQuantity",ContinueQuantity);
        jsonObject.put("lockTime",LockTime);
        jsonObject.put("maxQuantity",MaxQuantity);
        jsonObject.put("firstQuantity",FirstQuantity);
        jsonObject.put("singleQuantity",SingleQuantity);
        jsonObject.put("totalQuantity",AllQuantity);
        jsonObject.put("stateFlag",StateFlag);
        jsonObject.put("bufState1",BUFState1);
        jsonObject.put("bufState2",BUFState2);
        jsonObject.put("bufState3",BUFState3);
        jsonObject.put("bufState5",BUFState5);
        jsonObject.put("bufState7",BUFState7);
        jsonObject.put("bufState8",BUFState8);
        jsonObject.put("viewState",ViewState);
        jsonObject.put("runState",RunState);
        jsonObject.put("bufState6",BUFState6);
        jsonObject.put("isFamily",1);
        return jsonObject;
    }



}
