// Stand-in for the network library's strategy center: keeps every connection event it is told about.
package anet.channel.strategy;

import java.util.ArrayList;
import java.util.List;

public class StrategyCenter {

    private static final StrategyCenter INSTANCE = new StrategyCenter();

    private final List<Notified> notified = new ArrayList<>();

    public static StrategyCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyConnEvent(String host, IConnStrategy strategy, ConnEvent event) {
        notified.add(new Notified(host, strategy, event));
    }

    public synchronized List<Notified> getNotifiedEvents() {
        return new ArrayList<>(notified);
    }

    public static class Notified {
        public final String host;
        public final IConnStrategy strategy;
        public final ConnEvent event;

        Notified(String host, IConnStrategy strategy, ConnEvent event) {
            this.host = host;
            this.strategy = strategy;
            this.event = event;
        }
    }
}
