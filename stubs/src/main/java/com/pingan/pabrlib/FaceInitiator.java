package com.pingan.pabrlib;

import com.pingan.pabrlib.model.FaceParam;

/** Stand-in for the Ping An face recognition SDK (pabrlib): holds the parameters of the current face check. */
public class FaceInitiator {
    private static final FaceInitiator instance = new FaceInitiator();
    private FaceParam faceParam = new FaceParam();

    public static FaceInitiator getInstance() {
        return instance;
    }

    public FaceParam getFaceParam() {
        return faceParam;
    }
}
