// Stand-in for the network library's log hub: the logger contract that anet/channel/d/a_2 implements.
package anet.channel.util;

public class ALog {

    public interface ILog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void w(String tag, String msg, Throwable tr);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable tr);

        boolean isPrintLog(int level);

        boolean isValid();

        void setLogLevel(int level);
    }
}
