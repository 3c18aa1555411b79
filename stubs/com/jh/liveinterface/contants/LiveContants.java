// Stand-in for the live component's constants: its component name in ImplerControl.
package com.jh.liveinterface.contants;

public class LiveContants {
    public static final String LIVECOMCONTANTS = "live";
}
