/**
 * Stand-in for the stats SDK's core page agent: it records nothing.
 */
package com.xckj.stat.sdk.core;

public class StatAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd() {
    }
}
