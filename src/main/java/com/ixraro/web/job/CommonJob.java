/*
 * Every two minutes, marks breath records as offline when they are flagged online with flag_online
 * "1" but their last breath is more than fifteen minutes old. Rows are read through
 * ISysBreathService, and each changed row is written back by its id, one at a time.
 */
package com.ixraro.web.job;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixraro.web.layer.entity.SysBreathEntity;
import com.ixraro.web.layer.service.ISysBreathService;

import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class CommonJob {

    private static final Logger log= LoggerFactory.getLogger(CommonJob.class);

    @Autowired
    private ISysBreathService iSysBreathService;
    //间隔2分钟执行一次

    @Scheduled(cron = "0 0/2 * * * *")
    public void queueBreahJob(){
        log.info("==========queueBreahJob start=========");
        QueryWrapper<SysBreathEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("flag_online","1");
        List<SysBreathEntity> entitys = iSysBreathService.list(wrapper);
        Date currentDate = new Date();
        if(entitys!=null&&entitys.size()>0){
            for(SysBreathEntity item:entitys){
                // The breath time carries no zone of its own, so it is read in the JVM default
                // zone before being compared with the current Date; a null breath time throws here
                // and ends the run.
                Date breathTime = Date.from(item.getBreathTime().atZone(ZoneId.systemDefault()).toInstant());
                // Hutool's between gives the absolute gap in whole minutes, so a gap of 15 minutes
                // 59 seconds counts as 15 and the record stays online, while 16 minutes sets it
                // offline.
                if(DateUtil.between(breathTime,currentDate,DateUnit.MINUTE)>15){
                    item.setFlagOnline("0");
                    iSysBreathService.updateById(item);
                }
            }
        }
        log.info("==========queueBreahJob end=========");
    }


}
