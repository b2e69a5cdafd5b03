package com.pingan.pabrlib.model;

/** Stand-in for the Ping An face recognition SDK (pabrlib): the parameters of a face check. */
public class FaceParam {
    private boolean suitableAging;

    public boolean isSuitableAging() {
        return suitableAging;
    }
}
