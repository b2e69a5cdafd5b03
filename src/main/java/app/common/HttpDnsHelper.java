package app.common;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Looks up the address of a download host, so the download can connect to it directly.
 */
public class HttpDnsHelper {
    private static final HttpDnsHelper INSTANCE = new HttpDnsHelper();

    public static HttpDnsHelper getInstance() {
        return INSTANCE;
    }

    /** The host's IP address, or null when it cannot be resolved. */
    public String getIpByHost(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException | SecurityException e) {
            return null;
        }
    }
}
