/*
 * Pushes pump alarms to the devices of logged-in users. pushErrorInfo turns a pump's status flags
 * into a push call. push reads the active Shiro sessions from Redis, loads the pump by code and
 * passes each session to getUserPush through the Spring bean. getUserPush keeps only users with a
 * device, the pump's product and the pump's hospital, and pushUser picks the phone or pad app key.
 * pushDetailData then builds, sends and logs one alarm text per pump; createList is a separate
 * helper that chunks a list.
 */
package com.ixraro.web.push;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixraro.common.push.Push;
import com.ixraro.common.redis.RedisService;
import com.ixraro.common.utils.DiffTimeUtils;
import com.ixraro.common.utils.SpringUtil;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.layer.d0.PumpVo;
import com.ixraro.web.layer.d0.PushVo;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.service.IBusPumpService;
import com.ixraro.web.layer.service.ISysConfigService;
import com.ixraro.web.layer.vo.PumpParam;
import com.ixraro.web.shiro.utils.ActiverUserUtils;
import com.ixraro.web.utils.LogUtils;
import com.ixraro.web.utils.ThreadPoolExectorUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SimpleSession;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.support.DefaultSubjectContext;
import org.crazycake.shiro.RedisSessionDAO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class PushInfo {

    private static final Logger log = LoggerFactory.getLogger(PushInfo.class);


    private final RedisService redisService;
    public final IBusPumpService iBusPumpService;
    public final ISysConfigService iSysConfigService;
    public final RedisSessionDAO redisSessionDAO;
    private static String LUA = "lua/getRedisMixed.lua";

    private static ThreadPoolExecutor threadPool = ThreadPoolExectorUtils.getThreadPool("PushInfo");

    private static final int count = 200;

    /**
     * Splits targe into consecutive chunks of size elements, the last possibly shorter; 5 elements
     * with size 2 give [0,1], [2,3], [4]. An empty list gives an empty result, and a size of 0
     * throws ArithmeticException.
     */
    public static List<List> createList(List targe, int size) {

        List<List> listArr = new ArrayList<List>();

        //获取被拆分的数组个数

        int arrSize = targe.size() % size == 0 ? targe.size() / size : targe.size() / size + 1;

        for (int i = 0; i < arrSize; i++) {

            List sub = new ArrayList();

            //把指定索引数据放入到list中

            for (int j = i * size; j <= size * (i + 1) - 1; j++) {

                // Guards the last chunk, whose index range can run past the end of targe.
                if (j <= targe.size() - 1) {

                    sub.add(targe.get(j));

                }

            }

            listArr.add(sub);

        }

        return listArr;
    }

    /**
     * 中转泵状态码报警
     *
     * @param stateFlag
     * @param bufState9
     * @param pumpCode
     */
    public void pushErrorInfo(Integer stateFlag, Integer bufState9, String pumpCode, String productCode) throws Exception {
        try {
            // If either flag is null nothing is pushed; the alarm values are stateFlag 4 and
            // bufState9 1, and a flag that is set alone is passed on with the other one as null.
            if (stateFlag != null && bufState9 != null) {
                if (stateFlag == 4 && bufState9 == 1) {
                    push(pumpCode, productCode, 4, 1);
                } else if (stateFlag == 4) {
                    push(pumpCode, productCode, 4, null);
                } else if (bufState9 == 1) {
                    push(pumpCode, productCode, null, 1);
                }
            }
        } catch (Exception e) {
            // Stack frame 1 is the method running this line, so the log names pushErrorInfo.
            log.error(Thread.currentThread().getStackTrace()[1].getMethodName() + ": " + e.getMessage());
        }
    }

    /**
     * 向登陆的用户推送泵报警
     *
     * @throws Exception
     */
    public void push(String pumpCode, String productId, Integer stateFlag, Integer bufState9) throws Exception {

        try {

            // 获取多有登陆的用户信息
            Collection<Session> activeSessions = redisSessionDAO.getActiveSessions();

            PumpParam pumpParam = new PumpParam();
            if (stateFlag != null) {
                pumpParam.setStateFlag(stateFlag);
            }
            if (bufState9 != null) {
                pumpParam.setBufState9(bufState9);
            }

            // 有登陆的用户,需要进行推送
            if (activeSessions.size() >= 1) {
                // 按泵编号查询泵信息
                BusPumpEntity pump = iBusPumpService.getOne(new QueryWrapper<BusPumpEntity>().lambda()
                        .eq(BusPumpEntity::getPumpCode, pumpCode));
                if (pump != null) {
                    activeSessions.forEach(session -> {
                        // Fetching the bean from the Spring context, rather than calling
                        // getUserPush directly, sends the call through the Spring proxy that
                        // @Async relies on; a direct self-call would run synchronously.
                        SpringUtil.getBean(PushInfo.class).getUserPush(session, pumpCode, productId,pump.getHospitalCode());
                    });
                }

            }

        } catch (NullPointerException e) {
            // Only NullPointerException is handled here; any other exception goes to the caller,
            // and pushErrorInfo catches it.
            log.error("推送失败,{}", e.getMessage());
            log.error(Thread.currentThread().getStackTrace()[1].getMethodName() + ": " + e.getMessage());
        }
    }

    /**
     * 获取shiro session的redis key
     */
    private List<String> getUserRedisKey() {

        return new ArrayList<>(redisService.getKeys("shiro:session:*"));
    }

    /**
     * 根据session获取用户信息，如果deviceId 有无 判断是否需要推送
     *
     * @param session
     * @throws NullPointerException 空指针异常
     */
    @Async
    public void getUserPush(Session session, String pumpCode, String productId,String hospitalCode) throws NullPointerException {

        try {

            PumpParam pumpParam = new PumpParam();
            // Sessions of any other type are skipped because the cast below needs a SimpleSession.
            if (!(session instanceof SimpleSession)) {
                return;
            }
            SimpleSession simpleSession = (SimpleSession) session;
            // A session with no logged-in principal yields null here, and the NullPointerException
            // on the next line is caught and logged below.
            SimplePrincipalCollection simplePrincipalCollection = (SimplePrincipalCollection) simpleSession
                    .getAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY);
            ActiverUserUtils activerUserUtils = (ActiverUserUtils) simplePrincipalCollection.getPrimaryPrincipal();
            String device = activerUserUtils.getDevice();
            // A null or empty device means nothing is pushed for this session.
            if (device == null || device.equals("")) {
                return;
            }

            String hospitalId = activerUserUtils.getUsers().getHospitalCode();
            String userCode = activerUserUtils.getUsers().getUserCode();

                // Both filters must pass: the user's product codes contain productId, and the
                // user's hospital equals the pump's hospitalCode.
                if (activerUserUtils.getUsers().getProductCode().contains(productId)) {
                    if (activerUserUtils.getUsers().getHospitalCode().equals(hospitalCode)) {
                        pumpParam.setUserCode(userCode);
                        pumpParam.setHospitalCode(hospitalId);
                        pumpParam.setPumpCode(pumpCode);
                        pumpParam.setProductCode(productId);
                        pushUser(pumpParam, device, userCode);
                    }
                }

        } catch (NullPointerException e) {
            log.error(Thread.currentThread().getStackTrace()[1].getMethodName() + ": " + e.getMessage());
        }
    }


    private void pushUser(PumpParam pumpParam, String device, String user) {
        try {
            List<PumpVo> pumpVoList = iBusPumpService.queryPumpWarnListByUser(pumpParam);
            if (pumpVoList.size() < 1) {
                return;
            }
            // Only the exact value "Phone" selects the phone app key; any other device value uses
            // the pad key.
            if (device.equals("Phone")) {
                pushDetailData(pumpVoList, user, "PHONE_APP_KEY", "Phone");
            } else {
                pushDetailData(pumpVoList, user, "PAD_APP_KEY", "Pad");
            }
        } catch (Exception e) {
            log.error(Thread.currentThread().getStackTrace()[1].getMethodName() + ": " + e.getMessage());
        }
    }


    /**
     * 推送中转泵状态
     */
    public void pushDetailData(List<PumpVo> list, String userCode, String appKey, String msg) throws Exception {

        DiffTimeUtils diffTimeUtil = new DiffTimeUtils();
        Push push = new Push();
        // One PushVo is reused and overwritten for each pump, and it is serialised to JSON before
        // each send.
        PushVo pushVo = new PushVo();

        for (PumpVo p : list) {
            try {
                // Only pumps for which pushTimeDiff returns true for lastUploadTime and 40 are
                // pushed; these two log lines call it with the same arguments as the check.
                log.info("获取时间看看是否推送： {}", p.getLastUploadTime());
                log.info("比对时间: {}", diffTimeUtil.pushTimeDiff(p.getLastUploadTime(), 40));
                // 检查是否在规定时间内不在信号区
                if (diffTimeUtil.pushTimeDiff(p.getLastUploadTime(), 40)) {
                    pushVo.setName(p.getName());
                    pushVo.setPatientCode(p.getPatientCode());
                    pushVo.setProductId(p.getProductCode());

                    StringBuffer sb = new StringBuffer();

                    // The alarm text adds the view state when stateFlag is 4, the restricted
                    // marker when bufState9 is 1 and the no-signal marker when noSignal is 1. For
                    // example, stateFlag 4 with noSignal 1 gives the view state followed by " -
                    // 不在服务区".
                    if (p.getStateFlag() == 4) {
                        sb.append(p.getViewState());
                    }

                    if (p.getBufState9() == 1) {
                        sb.append(" 加档受限 ");
                    }

                    if (p.getNoSignal() == 1) {
                        sb.append(" - 不在服务区");
                    }

                    // A pump with none of the three conditions gives blank text and is skipped.
                    if (StrUtil.isBlank(sb.toString())) {
                        continue;
                    }

                    pushVo.setAlarm(sb.toString());
                    pushVo.setDateTime(LocalDateTime.now());
                    pushVo.setUserCode(userCode);
                    System.out.println(msg + " : " + JSON.toJSONString(pushVo));
                    // The message is sent with a fixed title, the JSON body and the chosen app
                    // key, then recorded as a PushInfo log entry.
                    push.AdvancedPush(userCode, "标题", JSON.toJSONString(pushVo), appKey);
                    // 记录推送报警信息
                    LogUtils.save(LogType.PushInfo, pushVo);
                }
            } catch (InterruptedException e) {
                // An interrupted send affects only this pump, and the loop goes on to the next
                // one.
                log.error(Thread.currentThread().getStackTrace()[1].getMethodName() + ": " + e.getMessage());
            }

        }
    }

    public PushInfo(final RedisService redisService, final IBusPumpService iBusPumpService, final ISysConfigService iSysConfigService, final RedisSessionDAO redisSessionDAO) {
        this.redisService = redisService;
        this.iBusPumpService = iBusPumpService;
        this.iSysConfigService = iSysConfigService;
        this.redisSessionDAO = redisSessionDAO;
    }
}
