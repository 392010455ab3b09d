/*
 * Every two minutes, pages through all pumps 500 at a time, recomputes each pump's removal and
 * no-signal flags from its last upload time and its hospital's config, and saves each page back.
 * updatePumpList drives the paging and getFilterList does the per-pump work. The config service is
 * reached through the static sysConfigJob, which only init sets after injection.
 */
package com.ixraro.web.job;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.service.IBusPumpService;
import com.ixraro.web.layer.service.ISysConfigService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class SysConfigJob {

    private static final Logger log= LoggerFactory.getLogger(SysConfigJob.class);

    private static final int pageSize = 500;

    private static SysConfigJob sysConfigJob;
    @Autowired
    public ISysConfigService iSystemConfigEntityService;
    @Autowired
    public IBusPumpService iBusPumpService;


    @PostConstruct
    public void init() {
        sysConfigJob  = this;
        sysConfigJob.iSystemConfigEntityService =  iSystemConfigEntityService;
    }


    @Scheduled(cron = "0 0/2 * * * *")
    public void updatePumpList() {
        int count = iBusPumpService.count();                //分页处理,每次500
        int i = 0;
        // The integer division happens before ceil, so page is the floor. For 1200 pumps page is
        // 2, and pages 1 to 3 are fetched; for 1000 pumps page is also 2, so an empty third page
        // is fetched as well.
        int page = (int) Math.ceil(count / pageSize);
        Page<BusPumpEntity> pumpEntityPage = new Page<>();
        while (i <= page) {
            pumpEntityPage.setCurrent(i + 1);
            pumpEntityPage.setSize(pageSize);
            pumpEntityPage.setPages(page);
            List<BusPumpEntity> records = iBusPumpService.page(pumpEntityPage).getRecords();
            // The flags are set on the fetched objects in place, so the batch save writes the
            // recomputed values.
            getFilterList(records);
            iBusPumpService.saveOrUpdateBatch(records);
            i++;
        }



    }

    /**
     * 梳理过滤列表
     * */


    public void getFilterList(List<BusPumpEntity> list) {

        for (BusPumpEntity v : list) {
            try {
                // The text form of the upload time has a T between date and time, which is
                // replaced with a space before Hutool parses it.
                String dateStr = v.getLastUploadTime().toString().replaceAll("T", " ");
                Date date = DateUtil.parse(dateStr);
                DateTime now = DateTime.now();
                long betweenMin = DateUtil.between(date, now, DateUnit.MINUTE);
                // A missing upload time or config map throws a NullPointerException that is caught
                // below, so only this pump is skipped and it keeps its old flags.
                Map<String, String> map = sysConfigJob.iSystemConfigEntityService.querySysConfigByHospitalMap(v.getHospitalCode());
                boolean IsAutoUndo = Boolean.parseBoolean(map.get("IsAutoUndo"));
                // These fallback spans, in minutes, apply when a key is missing or empty:
                // OutServiceSpan 60, AutoOutSpan 3 and OffSpan 5.
                String OutServiceSpan = StrUtil.isNotEmpty(map.get("OutServiceSpan")) ? map.get("OutServiceSpan") : "60";
                String AutoOutSpan = StrUtil.isNotEmpty(map.get("AutoOutSpan")) ? map.get("AutoOutSpan") : "3";
                String OffSpan = StrUtil.isNotEmpty(map.get("OffSpan")) ? map.get("OffSpan") : "5";
                //请假时长为离线判定时间+自动外出判定时间
                long OutSpanAndOutServiceSpan = Long.parseLong(OutServiceSpan) + Long.parseLong(AutoOutSpan);
                if(v.getRunState() != null) {
                    if (IsAutoUndo) {
                        // With the default spans, a standby pump (run state 0) silent for 5
                        // minutes or more, or a running pump silent for 63 minutes or more, gets
                        // isRemove false; every other pump gets true. When IsAutoUndo is false,
                        // isRemove keeps its fetched value.
                        if ((v.getRunState() == 0 && betweenMin >= Long.parseLong(OffSpan))   //待机状态
                                || (v.getRunState() != 0 && betweenMin >= OutSpanAndOutServiceSpan)) {  //运行状态
                            //超过自动外出判定时长，
                            v.setIsRemove(false);
                        } else {
                            v.setIsRemove(true);
                        }
                    }

                    //无信号
                    if (!(v.getRunState() == 0) && betweenMin >= Long.parseLong(OutServiceSpan)) {
                        v.setNoSignal(1);
                    }else{
                        v.setNoSignal(0);
                    }
                }

            } catch (NullPointerException e) {
                log.error("出现错误: >>>>>> {}",e.getMessage());
            }

        }

    }
}
