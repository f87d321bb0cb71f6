package com.example.administrator.hangzhoudongzhan.net;

/**
 * The backend's answer: {"error":{"code":0,"msg":""},"data":...}.
 */
public class ResponseEntity<T> {

    /**
     * One backend reply: an error record with a numeric code and a message, plus a payload of type
     * T; both are exposed only through getters, with no setters.
     */
    private Error error;
    private T data;

    public Error getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public static class Error {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
