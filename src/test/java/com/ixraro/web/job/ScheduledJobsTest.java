/*
 * Runs each scheduled job method directly instead of waiting for the scheduler. Each test seeds
 * rows whose codes carry a per-instance tag, calls one job method, checks the rows or RabbitMQ
 * queues it touched, and removes what it made in a finally block. The heartbeat and pump tests
 * back-date timestamps by whole minutes plus thirty seconds, so each row falls clearly on one side
 * of a job threshold. The statistics test reads the static counters in MvcConfig.URLMAP, which
 * every HTTP call of the shared context feeds. The queue test works against the broker through
 * RabbitAdmin.
 */
package com.ixraro.web.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixraro.common.config.MvcConfig;
import com.ixraro.web.AbstractContextTest;
import com.ixraro.web.layer.entity.BusHospitalEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.entity.SysBreathEntity;
import com.ixraro.web.layer.entity.SysConfigEntity;
import com.ixraro.web.layer.entity.SysInterfaceFlowStatisticsEntity;
import com.ixraro.web.layer.service.IBusHospitalService;
import com.ixraro.web.layer.service.IBusPumpService;
import com.ixraro.web.layer.service.ISysBreathService;
import com.ixraro.web.layer.service.ISysConfigService;
import com.ixraro.web.layer.service.ISysInterfaceFlowStatisticsService;

import java.net.http.HttpClient;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.amqp.RabbitProperties;

/**
 * The four scheduled jobs, each run by calling its bean as the scheduler does, on rows made here.
 */
class ScheduledJobsTest extends AbstractContextTest {

    @Autowired CommonJob commonJob;
    @Autowired SysConfigJob sysConfigJob;
    @Autowired InterfaceFlowStatisticsJob flowJob;
    @Autowired RemoveInvalidQueueJob queueJob;
    @Autowired ISysBreathService breathService;
    @Autowired IBusPumpService pumpService;
    @Autowired ISysConfigService configService;
    @Autowired ISysInterfaceFlowStatisticsService statisticsService;
    @Autowired IBusHospitalService hospitalService;
    @Autowired RabbitAdmin rabbitAdmin;
    @Autowired RabbitProperties rabbitProperties;

    /**
     * The base-36 nanosecond time keeps codes of this run apart from rows left by other runs.
     * JUnit makes one instance per test method, so each test gets its own tag.
     */
    private final String tag = Long.toString(System.nanoTime(), 36);

    /** Half a minute past the whole minutes, so the job's whole-minute count is the given one. */
    private static LocalDateTime silentFor(int minutes) {
        // silentFor(16) is 16 min 30 s back, so the few seconds spent before the job runs still
        // leave a whole-minute count of 16, not 15 or 17.
        return LocalDateTime.now().minusMinutes(minutes).minusSeconds(30);
    }

    /** A heartbeat silent over 15 minutes goes offline, a fresh one stays online. */
    @Test
    void heartbeatSilentOver15MinutesGoesOffline() {
        // At 16 minutes this heartbeat is past the 15-minute limit, so the job should set it
        // offline.
        breathService.save(new SysBreathEntity().setCode("old" + tag).setFlagOnline("1").setBreathTime(silentFor(16)));
        // At 5 minutes this heartbeat is well inside the limit, so it should stay online.
        breathService.save(new SysBreathEntity().setCode("new" + tag).setFlagOnline("1").setBreathTime(silentFor(5)));
        try {
            // Runs the heartbeat job once, synchronously, on whatever breath rows exist, including
            // these two.
            commonJob.queueBreahJob();
            assertEquals("0", breathService.getById("old" + tag).getFlagOnline());
            assertEquals("1", breathService.getById("new" + tag).getFlagOnline());
        } finally {
            // Removes both rows by their codes, whether or not the asserts passed.
            breathService.removeByIds(List.of("old" + tag, "new" + tag));
        }
    }

    /**
     * isRemove and noSignal of idle (0) and running (2) pumps around the hospital's spans; a hospital with
     * only IsAutoUndo takes the defaults 5, 3 and 60; without IsAutoUndo isRemove is left as it was.
     */
    @Test
    void pumpFlagsFollowTheHospitalSpans() {
        // The spans hospital gets all four settings. The defaults hospital gets only IsAutoUndo.
        // The bare hospital gets no config row at all.
        String spans = "S" + tag, defaults = "D" + tag, bare = "B" + tag;
        // Each triple is a hospital code, a setting name and its value, saved as one sys_config
        // row.
        for (String[] c : new String[][] {{spans, "IsAutoUndo", "true"}, {spans, "OffSpan", "10"},
                {spans, "AutoOutSpan", "4"}, {spans, "OutServiceSpan", "20"}, {defaults, "IsAutoUndo", "true"}}) {
            SysConfigEntity config = new SysConfigEntity();
            config.setHospitalCode(c[0]);
            config.setName(c[1]);
            config.setValue(c[2]);
            configService.save(config);
        }
        // hospital, run state, silent minutes, expected isRemove, expected noSignal
        Object[][] cases = {
                {spans, 0, 9, true, 0}, {spans, 0, 11, false, 0},
                {spans, 2, 19, true, 0}, {spans, 2, 21, true, 1}, {spans, 2, 25, false, 1},
                {defaults, 0, 4, true, 0}, {defaults, 0, 6, false, 0},
                {defaults, 2, 59, true, 0}, {defaults, 2, 62, true, 1}, {defaults, 2, 64, false, 1},
                {bare, 0, 1, false, 0}, {bare, 2, 100, true, 1}};
        // Read from the table for the spans hospital (10/4/20): an idle pump's expected isRemove
        // turns false past 10 minutes (9 vs 11). A running pump's noSignal becomes 1 past 20
        // minutes (19 vs 21), and its isRemove turns false past 20 + 4 = 24 (21 vs 25). The
        // defaults hospital shows the same pattern at 5, 60 and 60 + 3 = 63.
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            // For the bare hospital, isRemove is seeded at its expected value, so only an
            // untouched flag passes. Its noSignal is still seeded opposite, so the 100-minute
            // running case shows noSignal being set without any config. The c[0] == bare test
            // compares references, which works because the case rows reuse the same String
            // objects.
            boolean remove = (Boolean) c[3];
            // flags start opposite to the answer, except isRemove where the job must leave it
            pumpService.save(new BusPumpEntity().setPumpCode("P" + tag + "_" + i).setHospitalCode((String) c[0])
                    .setRunState((Integer) c[1]).setLastUploadTime(silentFor((Integer) c[2]))
                    .setIsRemove(c[0] == bare ? remove : !remove).setNoSignal(1 - (Integer) c[4]));
        }
        try {
            // One run of the pump job covers every pump, including these twelve.
            sysConfigJob.updatePumpList();
            for (int i = 0; i < cases.length; i++) {
                // Pumps are looked up by pump code, which is the key passed to getById.
                BusPumpEntity pump = pumpService.getById("P" + tag + "_" + i);
                assertEquals(cases[i][3], pump.getIsRemove(), "isRemove of case " + i);
                assertEquals(cases[i][4], pump.getNoSignal(), "noSignal of case " + i);
            }
        } finally {
            // Removes every pump this test made, matched by the code prefix.
            pumpService.remove(new QueryWrapper<BusPumpEntity>().likeRight("pump_code", "P" + tag + "_"));
            // Only two hospitals got config rows; bare has none to remove.
            configService.remove(new QueryWrapper<SysConfigEntity>().in("hospital_code", spans, defaults));
        }
    }

    /** The day's count of each called endpoint is saved under today's date, the counters go back to zero. */
    @Test
    void dayCountsAreSavedPerEndpointAndCountersReset() throws Exception {
        HttpClient admin = client();
        login(admin, "admin", "admin123");
        // This first run saves and resets whatever counts the login and earlier tests left, so the
        // second run sees only the calls made below.
        flowJob.logStatics();
        String today = DateUtil.today();
        // A baseline for today's total, since earlier runs on the same day may already have rows.
        int dayBefore = flowPerDay(today);
        // New rows are told apart by id: anything above the current highest id comes from the
        // second job run. If the table is empty, the baseline is 0.
        long lastId = statisticsService.list().stream().mapToLong(SysInterfaceFlowStatisticsEntity::getId).max().orElse(0);
        // Three calls to one endpoint should end up as a single row with count 3.
        for (int i = 0; i < 3; i++) {
            assertEquals(200, call(admin, "GET", "/bus/interface-flow-statistics/getFlowPerDay", null).getIntValue("code"));
        }
        // A GET of an unknown breath code is still counted, under the method name selectOne. That
        // makes four counted calls in all.
        call(admin, "GET", "/sys/breath/none" + tag, null);

        flowJob.logStatics();
        Map<String, SysInterfaceFlowStatisticsEntity> rows = statisticsService
                .list(new QueryWrapper<SysInterfaceFlowStatisticsEntity>().gt("id", lastId)).stream()
                .collect(Collectors.toMap(SysInterfaceFlowStatisticsEntity::getMethodName, r -> r));
        // Exactly two rows, one for each endpoint called since the first run.
        assertEquals(2, rows.size(), rows.toString());
        assertEquals(3, rows.get("getFlowPerDay").getCount());
        assertEquals("SysInterfaceFlowStatisticsController", rows.get("getFlowPerDay").getClassName());
        assertEquals(1, rows.get("selectOne").getCount());
        assertEquals(today, rows.get("selectOne").getStatisticsTime());
        // After saving, every counter in the shared map is back at zero.
        assertTrue(MvcConfig.URLMAP.values().stream().mapToInt(AtomicInteger::get).allMatch(n -> n == 0));
        // Today's total grows by 3 + 1 = 4 from the four counted calls.
        assertEquals(dayBefore + 4, flowPerDay(today));
    }

    /**
     * Sums the counts of the rows whose statisticsTime equals the given day. An empty list gives
     * 0.
     */
    private int flowPerDay(String day) {
        return statisticsService.getFlowPerDay().stream().filter(r -> day.equals(r.getStatisticsTime()))
                .mapToInt(SysInterfaceFlowStatisticsEntity::getCount).sum();
    }

    /**
     * In the program's own vhost, hospital.&lt;known code&gt; and cloud.pump stay; an unknown code,
     * hospital.a.b and a stray queue go. Queues of other vhosts are never listed.
     */
    @Test
    void invalidQueuesOfTheOwnVhostAreDeleted() {
        BusHospitalEntity hospital = new BusHospitalEntity();
        hospital.setHospitalCode("K" + tag);
        // A saved hospital makes hospital.K<tag> a queue name the job should keep.
        hospitalService.save(hospital);
        String known = "hospital.K" + tag, unknown = "hospital.U" + tag, stray = "stray." + tag;
        for (String name : new String[] {known, unknown, "hospital.a.b", stray}) {
            // The queues are non-durable, non-exclusive and auto-delete, so the job's deletes can
            // act on them.
            rabbitAdmin.declareQueue(new Queue(name, false, false, true));
        }
        try {
            // init must succeed before getRemoteQueues holds the broker's queue list.
            assertTrue(queueJob.init());
            String vhost = rabbitProperties.getVirtualHost();
            // Every listed queue belongs to the program's configured vhost.
            assertTrue(queueJob.getRemoteQueues().stream().allMatch(q -> vhost.equals(q.getVhost())));
            // Keeps hospital queues of known codes and cloud.pump. The queue of the unknown code,
            // the two-dot name and the stray one should be gone.
            queueJob.removeInvalidQueue();
            assertNotNull(rabbitAdmin.getQueueProperties(known));
            assertNotNull(rabbitAdmin.getQueueProperties("cloud.pump"));
            assertNull(rabbitAdmin.getQueueProperties(unknown));
            assertNull(rabbitAdmin.getQueueProperties("hospital.a.b"));
            assertNull(rabbitAdmin.getQueueProperties(stray));
        } finally {
            // The known queue survives the job, so it is deleted here together with its hospital
            // row.
            rabbitAdmin.deleteQueue(known);
            hospitalService.removeById(hospital.getId());
            // the job also drops the program's own non-cloud queues: declare them again
            rabbitAdmin.initialize();
        }
    }
}
