package com.pingan.bank.kyb_sdk.bean;

/** Stand-in for the Ping An bank KYB SDK's call from its H5 page to the host app (JSON data). */
public class KybCallStatusInfo {
    private final String jsonData;

    public KybCallStatusInfo(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }
}
