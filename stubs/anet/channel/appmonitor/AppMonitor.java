// Stand-in for the network library's statistics monitor: keeps every committed stat.
package anet.channel.appmonitor;

import anet.channel.statist.StatObject;

import java.util.ArrayList;
import java.util.List;

public class AppMonitor {

    private static final AppMonitor INSTANCE = new AppMonitor();

    private final List<StatObject> stats = new ArrayList<>();

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void commitStat(StatObject stat) {
        stats.add(stat);
    }

    public synchronized List<StatObject> getCommittedStats() {
        return new ArrayList<>(stats);
    }
}
