/**
 * Stand-in for ConvenientBanner's item click listener, under the name that the app's files use.
 */
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int position);
}
