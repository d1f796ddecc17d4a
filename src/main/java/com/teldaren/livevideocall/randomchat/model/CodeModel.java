package com.teldaren.livevideocall.randomchat.model;

/**
 * One subscription code from the server.
 */
public class CodeModel {
    private final String code;

    public CodeModel(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
