/*
 * Writes log rows in the background. success, fail and save(LogType, Object) serialize their
 * argument to JSON text with hutool's JSONUtil, while exception stores only the exception message.
 * Each fills name and type from a LogType, then hands the entity to the private save. That method
 * queues a TimerTask on the shared AsyncManager, so callers return before the row is written.
 */
package com.ixraro.web.utils;

import cn.hutool.json.JSON;
import cn.hutool.json.JSONUtil;

import com.ixraro.common.utils.AsyncManager;
import com.ixraro.common.utils.SpringUtil;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.layer.entity.SysLogEntity;
import com.ixraro.web.layer.service.ISysLogService;

import java.util.TimerTask;

public class LogUtils {
    public static AsyncManager asyncManager = AsyncManager.getAsyncManager();

    public static void success(Object object) {
        SysLogEntity sysLogEntity = new SysLogEntity();
        JSON parse = JSONUtil.parse(object);
        sysLogEntity.setName(LogType.Sucess.getMessage());
        sysLogEntity.setType(LogType.Sucess.getCode());
        sysLogEntity.setData(parse.toString());
        save(sysLogEntity);
    }

    public static void fail(Object object) {
        SysLogEntity sysLogEntity = new SysLogEntity();
        JSON parse = JSONUtil.parse(object);
        sysLogEntity.setName(LogType.Fail.getMessage());
        sysLogEntity.setType(LogType.Fail.getCode());
        sysLogEntity.setData(parse.toString());
        save(sysLogEntity);
    }

    public static void exception(Exception e) {
        SysLogEntity sysLogEntity = new SysLogEntity();
        sysLogEntity.setName(LogType.Exception.getMessage());
        sysLogEntity.setType(LogType.Exception.getCode());
        // getMessage can return null, and then the row's data is null; the stack trace is not
        // kept.
        sysLogEntity.setData(e.getMessage());
        save(sysLogEntity);
    }

    public static void save(LogType logType, Object object) {
        SysLogEntity sysLogEntity = new SysLogEntity();
        JSON parse = JSONUtil.parse(object);
        sysLogEntity.setName(logType.getMessage());
        sysLogEntity.setType(logType.getCode());
        sysLogEntity.setData(parse.toString());
        save(sysLogEntity);
    }

    private static void save(SysLogEntity sysLogEntity) {
        asyncManager.execute(new TimerTask() {
            @Override
            public void run() {
                // The service bean is looked up when the task runs, not when it is queued, so the
                // Spring context must be available at that time.
                ISysLogService sysLogService = SpringUtil.getBean(ISysLogService.class);
                sysLogService.saveOrUpdate(sysLogEntity);
            }
        });
    }
}
