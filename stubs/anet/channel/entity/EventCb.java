// Stand-in for the network library's session event callback.
package anet.channel.entity;

import anet.channel.Session;

public interface EventCb {
    void onEvent(Session session, int event, b_2 eventEntity);
}
