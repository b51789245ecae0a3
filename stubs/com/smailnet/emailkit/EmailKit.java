// Stand-in for the mail library's SMTP sender: no mail server here, so each message is written as an .eml file into the app's outbox folder.
package com.smailnet.emailkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EmailKit {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SMTPService useSMTPService(Config config) {
        return new SMTPService(config);
    }

    public interface GetSendCallback {
        void onSuccess();

        void onFailure(String errorMsg);
    }

    public static class Config {
        private String mailType;
        private String account;
        private String password;

        public Config setMailType(String mailType) {
            this.mailType = mailType;
            return this;
        }

        public Config setAccount(String account) {
            this.account = account;
            return this;
        }

        public Config setPassword(String password) {
            this.password = password;
            return this;
        }
    }

    public static class SMTPService {
        private final Config config;

        SMTPService(Config config) {
            this.config = config != null ? config : new Config();
        }

        // The message is written at once; the callback comes on the main thread.
        public void send(Draft draft, GetSendCallback callback) {
            String error = null;
            if (sContext == null) {
                error = "EmailKit is not initialized";
            } else if (TextUtils.isEmpty(config.account)) {
                error = "The sender account is empty";
            } else if (TextUtils.isEmpty(config.password)) {
                // The password is only checked for being non-empty and is never verified, unlike a
                // real SMTP login, where the server refuses wrong credentials.
                error = "The sender password is empty";
            } else if (draft == null || TextUtils.isEmpty(draft.getTo())) {
                error = "The recipient is empty";
            } else {
                try {
                    // Success here means only that the file was written; no server receives the
                    // message, so an unreachable or wrong recipient address never causes a
                    // failure.
                    writeToOutbox(draft);
                } catch (IOException e) {
                    error = "Could not write the message: " + e.getMessage();
                }
            }
            if (callback == null) {
                return;
            }
            final String failure = error;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (failure == null) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(failure);
                    }
                }
            });
        }

        private String fromAddress() {
            String account = config.account;
            if (!account.contains("@") && !TextUtils.isEmpty(config.mailType)) {
                account = account + (config.mailType.startsWith("@") ? "" : "@") + config.mailType;
            }
            return account;
        }

        private void writeToOutbox(Draft draft) throws IOException {
            File outbox = new File(sContext.getFilesDir(), "outbox");
            if (!outbox.isDirectory() && !outbox.mkdirs()) {
                throw new IOException("cannot create " + outbox);
            }
            long time = System.currentTimeMillis();
            File file = new File(outbox, time + ".eml");
            for (int i = 1; file.exists(); i++) {
                file = new File(outbox, time + "-" + i + ".eml");
            }
            String from = TextUtils.isEmpty(draft.getNickname())
                    ? fromAddress()
                    : encodeWord(draft.getNickname()) + " <" + fromAddress() + ">";
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write("From: " + from + "\r\n");
                writer.write("To: " + draft.getTo() + "\r\n");
                writer.write("Subject: " + encodeWord(draft.getSubject() == null ? "" : draft.getSubject()) + "\r\n");
                writer.write("Date: " + dateFormat.format(new Date(time)) + "\r\n");
                writer.write("MIME-Version: 1.0\r\n");
                writer.write("Content-Type: text/plain; charset=UTF-8\r\n");
                writer.write("Content-Transfer-Encoding: 8bit\r\n");
                writer.write("\r\n");
                String text = draft.getText() == null ? "" : draft.getText();
                writer.write(text.replace("\r\n", "\n").replace("\n", "\r\n"));
                writer.write("\r\n");
            }
        }

        // Non-ASCII header words are written as RFC 2047 encoded words.
        private static String encodeWord(String value) {
            for (int i = 0; i < value.length(); i++) {
                if (value.charAt(i) > 127) {
                    return "=?UTF-8?B?" + Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "?=";
                }
            }
            return value;
        }
    }
}
