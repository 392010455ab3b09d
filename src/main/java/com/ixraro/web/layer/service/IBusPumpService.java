package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.d0.PumpVo;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.vo.PumpParam;

import java.util.List;

/**
 * <p>
 * 泵设备配置信息 服务类
 * </p>
 *
 * 
 */
public interface IBusPumpService extends IService<BusPumpEntity> {
    /**
     * 输注泵log日志处理
     *
     * @param busPumpEntity
     */
    void pumpRabbitHandle(BusPumpEntity busPumpEntity);

    /**
     * 输注泵log日志处理备份
     *
     * @param busPumpEntity
     */
    void pumpRabbitCopyHandle(BusPumpEntity busPumpEntity);

    /**
     * 分页查询输注泵
     *
     * @param page
     * @param pageSize
     * @param busPumpEntity
     * @return
     */
    IPage<BusPumpEntity> queryPumpList(Integer page, Integer pageSize, BusPumpEntity busPumpEntity);

    /**
     * 自定义sql语句查询列表（分页）
     *
     * @return
     */
    IPage<PumpVo> queryPumpListByCustom(PumpParam pumpParam);

    /**
     * 自定义sql语句查询用户的泵列表（分页）
     *
     * @param pumpParam
     * @return
     */
    IPage<PumpVo> queryPumpListByUser(PumpParam pumpParam);

    /**
     * 自定义sql语句查询列表，用户当天登录后该用户下报警的泵信息
     *
     * @param pumpParam
     * @return
     */
    List<PumpVo> queryPumpWarnListByUser(PumpParam pumpParam);

    /**
     * 自定义sql语句查询列表，用户当前登录的泵信息
     *
     * @param pumpParam
     * @return
     */
    List<PumpVo> queryPumpInfo(PumpParam pumpParam);

    /**
     * 删除记录，需要删除的记录包括 泵，泵下的病人，病人关联的 method
     *
     * @param pumpCodes
     */
    void removePump(List<String> pumpCodes);
}
