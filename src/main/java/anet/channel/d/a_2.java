/*
 * Implements the ALog.ILog logging interface by forwarding each call to the static methods of
 * com.taobao.a.a.a_2. The method that takes an error and a throwable folds the stack trace into
 * the message text. The method that takes a warning and a throwable passes the throwable on
 * unchanged. isPrintLog decides whether a level prints by comparing it with the first letter of
 * the string that a_2.b() returns.
 */
package anet.channel.d;

import android.util.Log;
import anet.channel.util.ALog;

public class a_2 implements ALog.ILog {

    @Override
    public void i(String tag, String msg) {
        com.taobao.a.a.a_2.c(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        com.taobao.a.a.a_2.b(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        com.taobao.a.a.a_2.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        com.taobao.a.a.a_2.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        // The stack trace goes on its own line after the message because the target error method
        // takes only a tag and a text.
        com.taobao.a.a.a_2.e(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        com.taobao.a.a.a_2.a(tag, msg, tr);
    }

    @Override
    public boolean isPrintLog(int level) {
        // For example, if a_2.b() returns a string starting with 'W', the letter maps to 3, so
        // only levels 3 and above print.
        return level >= a(com.taobao.a.a.a_2.b().charAt(0));
    }

    @Override
    public boolean isValid() {
        return com.taobao.a.a.a_2.a();
    }

    @Override
    public void setLogLevel(int level) {
    }

    // Maps a log level letter to its numeric priority
    private int a(char priority) {
        // Any letter other than V, D, I, W or E maps to 5, which is above E's 4, so levels below 5
        // do not print.
        switch (priority) {
            case 'V':
                return 0;
            case 'D':
                return 1;
            case 'I':
                return 2;
            case 'W':
                return 3;
            case 'E':
                return 4;
            default:
                return 5;
        }
    }
}
