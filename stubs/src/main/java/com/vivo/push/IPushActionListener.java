package com.vivo.push;

/** Stand-in for the vivo push SDK: the state a push call ends in (0 is success). */
public interface IPushActionListener {
    void onStateChanged(int state);
}
