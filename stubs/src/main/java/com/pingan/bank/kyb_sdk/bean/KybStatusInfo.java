package com.pingan.bank.kyb_sdk.bean;

/** Stand-in for the Ping An bank KYB SDK's payment status event (JSON data). */
public class KybStatusInfo {
    private final String data;

    public KybStatusInfo(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
