// Stand-in for the mail library's message draft: sender nickname, recipient, subject and text.
package com.smailnet.emailkit;

public class Draft {

    private String nickname;
    private String to;
    private String subject;
    private String text;

    public Draft setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public Draft setTo(String to) {
        this.to = to;
        return this;
    }

    public Draft setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public Draft setText(String text) {
        this.text = text;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }
}
