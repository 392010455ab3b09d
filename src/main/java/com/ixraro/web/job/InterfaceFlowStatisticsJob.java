/*
 * Once a day at 23:58, drains the per-interface access counters in MvcConfig.URLMAP into
 * SysInterfaceFlowStatisticsEntity rows dated today and saves them in one batch. The write lock of
 * MvcConfig.LOCK is held for the whole drain, which shuts out every other holder of that lock
 * while counters are read and reset. Each counter is set back to zero, so the next day's count
 * starts from nothing.
 */
package com.ixraro.web.job;

import cn.hutool.core.date.DateUtil;

import com.ixraro.common.config.MvcConfig;
import com.ixraro.common.entity.MvcEntity;
import com.ixraro.web.layer.entity.SysInterfaceFlowStatisticsEntity;
import com.ixraro.web.layer.service.ISysInterfaceFlowStatisticsService;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @Description: 定时任务: 每日统计接口访问总数
 */

@AllArgsConstructor(onConstructor = @__(@Autowired))
@Data
@Component
public class InterfaceFlowStatisticsJob {

    private static final Logger log = LoggerFactory.getLogger(InterfaceFlowStatisticsJob.class);

    ISysInterfaceFlowStatisticsService statisticsService;


    /**
     * 统计日志
     * 23:58定时统计, 存入数据库.
     */
    @Scheduled(cron = "0 58 23 * * ? ")
    public void logStatics(){
        MvcConfig.LOCK.writeLock().lock();
        try {
            Map<MvcEntity, AtomicInteger> urlmap = MvcConfig.URLMAP;

            LinkedList<SysInterfaceFlowStatisticsEntity> list = new LinkedList<>();
            String statisticsTime = DateUtil.today();
            urlmap.forEach((key,value)->{
                SysInterfaceFlowStatisticsEntity statisticsEntity = new SysInterfaceFlowStatisticsEntity(key);
                // getAndSet reads and zeroes the counter in one atomic step; an interface with
                // zero calls produces no row.
                int count = value.getAndSet(0);
                if (count==0){
                    return ;
                }
                statisticsEntity.setCount(count);
                statisticsEntity.setStatisticsTime(statisticsTime);
                list.add(statisticsEntity);
            });
            // If the save throws, the exception is only printed, and the counters already reset to
            // zero stay at zero.
            statisticsService.saveBatch(list);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            MvcConfig.LOCK.writeLock().unlock();
        }
    }
}
