package com.kp.bjpsurvey2.model;

/**
 * One feedback message as shown in the chat list; identitymsg tells who wrote it.
 */
public class MessageVO {

    private String message;
    private String date;
    private String identitymsg;

    public MessageVO(String message, String date, String identitymsg) {
        this.message = message;
        this.date = date;
        this.identitymsg = identitymsg;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getIdentitymsg() {
        return identitymsg;
    }
}
