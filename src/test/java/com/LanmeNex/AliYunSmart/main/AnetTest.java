/*
 * Exercises three network-library pieces with plain JUnit and no Android runtime. One test checks
 * which connection strategies a protocol filter accepts, using throwaway strategies that report
 * only a protocol name. Another drives a status forwarder and a connection callback together. It
 * reads their results off the StrategyCenter and AppMonitor singletons and compares them against
 * counts taken beforehand, because those singletons keep entries between tests. The last test sets
 * a log adapter's level by reflection on a private static field and restores it afterwards.
 */
package com.LanmeNex.AliYunSmart.main;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import anet.channel.Session;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.e.a_2;
import anet.channel.e.b_2;
import anet.channel.e.d;
import anet.channel.e.e;
import anet.channel.statist.QuicDetectStat;
import anet.channel.statist.StatObject;
import anet.channel.status.NetworkStatusHelper.NetworkStatus;
import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.StrategyCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The network-library pieces under src/main/java/anet, through their stand-ins (plain JUnit). */
public class AnetTest {

    /**
     * Each getProtocol call builds a new ConnProtocol from the captured name; a null name is
     * passed on unchanged so the null case can be checked.
     */
    private static IConnStrategy strategy(final String protocol) {
        return new IConnStrategy() {
            @Override
            public ConnProtocol getProtocol() {
                return new ConnProtocol(protocol);
            }
        };
    }

    @Test
    public void quicFilterAcceptsOnlyQuicProtocols() {
        b_2 filter = new b_2();
        assertTrue(filter.accept(strategy("quic")));
        assertTrue(filter.accept(strategy("quicplain")));
        assertFalse(filter.accept(strategy("http")));
        // Upper case is expected to be refused, so the match asserted here is case-sensitive.
        assertFalse(filter.accept(strategy("QUIC")));
        assertFalse(filter.accept(strategy(null)));
    }

    /** The forwarder hands the status on; the connection callback files its result under it. */
    @Test
    public void connEventNotifiesStrategyCenterClosesSessionAndCommitsStat() {
        // The WIFI status is forwarded before the first event because that event is expected to
        // carry it as its host.
        new e().onNetworkStatusChanged(NetworkStatus.WIFI);
        assertEquals("WIFI", a_2.d());

        IConnStrategy st = strategy("quic");
        d cb = new d(new anet.channel.e.c(), st);
        // Baseline sizes: both lists are process-wide and may already hold entries from other
        // tests, so only the two new entries are checked.
        int notified = StrategyCenter.getInstance().getNotifiedEvents().size();
        int stats = AppMonitor.getInstance().getCommittedStats().size();

        Session ok = new Session();
        cb.onEvent(ok, 1, new anet.channel.entity.b_2());
        // Switching to MOBILE between the two events shows that the host is read when each event
        // arrives, not when the callback was built.
        new e().onNetworkStatusChanged(NetworkStatus.MOBILE);
        Session failed = new Session();
        cb.onEvent(failed, 2, null);

        List<StrategyCenter.Notified> n = StrategyCenter.getInstance().getNotifiedEvents();
        List<StatObject> s = AppMonitor.getInstance().getCommittedStats();
        assertEquals(notified + 2, n.size());
        assertEquals(stats + 2, s.size());
        assertTrue(ok.isClosed() && failed.isClosed());

        StrategyCenter.Notified first = n.get(notified);
        assertEquals("WIFI", first.host);
        assertSame(st, first.strategy);
        assertTrue(first.event.isSuccess);
        assertFalse(n.get(notified + 1).event.isSuccess);
        assertEquals("MOBILE", n.get(notified + 1).host);

        // Event 1 with an entity is expected to give ret 1 and event 2 with null to give ret 0,
        // each stamped with the status current at that moment.
        QuicDetectStat s1 = (QuicDetectStat) s.get(stats), s2 = (QuicDetectStat) s.get(stats + 1);
        assertEquals(1, s1.ret);
        assertEquals("WIFI", s1.host);
        assertEquals(0, s2.ret);
        assertEquals("MOBILE", s2.host);
    }

    /** isPrintLog maps the facade's level letter V..E to 0..4 (others 5) and prints that level and above. */
    @Test
    public void logAdapterLevelMapping() throws Exception {
        anet.channel.d.a_2 log = new anet.channel.d.a_2();
        // The level field is static, so setting it affects every adapter; the finally block puts
        // the saved value back.
        Field level = com.taobao.a.a.a_2.class.getDeclaredField("level");
        level.setAccessible(true);
        Object saved = level.get(null);
        try {
            String letters = "VDIWE";
            for (int l = 0; l < letters.length(); l++) {
                level.set(null, letters.substring(l, l + 1));
                // For the letter at index l, level l-1 is refused and level l printed, and at l =
                // 0 level -1 is refused. For "W" (l = 3), level 2 is refused and level 3 printed.
                assertFalse(letters.charAt(l) + " at " + (l - 1), log.isPrintLog(l - 1));
                assertTrue(letters.charAt(l) + " at " + l, log.isPrintLog(l));
                assertTrue(log.isPrintLog(4));
            }
            // Only the first letter is expected to count, so "Warn" behaves like "W".
            level.set(null, "Warn");
            assertTrue(log.isPrintLog(3));
            assertFalse(log.isPrintLog(2));
            // An unknown letter maps to 5, so even level 4 is refused and only 5 passes.
            level.set(null, "X");
            assertFalse(log.isPrintLog(4));
            assertTrue(log.isPrintLog(5));
            log.setLogLevel(0);
            assertFalse("setLogLevel does not change the filter", log.isPrintLog(4));
            assertTrue(log.isValid());
            // An empty level makes isValid false.
            level.set(null, "");
            assertFalse(log.isValid());
        } finally {
            level.set(null, saved);
        }
    }
}
