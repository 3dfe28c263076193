/**
 * Stand-in for the stats SDK's page agent: it records nothing.
 */
package com.xckj.stat.sdk.agent;

public class StatAgent {

    public static void pageStart(String pageName) {
    }

    public static void pageEnd() {
    }
}
