// Stand-in for the framework's address settings: server base addresses by key, set by the host.
package com.jh.common.app.application;

import java.util.HashMap;
import java.util.Map;

public class AddressConfig {
    private static final AddressConfig instance = new AddressConfig();
    private final Map<String, String> addresses = new HashMap<>();

    public static AddressConfig getInstance() {
        return instance;
    }

    public String getAddress(String key) {
        return addresses.get(key);
    }

    public void setAddress(String key, String address) {
        addresses.put(key, address);
    }
}
