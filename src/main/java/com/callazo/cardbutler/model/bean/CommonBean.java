package com.callazo.cardbutler.model.bean;

/**
 * The envelope of the partner server answers: a status code and its message.
 */
public class CommonBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
