/*
 * Consumes messages from several RabbitMQ queues, decodes each body as UTF-8 text and stores
 * breath, hospital, patient, pump, analgesic-score and config data through the injected services.
 * The patient, pump and analgesic-score handlers first lift long time fields out of the JSON,
 * convert them with LocalDateTimeUtil.longToLocalTime, map the rest onto an entity, and drop the
 * message when existHospital finds no hospital row with that hospital code. Hospital and config
 * messages are upserted by looking up an existing row and reusing its id. sendRemovePump goes the
 * other way, publishing pump codes to the removePump exchange through the shared RabbitTemplate.
 */
package com.ixraro.web.rabbit;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixraro.common.api.CommonResult;
import com.ixraro.common.api.ResultCode;
import com.ixraro.common.utils.LocalDateTimeUtil;
import com.ixraro.web.layer.entity.BusAnalgesicScoreEntity;
import com.ixraro.web.layer.entity.BusHospitalEntity;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.entity.SysConfigEntity;
import com.ixraro.web.layer.service.IBusAnalgesicScoreService;
import com.ixraro.web.layer.service.IBusHospitalService;
import com.ixraro.web.layer.service.IBusPatientService;
import com.ixraro.web.layer.service.IBusPumpService;
import com.ixraro.web.layer.service.ISysBreathService;
import com.ixraro.web.layer.service.ISysConfigService;
import com.ixraro.web.push.PushInfo;

import java.io.UnsupportedEncodingException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.stereotype.Component;

/**
 * Spring creates a single instance, and the listener container calls each annotated method with
 * the raw message body.
 */
@Component
public class RabbitHandle {

    private final static Logger log = LoggerFactory.getLogger(RabbitHandle.class);

    private final RabbitTemplate rabbitTemplate;

    private final ISysBreathService iSysBreathService;

    private final IBusHospitalService iBusHospitalService;

    private final IBusPatientService iBusPatientService;

    private final IBusPumpService iBusPumpService;

    private final IBusAnalgesicScoreService iBusAnalgesicScoreService;

    private final ISysConfigService iSysConfigService;

    /**
     * Set only by the constructor and used only by pumpHandle to push alarm data after a normal
     * pump update.
     */
    PushInfo pushInfo;

    /**
     * 描述: 呼吸处理
     *
     * @param bytes byte[]
     */
    @RabbitListener(queuesToDeclare = @Queue(value = "cloud.breath"))
    public void breathHandle(final byte[] bytes) {
        // If decoding fails, byteToString returns an empty string, and that empty text is what
        // gets logged and passed on.
        String message = byteToString(bytes);
        log.info("======breathHandle======:" + message);
        // 判断是否在我们数据库存在
        if (!existHospital(message)) {
            return;
        }
        iSysBreathService.breahRabbitHandle(message);
    }

    /**
     * 描述: 医院信息处理
     *
     * @param bytes byte[]
     */
    @RabbitListener(queuesToDeclare = @Queue(value = "cloud.hospital"))
    public void hospitalHandle(final byte[] bytes) {
        String message = byteToString(bytes);
        log.info("======hospitalHandle======:" + message);
        // Hospital messages are upserted by hospital_code and never go through existHospital, so
        // they are what later makes the other handlers accept a code.
        BusHospitalEntity record = JSONObject.parseObject(message, BusHospitalEntity.class);
        QueryWrapper<BusHospitalEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("hospital_code", record.getHospitalCode());
        // MyBatis-Plus getOne raises an error when more than one row matches, so hospital_code is
        // expected to be unique.
        BusHospitalEntity existHospital = iBusHospitalService.getOne(wrapper);
        if (existHospital == null) {
            iBusHospitalService.save(record);
        } else {
            // Copying the stored id makes updateById overwrite that row instead of inserting a
            // second hospital with the same code.
            record.setId(existHospital.getId());
            iBusHospitalService.updateById(record);
        }
    }

    /**
     * 描述: 病人信息处理
     *
     * @param bytes byte[]
     */
    @RabbitListener(queuesToDeclare = @Queue(value = "cloud.patient"))
    public void patientHandle(final byte[] bytes) {
        String message = byteToString(bytes);
        log.info("======patientHandle======:" + message);
        JSONObject data = JSONObject.parseObject(message);
        // 将引起javaobject转型错误的字段剥离
        LocalDateTime undoTime = null;
        // undoTime is converted separately here and set back on the entity after mapping; when the
        // key is absent or null, undoTime stays null.
        if (data.get("undoTime") != null) {
            long time = data.getLong("undoTime");
            undoTime = LocalDateTimeUtil.longToLocalTime(time);
            data.remove("undoTime");
        }
        BusPatientEntity patient = data.toJavaObject(BusPatientEntity.class);
        // 判断是否在我们数据库存在
        if (!existHospital(patient.getHospitalCode())) {
            return;
        }
        // 存入信息
        patient.setUndoTime(undoTime);
        // MyBatis-Plus saveOrUpdate inserts when the entity has no id or no row with that id
        // exists, and otherwise updates by id.
        iBusPatientService.saveOrUpdate(patient);
    }

    /**
     * 描述: 压力泵信息处理
     *
     * @param bytes byte[]
     */
    @RabbitListener(queuesToDeclare = @Queue(value = "cloud.pump"))
    public void pumpHandle(final byte[] bytes) throws Exception {
        // Every failure inside the handler is caught at the end and only logged, so the listener
        // never actually rethrows despite its throws clause.
        try {
            String message = byteToString(bytes);
            log.info("======pumpHandle======:" + message);
            JSONObject data = JSONObject.parseObject(message);
            // 将引起javaobject转型错误的字段剥离
            LocalDateTime startTime = null;
            LocalDateTime lastUploadTime = null;
            if (data.get("startTime") != null) {
                long time = data.getLong("startTime");
                startTime = LocalDateTimeUtil.longToLocalTime(time);
                data.remove("startTime");
            }
            if (data.get("lastUploadTime") != null) {
                long time = data.getLong("lastUploadTime");
                lastUploadTime = LocalDateTimeUtil.longToLocalTime(time);
                data.remove("lastUploadTime");
            }
            // 对比数值
            try {
                // Example: Number_1 = 12 and Number_2 = 18 give a difference of 6, which is over 5
                // and marks the data abnormal, while 12 and 17 give 5 and count as normal. A value
                // that cannot be read as an integer is swallowed by the inner catch, so mapping
                // still goes ahead.
                if (data.getInteger("Number_1") != null && data.getInteger("Number_2") != null) {
                    Integer number1 = data.getInteger("Number_1");
                    Integer number2 = data.getInteger("Number_2");
                    int abs = Math.abs(number1 - number2);
                    if (abs > 5) {
                        data.put("numberStatus", "压力数据异常");
                    } else {
                        data.put("numberStatus", "压力数据正常");
                    }
                }
            } catch (Exception e) {
                // 数值无法解析时忽略
            }
            BusPumpEntity record = data.toJavaObject(BusPumpEntity.class);
            // 判断是否在我们数据库存在
            if (!existHospital(record.getHospitalCode())) {
                return;
            }
            // 对比数值
            record.setNumberStatus("未上传压力值");
            if (NumberUtil.isInteger(record.getNumber1()) && NumberUtil.isInteger(record.getNumber2())) {
                // Example: "20" and "26" differ by 6, giving the abnormal status, while "20" and
                // "25" differ by 5 and stay normal.
                int abs = Math.abs(Integer.valueOf(record.getNumber1()) - Integer.valueOf(record.getNumber2()));
                if (abs > 5) {
                    record.setNumberStatus("压力数据异常");
                } else {
                    record.setNumberStatus("压力数据正常");
                }
            }
            record.setStartTime(startTime);
            record.setLastUploadTime(lastUploadTime);
            // Every record arriving on this queue is stored with isFamily set to false.
            record.setIsFamily(false);
            //区分拷贝数据type
            if (data.containsKey("number8")) {
                iBusPumpService.pumpRabbitCopyHandle(record);
            } else {
                iBusPumpService.pumpRabbitHandle(record);

                //下发报警数据
                pushInfo.pushErrorInfo(record.getStateFlag(), record.getBufState9(), record.getPumpCode(), record.getProductCode());
            }
        } catch (Exception e) {
            // Only the exception message is logged, with no stack trace, and the message is not
            // retried here.
            log.error("======" + e.getMessage() + "======");
        }
    }

    /**
     * 描述: 镇痛评分信息处理
     *
     * @param bytes byte[]
     */
    @RabbitListener(queuesToDeclare = @Queue(value = "cloud.analgesicScore"))
    public void analgesicScoreHandle(final byte[] bytes) {
        String message = byteToString(bytes);
        log.info("======analgesicScoreHandle======:" + message);
        JSONObject data = JSONObject.parseObject(message);
        LocalDateTime followDate = null;
        if (data.get("followDate") != null) {
            long time = data.getLong("followDate");
            followDate = LocalDateTimeUtil.longToLocalTime(time);
            data.remove("followDate");
        }
        BusAnalgesicScoreEntity record = data.toJavaObject(BusAnalgesicScoreEntity.class);
        // 判断是否在我们数据库存在
        if (!existHospital(record.getHospitalCode())) {
            return;
        }
        // 存入信息
        record.setFollowDate(followDate);
        // Storage failures come back as a CommonResult rather than an exception. A result that is
        // not a success is only logged.
        CommonResult<Object> result = iBusAnalgesicScoreService.analgesicScoreRabbitHandle(record);
        if (ResultCode.SUCCESS.getCode() != result.getCode()) {
            log.info("======" + result.getMessage() + "======");
        }
    }

    /**
     * 描述: 配置信息
     *
     * @param bytes byte[]
     */
    @RabbitListener(queuesToDeclare = @Queue(value = "cloud.config"))
    public void configHandle(final byte[] bytes) {
        String message = byteToString(bytes);
        log.info("======configHandle======:" + message);
        // Config rows are keyed by the pair of hospital_code and name: a match reuses its id and
        // updates that row, and otherwise a new row is inserted.
        SysConfigEntity record = JSONObject.parseObject(message, SysConfigEntity.class);
        QueryWrapper<SysConfigEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("hospital_code", record.getHospitalCode());
        wrapper.eq("name", record.getName());
        SysConfigEntity one = iSysConfigService.getOne(wrapper);
        if (one == null) {
            iSysConfigService.save(record);
        } else {
            record.setId(one.getId());
            iSysConfigService.updateById(record);
        }
    }


    /** 描述: 手机端镇痛评分队列
    *
    * @param message JSON
    */
    @RabbitListener(queues = "phoneAnalgesicScoreQueue")
    public void phoneAnalgesicScoreHandle(JSON message) {
        // Reads the queue declared in AnalgesicScoreMqConfig, which is why queues is used here
        // rather than queuesToDeclare.
        log.info("======phoneAnalgesicScoreQueueHandle======:" + message);
        // The payload arrives already parsed into fastjson JSON by the converter registered in
        // AnalgesicScoreMqConfig. It is only logged and printed, and nothing is stored.
        System.out.println(message);

    }

    /**
     * Returns true exactly when getOne finds a hospital row with this code. Several matching rows
     * make getOne raise an error instead.
     */
    private Boolean existHospital(String hospital) {
        // 判断是否在我们数据库存在
        QueryWrapper<BusHospitalEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("hospital_code", hospital);
        BusHospitalEntity one = iBusHospitalService.getOne(wrapper);
        if (one == null) {
            return false;
        }
        return true;
    }

    /**
     * UTF-8 is a charset that every Java platform must support, so in practice the empty-string
     * fallback is not reached.
     */
    public static String byteToString(byte[] bytes) {
        String message = "";
        try {
            message = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.error("转化UTF-8字符串异常", e);
        }
        return message;
    }

    /**
     * 描述: 收回压力泵 MQ
     *
     * @param removePumpMap Map<String, List<BusPumpEntity>>
     */
    public void sendRemovePump(Map<String, List<BusPumpEntity>> removePumpMap) {
        // Sends one message per map entry. The key is the routing key on the removePump exchange
        // and the body is a JSON array of pump codes. For example, key k with two pumps gives the
        // body ["p1","p2"].
        // The confirm callback parses the correlation id as a JSON object, so each send carries one.
        removePumpMap.forEach((k, v) -> {
            List<String> codes = v.stream().map(BusPumpEntity::getPumpCode).collect(Collectors.toList());
            // Example correlation id for key k: {"removePump":"k","data":["p1","p2"]}. The confirm
            // callback saves this object to the log store when the broker nacks the publish.
            rabbitTemplate.convertAndSend("removePump", k, JSONUtil.toJsonStr(codes), new CorrelationData(JSONUtil.createObj().set("removePump", k).set("data", codes).toString()));
        });
    }

    /**
     * All eight collaborators are constructor-injected, so every field is set before any listener
     * runs.
     */
    public RabbitHandle(final RabbitTemplate rabbitTemplate, final ISysBreathService iSysBreathService, final IBusHospitalService iBusHospitalService, final IBusPatientService iBusPatientService, final IBusPumpService iBusPumpService, final IBusAnalgesicScoreService iBusAnalgesicScoreService, final ISysConfigService iSysConfigService, final PushInfo pushInfo) {
        this.rabbitTemplate = rabbitTemplate;
        this.iSysBreathService = iSysBreathService;
        this.iBusHospitalService = iBusHospitalService;
        this.iBusPatientService = iBusPatientService;
        this.iBusPumpService = iBusPumpService;
        this.iBusAnalgesicScoreService = iBusAnalgesicScoreService;
        this.iSysConfigService = iSysConfigService;
        this.pushInfo = pushInfo;
    }
}
