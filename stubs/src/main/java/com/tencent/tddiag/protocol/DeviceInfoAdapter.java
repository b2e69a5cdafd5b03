package com.tencent.tddiag.protocol;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: device information the host may supply; the app supplies none. */
public interface DeviceInfoAdapter {
}
