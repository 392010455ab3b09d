package com.ixraro.web.netty;

import static com.ixraro.web.netty.PumpClient.longPacket3;
import static com.ixraro.web.netty.PumpClient.shortPacket;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixraro.web.AbstractContextTest;
import com.ixraro.web.layer.entity.SysBlackListEntity;
import com.ixraro.web.layer.service.ISysBlackListService;
import com.ixraro.web.netty.blackList.SysBlackListConfig;
import com.ixraro.web.netty.handler.decoder.LimitAndPumpMessageDecoder;
import com.ixraro.web.netty.param.PipeLineDO;
import com.ixraro.web.utils.NettyUtils;
import com.ixraro.web.utils.PipeLineFactory;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.net.InetSocketAddress;
import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * The connection guard bans 127.0.0.1 at 12 points (sys_blacklist row + Redis key);
 * each test lifts the ban when it ends. Then the decoder's rules, and the bans loaded at start.
 */
class BlackListTest extends AbstractContextTest {

    /**
     * Every socket comes from loopback, so all these tests share one row and one Redis key.
     */
    private static final String IP = "127.0.0.1";
    /**
     * Redis key prefixes; the banned address is appended to each.
     */
    private static final String TEMPORARY = "black:list:temporary:";
    private static final String PERMANENT = "black:list:permanent:";

    @Autowired
    private ISysBlackListService blackListService;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private SysBlackListConfig blackListConfig;

    /**
     * Runs before and after each test, so a ban left by an earlier test or run does not close the
     * next test's sockets on connect.
     */
    @BeforeEach
    @AfterEach
    void liftBan() {
        blackListService.delete(new SysBlackListEntity().setIpAddress(IP));
    }

    @Test
    void junkBansTheIpARepeatBanRaisesTheLevelAndDeletingTheRowLiftsIt() throws Exception {
        try (PumpClient pump = new PumpClient()) {
            pump.send(new byte[] {0, 1});                 // 4 points a junk byte
            assertFalse(pump.closedWithin(1000));
            // Two junk bytes score 8 and the connection stays open; the third brings the score to
            // 12.
            pump.send(new byte[] {2});                    // 12: banned, closed
            assertTrue(pump.closedWithin(10_000));
        }
        SysBlackListEntity row = await(() -> ban(0));
        // One cause for each of the three junk bytes.
        assertEquals(3, row.getBanCauses().size());
        // A level 0 ban lasts about one day (86,400 s); the bound leaves room for the time since
        // the ban.
        assertTrue(redis.getExpire(TEMPORARY + IP) > 86_000);
        try (PumpClient pump = new PumpClient()) {
            assertTrue(pump.closedWithin(10_000));        // closed on connect
        }

        redis.delete(TEMPORARY + IP);                     // the day is over, the row stays
        try (PumpClient pump = new PumpClient()) {
            // Three zero bytes score 12 at once, and with the row still present the new ban is
            // level 1.
            pump.send(new byte[3]);
            assertTrue(pump.closedWithin(10_000));
        }
        await(() -> ban(1));
        // Level 1 lasts seven days; the 400 s margin covers the time elapsed since the ban.
        assertTrue(redis.getExpire(TEMPORARY + IP) > 7 * 86_400 - 400);

        HttpClient admin = client();
        login(admin, "admin", "admin123");
        // Deleting the row through the REST endpoint also removes the Redis key, so the next
        // connection stays open.
        assertEquals(200, call(admin, "DELETE", "/sys/blacklist?idList=" + row.getId(), null).getIntValue("code"));
        assertNull(redis.opsForValue().get(TEMPORARY + IP));
        try (PumpClient pump = new PumpClient()) {
            assertFalse(pump.closedWithin(1000));
        }
    }

    @Test
    void inputOver483BufferedBytesBansAtOnce() throws Exception {
        try (PumpClient pump = new PumpClient()) {
            pump.send(filled(483));                       // 483: decoded as 18-byte frames (the rate limit drops most)
            // 483 bytes stay under the size ban; only the rate limit acts on the frames.
            assertFalse(pump.closedWithin(1000));
        }
        try (PumpClient pump = new PumpClient()) {
            // One byte more, 484, bans the IP at once.
            pump.send(filled(484));
            assertTrue(pump.closedWithin(10_000));
        }
        assertTrue(await(() -> ban(0)).getBanCauses().get(0).endsWith("数据量过大"));
    }

    @Test
    void aFrameSplitAcrossTwoWritesIsJoined() throws Exception {
        // A random patient code keeps logged() from matching rows of other tests or runs.
        long patient = ThreadLocalRandom.current().nextLong(1_000_000, 2_000_000_000);
        byte[] frame = shortPacket(0x13, patient, 100);
        try (PumpClient pump = new PumpClient()) {
            // The first 10 of the 16 bytes, then the rest after a pause, so the decoder must hold
            // the partial frame and join it.
            pump.send(Arrays.copyOf(frame, 10));
            Thread.sleep(500);
            pump.send(Arrays.copyOfRange(frame, 10, 16));
            // Exactly one record for the patient shows the two writes made one frame, not two.
            await(() -> logged(patient) == 1);
            assertFalse(pump.closedWithin(500));
        }
    }

    /**
     * The rate is in bytes, 966 a second, taken without waiting: a 40-byte frame pays for 42 ms. The decoder
     * alone, with no handler's work between two frames, gets a burst of twelve: the first passes, one is
     * refused, and the refusal drops the rest of the buffer and scores 6.
     */
    @Test
    void framesFasterThanTheRateAreDroppedAndScore() {
        // Port 1 is arbitrary; only the address and the score matter here.
        PipeLineDO pipeLine = PipeLineFactory.bulider(new InetSocketAddress(IP, 1));
        EmbeddedChannel channel = new EmbeddedChannel();
        // The decoder finds its PipeLineDO through this channel attribute, so it must be set
        // before the decoder runs.
        NettyUtils.setChannelAttribute(channel, pipeLine);
        channel.pipeline().addLast(new LimitAndPumpMessageDecoder());
        ByteBuf burst = Unpooled.buffer();
        // Twelve 40-byte frames make 480 bytes, under the 484-byte size ban, so only the rate rule
        // can act.
        for (int i = 0; i < 12; i++) {
            burst.writeBytes(longPacket3(i, 0, 0, 0));
        }
        channel.writeInbound(burst);
        int passed = 0;
        Object out;
        // Each frame that passes comes out as a byte array; the loop stops at the first object of
        // another type.
        while ((out = channel.readInbound()) instanceof byte[]) {
            passed++;
        }
        // Only a pause of 42 ms before each of them would let more than the first pass.
        assertTrue(passed >= 1 && passed < 12, passed + " passed");
        // After the refusal the decoder emits an empty string and then nothing, as the rest of the
        // buffer is dropped.
        assertEquals("", out);
        assertNull(channel.readInbound());
        // A single refusal scores 6 and adds one cause, however many frames were dropped.
        assertEquals(6, pipeLine.getScore());
        assertEquals(1, pipeLine.getBanCauses().size());
        assertTrue(pipeLine.getBanCauses().get(0).endsWith("流速过大"));
    }

    @Test
    void anIpv6ClientKeepsItsWholeAddressAndItsPort() {
        PipeLineDO pipeLine = PipeLineFactory.bulider(new InetSocketAddress("::1", 5000));
        // The IPv6 loopback is kept whole, in brackets and fully expanded, with the port stored
        // apart.
        assertEquals("[0:0:0:0:0:0:0:1]", pipeLine.getIpAddress());
        assertEquals(5000, pipeLine.getPort());
    }

    @Test
    void handlerExceptionsScoreSixEach() throws Exception {
        try (PumpClient pump = new PumpClient()) {
            // The first exception scores 6 and the connection stays open; the second reaches 12
            // and bans.
            pump.send(shortPacket(0x1A, 1, 1));          // "1A" is no decimal product: the handler throws
            assertFalse(pump.closedWithin(500));
            pump.send(shortPacket(0x1A, 1, 1));
            assertTrue(pump.closedWithin(10_000));
        }
        // The second cause, index 1, is the one checked for the handler's exception.
        assertTrue(await(() -> ban(0)).getBanCauses().get(1).contains("RunTimeException"));
    }

    @Test
    void theTwelfthConnectionOfAnIpIsBanned() throws Exception {
        List<PumpClient> pumps = new ArrayList<>();
        try {
            // Eleven connections from the same address are allowed.
            for (int i = 0; i < 11; i++) {
                pumps.add(new PumpClient());
            }
            // The eleventh is still open, so the limit is not reached one connection early.
            assertFalse(pumps.get(10).closedWithin(500));
            pumps.add(new PumpClient());
            assertTrue(pumps.get(11).closedWithin(10_000));
            assertTrue(await(() -> ban(0)).getBanCauses().get(0).endsWith("IP同时连接TCP端口过多"));
        } finally {
            for (PumpClient pump : pumps) {
                pump.close();
            }
        }
    }

    /** SysBlackListConfig.init(), as run at start, loads the stored bans still in force. */
    @Test
    void storedBansStillInForceAreLoadedIntoRedis() {
        // A random third octet keeps these rows apart from those of other runs.
        String prefix = "10.5." + ThreadLocalRandom.current().nextInt(256) + ".";
        String week = prefix + 1;
        String permanent = prefix + 2;
        String expired = prefix + 3;
        // gmt_create is set back by the given number of days, so each ban looks that old to
        // init().
        String sql = "INSERT INTO sys_blacklist(ip_address, ban_level, ban_causes, gmt_create) VALUES (?, ?, '[]', NOW() - INTERVAL ? DAY)";
        // Level 1, set one day ago: six of its seven days are left.
        jdbc.update(sql, week, 1, 1);
        // Level 3, set 100 days ago: a permanent ban, still in force.
        jdbc.update(sql, permanent, 3, 100);
        // Level 0, set two days ago: its one day is over, so no key is expected.
        jdbc.update(sql, expired, 0, 2);
        try {
            blackListConfig.init();
            long ttl = redis.getExpire(TEMPORARY + week);
            // Six days remain, give or take the 400 s margin, and never more than six.
            assertTrue(ttl > 6 * 86_400 - 400 && ttl <= 6 * 86_400, "ttl " + ttl);
            assertTrue(redis.opsForValue().get(PERMANENT + permanent).contains(permanent));
            // A TTL of -1 means the permanent key has no expiry.
            assertEquals(-1, redis.getExpire(PERMANENT + permanent));
            assertFalse(redis.hasKey(TEMPORARY + expired));
        } finally {
            // Removes the three inserted rows even when an assertion fails.
            for (String ip : List.of(week, permanent, expired)) {
                blackListService.delete(new SysBlackListEntity().setIpAddress(ip));
            }
        }
    }

    /**
     * Yields the row only once it has the given level and the temporary key exists, else null,
     * which await keeps polling on.
     */
    private SysBlackListEntity ban(int level) {
        SysBlackListEntity row = blackListService.getOne(new QueryWrapper<SysBlackListEntity>().eq("ip_address", IP), false);
        return row != null && row.getBanLevel() == level && redis.hasKey(TEMPORARY + IP) ? row : null;
    }

    /** Bytes 0x11: each one is the header of an 18-byte frame whose product byte reads as decimal. */
    private static byte[] filled(int size) {
        // Every byte is 0x11, so any offset the decoder lands on reads as a frame header.
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) 0x11);
        return bytes;
    }
}
