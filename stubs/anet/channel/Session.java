// Stand-in for the network library's connection session: remembers whether it was closed.
package anet.channel;

public class Session {

    private volatile boolean closed;

    public void close(boolean autoCreate) {
        this.closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
