package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysBlackListEntity;

import java.util.List;

/**
 * <p>
 * 系统 服务类
 * </p>
 *
 * 
 */
public interface ISysBlackListService extends IService<SysBlackListEntity> {
    /**
     * Redeclared from IService so an implementing class can replace the inherited insert; callers
     * still get true or false for the save.
     */
    @Override
    boolean save(SysBlackListEntity sysBlackListEntity);

    /**
     * 通过ip查询
     * @param ip
     * @return
     */
    SysBlackListEntity selectByIp(String ip);

    /**
     * 根据条件删除
     * @param sysBlackListEntity
     */
    void delete(SysBlackListEntity sysBlackListEntity);

    /**
     * 查询所有
     * @return
     */
    List<SysBlackListEntity> selectAll();

    /**
     * 删除多个业务名单
     * @param idList
     * @return
     */
    boolean removeByIds(List<Long> idList);
}
