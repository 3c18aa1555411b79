// Stand-in for the framework's component registry: a component registers the implementation of one of
// its interfaces, and others ask for it by component and interface name.
package com.jh.component.getImpl;

import java.util.HashMap;
import java.util.Map;

public class ImplerControl {
    private static final ImplerControl instance = new ImplerControl();
    private final Map<String, Object> impls = new HashMap<>();

    public static ImplerControl getInstance() {
        return instance;
    }

    public void register(String component, String interfaceName, Object impl) {
        impls.put(component + "/" + interfaceName, impl);
    }

    public Object getImpl(String component, String interfaceName, Object args) {
        return impls.get(component + "/" + interfaceName);
    }
}
