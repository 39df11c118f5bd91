package com.garvorix.zhangqiu.utils.des;

/**
 * Decrypts hex DES/CBC text; the work is done by DES.getDecryptString.
 */
public class DESUtil {

    private static final DESUtil INSTANCE = new DESUtil();

    public static DESUtil getInstances() {
        return INSTANCE;
    }

    public String getDecryptString(String hexCipher, byte[] key) {
        return DES.getDecryptString(hexCipher, key);
    }
}
