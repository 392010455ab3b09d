/*
 * Serves the pain-score and follow-up records under /bus/analgesic-score through
 * IBusAnalgesicScoreService and MyBatis-Plus query wrappers. Creating a record stamps the follow
 * date with the server time and saves it. It then wraps the saved entity in a JSON envelope and
 * hands it to pushRabbit, which converts it and sends it to the hospital's routing key on
 * RabbitMQ. Query endpoints add a filter only when its parameter is not blank. Most write and
 * search endpoints catch exceptions, log them and return a failed result instead of throwing.
 */
package com.ixraro.web.layer.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.common.redis.RedisService;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.layer.entity.BusAnalgesicScoreEntity;
import com.ixraro.web.layer.entity.SysBreathEntity;
import com.ixraro.web.layer.service.IBusAnalgesicScoreService;
import com.ixraro.web.layer.service.ISysBreathService;
import com.ixraro.web.layer.vo.AnalgesicScoreParam;
import com.ixraro.web.utils.ConverterUtils;
import com.ixraro.web.utils.DataUtils;
import com.ixraro.web.utils.DateFormatUtils;
import com.ixraro.web.utils.LogUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 疼痛评分和随访信息 前端控制器
 * </p>
 *
 */
@Api(tags = "BusAnalgesicScoreController", description = "评分和随访人员")
@RestController
@RequestMapping("/bus/analgesic-score")
public class BusAnalgesicScoreController {

    private static final Logger log = LoggerFactory.getLogger(BusAnalgesicScoreController.class);

    @Autowired
    public IBusAnalgesicScoreService iBusAnalgesicScoreEntityService;

    @Autowired
    public RedisService redisService;

    @Autowired
    public ISysBreathService iSysBreathService;

    /**
     * Used only by pushRabbit to publish new scores to the hospital routing keys.
     */
    @Autowired
    public RabbitTemplate rabbitTemplate;


    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, BusAnalgesicScoreEntity busAnalgesicScoreEntity) {
        IPage<BusAnalgesicScoreEntity> page = new Page<>(pageNo, pageSize);
        // Building the wrapper from the bound entity makes each non-null field of the query
        // parameters an equality condition.
        QueryWrapper<BusAnalgesicScoreEntity> wrapper = new QueryWrapper<>(busAnalgesicScoreEntity);
        // Newest follow date first, so page 1 holds the most recent follow-ups.
        wrapper.orderByDesc ("follow_date");
        return CommonResult.success(iBusAnalgesicScoreEntityService.page(page, wrapper));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        return CommonResult.success(iBusAnalgesicScoreEntityService.getById(id));
    }

    @ApiOperation(value = "新增数据")
    @PostMapping
    @RabbitHandler
    public CommonResult insert(@RequestBody @Validated BusAnalgesicScoreEntity busAnalgesicScoreEntity) {
        // The hospital code is read before saving and later becomes the suffix of the RabbitMQ
        // routing key.
        String hospital=busAnalgesicScoreEntity.getHospitalCode();
        try {
            // Any follow date sent by the client is overwritten with the server's current time.
            busAnalgesicScoreEntity.setFollowDate(DateFormatUtils.format(DateUtil.now()));
            // insertAcqId must fill in the entity's id, because the next line calls
            // getId().toString() and a null id would throw into the catch below.
            iBusAnalgesicScoreEntityService.insertAcqId(busAnalgesicScoreEntity);
            // The numeric id is copied into analgesicScoreId as a string so it travels inside the
            // message data.
            busAnalgesicScoreEntity.setAnalgesicScoreId(busAnalgesicScoreEntity.getId().toString());
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("operation",1);
            jsonObject.put("tableName","AnalgesicScore");
            // The data is taken after the id and follow date are set, so the message carries the
            // stored values.
            jsonObject.put("data",JSON.toJSON(busAnalgesicScoreEntity));
            // pushRabbit catches its own exceptions, so a failed send still returns "添加成功".
            pushRabbit(jsonObject,hospital,busAnalgesicScoreEntity);
            return CommonResult.success("添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }

    }


    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody BusAnalgesicScoreEntity busAnalgesicScoreEntity) {
        try {
            return CommonResult.success(iBusAnalgesicScoreEntityService.updateById(busAnalgesicScoreEntity), "修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }
    }

    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            return CommonResult.success(iBusAnalgesicScoreEntityService.removeByIds(idList), "删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }

    @ApiOperation(value = "获取不重复的随访人员")
    @PostMapping("/getFollowUp")
    public CommonResult getFollowUp(@RequestBody AnalgesicScoreParam analgesicScoreParam) {
        QueryWrapper<BusAnalgesicScoreEntity> wrapper = new QueryWrapper<>();
        wrapper.eq(StrUtil.isNotBlank(analgesicScoreParam.getProductCode()), "product_code", analgesicScoreParam.getProductCode());//产品
        wrapper.eq(StrUtil.isNotBlank(analgesicScoreParam.getHospitalCode()), "hospital_code", analgesicScoreParam.getHospitalCode());//医院
        wrapper.select(" creator ");
        // The limit is appended as raw SQL at the end of the statement. A null pageSize becomes
        // the text "null", and Long.parseLong then throws, which this method does not catch.
        wrapper.last("limit "+Long.parseLong(String.valueOf(analgesicScoreParam.getPageSize())));
        wrapper.groupBy("creator");
        // Each creator is ranked by their latest modification time, so the most recently active
        // creators come first and the limit keeps the top N.
        wrapper.orderByDesc("max(gmt_modified)");
        // listObjs returns only the first selected column, so the result is a list of creator
        // values.
        return CommonResult.success(iBusAnalgesicScoreEntityService.listObjs(wrapper));
    }

    @ApiOperation(value = "根据住院号和病人ID和所在医院获取最新评分信息")
    @PostMapping("/getNewScore")
    public CommonResult getNewScore(@RequestBody AnalgesicScoreParam analgesicScoreParam) {
        QueryWrapper<BusAnalgesicScoreEntity> wrapper = new QueryWrapper<>();
        wrapper.eq(StrUtil.isNotBlank(analgesicScoreParam.getProductCode()), "product_code", analgesicScoreParam.getProductCode());//产品
        wrapper.eq(StrUtil.isNotBlank(analgesicScoreParam.getHospitalCode()), "hospital_code", analgesicScoreParam.getHospitalCode());//医院
        wrapper.eq(StrUtil.isNotBlank(analgesicScoreParam.getPatientCode()), "patient_code", analgesicScoreParam.getPatientCode());//病人ID
        wrapper.select("*");
        // Limiting to one row keeps getOne from failing on many matches. If every filter is blank,
        // this returns the most recently modified record of any patient.
        wrapper.last("limit 1");
        wrapper.orderByDesc("gmt_modified");
        // No match gives a success result whose data is null.
        return CommonResult.success(iBusAnalgesicScoreEntityService.getOne(wrapper));
    }

    @ApiOperation(value = "模糊查询评分 住院号 patientCode | 泵号 pumpCode | 产品编码类型 productCode | 医院 hospitalCode | 创建人 creator ")
    @GetMapping("/getFuzzyScore")
    public CommonResult getFuzzyScore(AnalgesicScoreParam analgesicScoreParam) {
        try {
            IPage<BusAnalgesicScoreEntity> iPage = iBusAnalgesicScoreEntityService.queryFuzzyScore(analgesicScoreParam);
            // An empty page is reported as noData instead of a success with no records.
            if (iPage.getRecords().size() > 0) {
                return CommonResult.success(iPage);
            }
            return CommonResult.noData();
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("查询失败");
        }
    }

    private void pushRabbit(JSONObject jsonObject,String hospital,BusAnalgesicScoreEntity busAnalgesicScoreEntity){
        try {
            QueryWrapper<SysBreathEntity> wrapper= new QueryWrapper<>();
            wrapper.eq("code",busAnalgesicScoreEntity.getHospitalCode());
            log.info("推送评分到Rabbit,{}", JSONUtil.toJsonStr(jsonObject));
            // The envelope is converted in the Cloud2PC direction for the entity's type before
            // sending, and the converted JSON is what gets sent and logged.
            JSON convert = ConverterUtils.convert(jsonObject, BusAnalgesicScoreEntity.class, ConverterUtils.ConverterType.Cloud2PC);
            // For hospital code H01 the routing key is "hospital.H01". The body is sent as bytes,
            // and the JSON text also serves as the correlation data id.
            rabbitTemplate.convertAndSend("hospital."+hospital, DataUtils.stringToByte(convert), new CorrelationData(convert.toJSONString()));
            // The sent message is also recorded under the MqInfo log type.
            LogUtils.save(LogType.MqInfo,convert);
        }
        catch (Exception e){
            // Errors are only logged, so the caller of pushRabbit never sees a send failure.
            log.error("推送评分到Rabbit 出现错误>>>>>>>"+e.getMessage());
        }
    }

}
