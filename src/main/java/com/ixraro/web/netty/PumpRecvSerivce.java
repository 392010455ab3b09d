/*
 * Turns one raw pump packet into stored records and outbound messages. saveOrUpdate parses the
 * packet (long form if over 36 characters), logs it, and calls saveReceiveRecord, which finds the
 * patient by patient_code and product_code to get the pump and hospital codes. savePump and
 * sendInfo then use those codes to upsert the pump row and forward it to RabbitMQ. Last, it pushes
 * error info for the pump. The private methods reach the services through the static
 * pumpRecvSerivce, so init must have run on the Spring bean first.
 */
package com.ixraro.web.netty;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.entity.BusReceiveRecordEntity;
import com.ixraro.web.layer.entity.SysBreathEntity;
import com.ixraro.web.layer.service.IBusPatientService;
import com.ixraro.web.layer.service.IBusPumpService;
import com.ixraro.web.layer.service.IBusReceiveRecordService;
import com.ixraro.web.layer.service.ISysBreathService;
import com.ixraro.web.push.PushInfo;
import com.ixraro.web.utils.ConverterUtils;
import com.ixraro.web.utils.DataUtils;
import com.ixraro.web.utils.DateFormatUtils;
import com.ixraro.web.utils.LogUtils;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PumpRecvSerivce {

    private static final Logger log = LoggerFactory.getLogger(PumpRecvSerivce.class);

    @Autowired
    public IBusPumpService iPumpService;

    @Autowired
    public IBusPatientService iPatientInfoService;

    @Autowired
    public IBusReceiveRecordService iReceiveRecordService;

    @Autowired
    public ISysBreathService iSysBreathService;

    @Autowired
    public RabbitTemplate rabbitTemplate;

    @Autowired
    private PushInfo pushInfo;

    /**
     * 实例化
     */
    private static PumpRecvSerivce pumpRecvSerivce;

    /**
     * Stores this Spring bean in the static field that the private methods use to reach the
     * injected services.
     */
    @PostConstruct
    public void init() {
        pumpRecvSerivce = this;
        pumpRecvSerivce.iPumpService = iPumpService;
        pumpRecvSerivce.iPatientInfoService = iPatientInfoService;
        pumpRecvSerivce.iReceiveRecordService = iReceiveRecordService;
    }

    /**
     * Returns the parsed packet as JSON, or "" if parsing itself threw a NullPointerException.
     * Only NullPointerException is caught here; any other exception reaches the caller.
     */
    public String saveOrUpdate(String content) throws Exception {
        String selectContent = "";

        try {

            // 获取数据包, 长度大于36为长数据, 否则为短数据
            selectContent = content.length() > 36 ? DataUtils.getLongContent(content).toJSONString() : DataUtils.getShortContent(content).toJSONString();

            // 判断是否是短数据
            Boolean isShortData = content.length() <= 36;

            log.info("selectContent : >>>>>>>>>>>>>>>>{}", selectContent);

            // Logs the parsed packet before any database step, so it is recorded even when a later
            // step fails.
            LogUtils.save(LogType.Netty, selectContent);
            // 插入采集表
            Map<String, String> map = saveReceiveRecord(selectContent);

            // 查询泵关联code
            String pumpCode = map.get("pumpCode");
            String hospitalCode = map.get("hospitalCode");

            // 泵表入库
            BusPumpEntity pumpEntity = savePump(selectContent, pumpCode, hospitalCode, isShortData);

            // 将消息发送到MQ
            sendInfo(pumpEntity, hospitalCode);

            // 异常推送
            String productCode = pumpEntity.getProductCode();
            // Uses stateFlag and bufState9 from the entity savePump returned, even when savePump
            // failed to save it.
            pushInfo.pushErrorInfo(pumpEntity.getStateFlag(),pumpEntity.getBufState9(),pumpCode,productCode);

            } catch(NullPointerException e){
            // For example, a packet with no matching patient fails at getPumpCode in
            // saveReceiveRecord. Its record, pump row, MQ message and error push are then all
            // skipped, but the parsed JSON is still returned.
            log.error("出现错误: >>>>>> " + "{}", e.getMessage(), e);
        }
        return selectContent;
    }

    /**
     * Parses the packet into a receive record, fills in the pump and hospital codes from the
     * patient row and the current time, saves it, and returns both codes for the later steps.
     */
    private Map<String, String> saveReceiveRecord(String selectContent) {
        LocalDateTime NOW = LocalDateTime.now();

        QueryWrapper<BusPatientEntity> wrapper = new QueryWrapper<>();

        BusReceiveRecordEntity receiveRecordEntity = JSONObject
                .parseObject(selectContent, BusReceiveRecordEntity.class);

        wrapper.eq("patient_code", receiveRecordEntity.getPatientCode());
        wrapper.eq("product_code", receiveRecordEntity.getProductCode());

        BusPatientEntity patientInfoEntity = pumpRecvSerivce.iPatientInfoService.getOne(wrapper);

        // With no matching patient, this throws the NullPointerException that saveOrUpdate
        // catches, before the record is saved.
        String pumpCode = patientInfoEntity.getPumpCode();

        String hospitalCode = patientInfoEntity.getHospitalCode();

        receiveRecordEntity.setLastUploadTime(NOW);
        receiveRecordEntity.setPumpCode(pumpCode);
        receiveRecordEntity.setHospitalCode(hospitalCode);

        pumpRecvSerivce.iReceiveRecordService.save(receiveRecordEntity);

        Map<String,String> map = new HashMap<>();
        map.put("pumpCode",pumpCode);
        map.put("hospitalCode",hospitalCode);

        return map;
    }

    /**
     * bufState9 for product "3" with a stored quantity: at the upper limit it is 1 if it was already
     * 1, otherwise 2; above the old quantity it is 3, below it 4. Example: old 5, new 7, limit 10
     * gives 3. An equal quantity below the limit keeps the parsed value. Any error is logged, and
     * the entity is still returned even if it was not saved.
     */
    private BusPumpEntity savePump(String selectContent, String pumpCode, String hospitalCode, Boolean isShortData) {

        // Parses the same JSON again, this time as a pump entity; the fields it carries depend on
        // the long or short form.
        BusPumpEntity pumpEntity = JSONObject.parseObject(selectContent, BusPumpEntity.class);

        QueryWrapper<BusPumpEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("pump_code", pumpCode);
        try {
            BusPumpEntity pumpEntityOld = pumpRecvSerivce.iPumpService.getOne(wrapper);
            // Only long packets carry a quantity: a stored pump without one counts as new, and a
            // short packet leaves bufState9 unset, so the stored state is kept.
            if ((pumpEntityOld == null) || pumpEntityOld.getContinueQuantity() == null || !(pumpEntity.getProductCode().equals("3"))) {
                // Cases without a stored pump, without a stored quantity, or with a product other
                // than "3" reset the state to 0. A null product code throws here and is handled by
                // the catch below.
                pumpEntity.setBufState9(0);
            } else if (pumpEntity.getContinueQuantity() != null) {
                if (pumpEntity.getContinueQuantity().equals(pumpEntity.getUpperLimit()) && pumpEntityOld.getBufState9() == 1) {
                    pumpEntity.setBufState9(1);
                } else if (pumpEntity.getContinueQuantity().equals(pumpEntity.getUpperLimit())) {
                    pumpEntity.setBufState9(2);
                } else if (pumpEntity.getContinueQuantity().compareTo((pumpEntityOld.getContinueQuantity())) > 0) {
                    pumpEntity.setBufState9(3);
                } else if (pumpEntity.getContinueQuantity().compareTo((pumpEntityOld.getContinueQuantity())) < 0) {
                    pumpEntity.setBufState9(4);
                }
            }
            // Only short packets restart the start time and clear the no-signal flag.
            if (isShortData) {
                // 设置开始时间
                pumpEntity.setStartTime(DateFormatUtils.format(DateUtil.now()));
                // 信号中断恢复正常
                pumpEntity.setNoSignal(0);
            }
            pumpEntity.setLastUploadTime(DateFormatUtils.format(DateUtil.now()));
            pumpEntity.setPumpCode(pumpCode);
            pumpEntity.setHospitalCode(hospitalCode);
            // Every upload marks the pump with isRemove true before the upsert.
            pumpEntity.setIsRemove(true);
            pumpRecvSerivce.iPumpService.saveOrUpdate(pumpEntity);
        } catch (Exception e) {
            // Only the message is logged, and the caller still gets the entity.
            log.error("出现错误: >>>>>> " + "{}", e.getMessage());
        }
        return pumpEntity;
    }

    /**
     * Wraps the pump as a table-change message ("Pump", operation 0). It looks up the hospital's
     * SysBreath row and sends the message only if flagOnline is "1".
     */
    private void sendInfo(BusPumpEntity pumpEntity, String hospitalCode) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tableName", "Pump");
            jsonObject.put("operation", 0);
            jsonObject.put("data", JSON.toJSON(pumpEntity));

            QueryWrapper<SysBreathEntity> wrapper = new QueryWrapper<>();
            wrapper.eq("code", hospitalCode);

            SysBreathEntity sysBreathEntity = pumpRecvSerivce.iSysBreathService.getOne(wrapper);
            // 判断医院是否在线 1在线
            if (sysBreathEntity.getFlagOnline().equals("1")) {
                JSON convert = ConverterUtils.convert(jsonObject, BusPumpEntity.class, ConverterUtils.ConverterType.Cloud2PC);

                // Sends to the RabbitTemplate's default exchange with routing key "hospital." plus
                // the hospital code, and uses the converted JSON text as the correlation id.
                rabbitTemplate.convertAndSend("hospital." + hospitalCode,
                        DataUtils.stringToByte(convert), new CorrelationData(convert.toJSONString()));

                LogUtils.save(LogType.MqInfo, convert);
            }
        } catch (Exception e) {
            // Every failure in this method is logged by message only, so sendInfo never throws to
            // saveOrUpdate.
            log.error("出现错误: >>>>>> " + "{}", e.getMessage());
        }
    }
}
