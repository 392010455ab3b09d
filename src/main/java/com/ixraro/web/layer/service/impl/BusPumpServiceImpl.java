/*
 * Keeps the pump table and its collected-record tables current from queue messages, and serves the
 * pump queries. pumpRabbitHandle upserts the pump row and appends a receive record in one
 * transaction, while pumpRabbitCopyHandle appends only a backup record. The paged queries pass an
 * IPage with the filters to custom mapper methods and then set the returned list as the page's
 * records. removePump deletes pumps and their patients, then hands the removed pumps, grouped by
 * hospital code, to RabbitHandle.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.d0.PumpVo;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.entity.BusReceiveRecordCopyEntity;
import com.ixraro.web.layer.entity.BusReceiveRecordEntity;
import com.ixraro.web.layer.mapper.BusPatientMapper;
import com.ixraro.web.layer.mapper.BusPumpMapper;
import com.ixraro.web.layer.mapper.BusReceiveRecordCopyMapper;
import com.ixraro.web.layer.mapper.BusReceiveRecordMapper;
import com.ixraro.web.layer.service.IBusPumpService;
import com.ixraro.web.layer.vo.PumpParam;
import com.ixraro.web.rabbit.RabbitHandle;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 输注泵信息 服务实现类
 * </p>
 *
 */
@Service
public class BusPumpServiceImpl extends ServiceImpl<BusPumpMapper, BusPumpEntity> implements IBusPumpService {

    @Autowired
    private BusReceiveRecordMapper busReceiveRecordMapper;

    @Autowired
    private BusReceiveRecordCopyMapper busReceiveRecordCopyMapper;

    @Autowired
    private BusPatientMapper busPatientMapper;

    /**
     * RabbitHandle takes this service in its constructor, so it is injected lazily.
     */
    @Lazy
    @Autowired
    private RabbitHandle rabbitHandle;

    /**
     * 输注泵log日志处理: 泵表按 pump_code 新增或更新, 再存一条采集记录
     *
     * @param busPumpEntity
     */
    @Override
    @Transactional
    public void pumpRabbitHandle(BusPumpEntity busPumpEntity) {
        // id is a local auto-increment column; the incoming value is not ours.
        busPumpEntity.setId(null);
        // saveOrUpdate decides by the table key, which listByIds(pumpCodes) in removePump shows to
        // be the pump code: a known pump is updated and a new one inserted.
        saveOrUpdate(busPumpEntity);

        BusReceiveRecordEntity receiveRecordEntity = new BusReceiveRecordEntity();
        // copyProperties copies every property whose name and type match, which includes the id,
        // so the id is cleared next to keep the pump's value out of the record insert.
        BeanUtils.copyProperties(busPumpEntity, receiveRecordEntity);
        receiveRecordEntity.setId(null);
        busReceiveRecordMapper.insert(receiveRecordEntity);
    }

    /**
     * 输注泵log日志处理备份: 只存一条备份采集记录
     *
     * @param busPumpEntity
     */
    @Override
    public void pumpRabbitCopyHandle(BusPumpEntity busPumpEntity) {
        // Not transactional: one insert into the backup table, with no change to the pump table.
        BusReceiveRecordCopyEntity copyEntity = new BusReceiveRecordCopyEntity();
        BeanUtils.copyProperties(busPumpEntity, copyEntity);
        copyEntity.setId(null);
        busReceiveRecordCopyMapper.insert(copyEntity);
    }

    /**
     * 分页查询输注泵, 实体中不为空的字段作为等值条件
     */
    @Override
    public IPage<BusPumpEntity> queryPumpList(Integer page, Integer pageSize, BusPumpEntity busPumpEntity) {
        // A null page or pageSize falls back to page 1 or 10 rows; page=null with pageSize=20
        // gives the first 20 rows, newest last_upload_time first.
        IPage<BusPumpEntity> iPage = new Page<>(page == null ? 1 : page, pageSize == null ? 10 : pageSize);
        // Passing the entity makes its non-null fields the conditions, so an entity whose fields
        // are all null lists every pump.
        QueryWrapper<BusPumpEntity> wrapper = new QueryWrapper<>(busPumpEntity);
        wrapper.orderByDesc("last_upload_time");
        return page(iPage, wrapper);
    }

    @Override
    public IPage<PumpVo> queryPumpListByCustom(PumpParam pumpParam) {
        // pageNo and pageSize are used as given; unlike queryPumpList, no default replaces a
        // missing value here.
        IPage<PumpVo> iPage = new Page<>(pumpParam.getPageNo(), pumpParam.getPageSize());
        List<PumpVo> list = this.getBaseMapper().queryPumpListByCustom(iPage, pumpParam.getUserCode(), pumpParam.getPatientCode(),
                pumpParam.getWard(), pumpParam.getBedNo(), pumpParam.getPatientName(), pumpParam.getDoctor(),
                pumpParam.getSex(), pumpParam.getAnesthesiaMode(), pumpParam.getOperation(),
                pumpParam.getHospitalCode(), pumpParam.getProductCode(), pumpParam.getStateFlag());
        // The mapper returns only the rows; they go into the page so the caller gets rows and
        // paging data in one object.
        iPage.setRecords(list);
        return iPage;
    }

    @Override
    public IPage<PumpVo> queryPumpListByUser(PumpParam pumpParam) {
        IPage<PumpVo> iPage = new Page<>(pumpParam.getPageNo(), pumpParam.getPageSize());
        List<PumpVo> list = this.getBaseMapper().queryPumpListByUser(iPage, pumpParam.getUserCode(),
                pumpParam.getStateFlag(), pumpParam.getRunState(), pumpParam.getUpAndDown(), pumpParam.getBufState9(),
                pumpParam.getHospitalCode(), pumpParam.getProductCode());
        iPage.setRecords(list);
        return iPage;
    }

    @Override
    public List<PumpVo> queryPumpWarnListByUser(PumpParam pumpParam) {
        // Returns a plain list rather than a page, filtered by user, state, pump and hospital.
        return this.getBaseMapper().queryPumpWarnListByUser(pumpParam.getUserCode(), pumpParam.getStateFlag(),
                pumpParam.getBufState9(), pumpParam.getPumpCode(), pumpParam.getHospitalCode(), pumpParam.getProductCode());
    }

    @Override
    public List<PumpVo> queryPumpInfo(PumpParam pumpParam) {
        return this.getBaseMapper().queryPumpInfo(pumpParam.getPatientCode(), pumpParam.getPumpCode(), pumpParam.getHospitalCode());
    }

    /**
     * 撤泵: 删除泵及泵下的病人, 再按医院编码分组通知各医院
     *
     * @param pumpCodes
     */
    @Override
    @Transactional
    public void removePump(List<String> pumpCodes) {
        // Null or empty input returns at once, so nothing is deleted and no message is sent.
        if (pumpCodes == null || pumpCodes.isEmpty()) {
            return;
        }
        // The pumps are read before the delete because their hospital codes are needed after the
        // rows are gone; a code with no row is simply absent from this list.
        List<BusPumpEntity> pumps = listByIds(pumpCodes);
        removeByIds(pumpCodes);

        QueryWrapper<BusPatientEntity> wrapper = new QueryWrapper<>();
        wrapper.in("pump_code", pumpCodes);
        // Patients are deleted by pump code inside the same transaction, so a runtime failure here
        // rolls back the pump delete as well.
        busPatientMapper.delete(wrapper);

        // A pump without a hospital code has no queue to be told.
        Map<String, List<BusPumpEntity>> removePumpMap = pumps.stream()
                .filter(p -> Objects.nonNull(p.getHospitalCode()))
                .collect(Collectors.groupingBy(BusPumpEntity::getHospitalCode));
        // Called last, after both deletes; when no removed pump has a hospital code, the map
        // passed on is empty.
        rabbitHandle.sendRemovePump(removePumpMap);
    }
}
