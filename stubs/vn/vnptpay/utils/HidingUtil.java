package vn.vnptpay.utils;

/**
 * Stand-in for the maker's key-hiding library, which is not served. The real library keeps the
 * gateway's signing key hidden; this one holds no key: it hands on the key given in the setting
 * paygate.key (a system property), and decryptKey returns its argument unchanged.
 */
public class HidingUtil {

    public String getSecretKeyMas() {
        return System.getProperty("paygate.key");
    }

    public String decryptKey(String key) {
        return key;
    }
}
