/*
 * Callback for a probe connection. When the session reports an event, it passes the outcome for
 * the held strategy to StrategyCenter and closes the session. It then commits a QuicDetectStat
 * whose ret is 1 on success and 0 otherwise.
 */
package anet.channel.e;

import anet.channel.Session;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.entity.EventCb;
import anet.channel.statist.QuicDetectStat;
import anet.channel.strategy.ConnEvent;
import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.StrategyCenter;

public class d implements EventCb {
    public final c b;
    public final IConnStrategy a;
    public d(c detector, IConnStrategy st) {
        super();
        this.b = detector;
        a = st;
    }

    @Override
    public void onEvent(Session session, int event, anet.channel.entity.b_2 eventEntity) {
        ConnEvent connEvent = new ConnEvent();
        // event 1 marks a successful connection
        if (event == 1) {
            connEvent.isSuccess = true;
        }

        StrategyCenter.getInstance().notifyConnEvent(a_2.d(), a, connEvent);

        // The session is closed right after the outcome is recorded, whatever that outcome was.
        session.close(false);

        final QuicDetectStat stat = new QuicDetectStat(a_2.d(), a);
        stat.ret = connEvent.isSuccess ? 1 : 0;
        AppMonitor.getInstance().commitStat(stat);
    }
}
