/*
 * Sorts day keys newest first by reversing string order, which matches date order because every
 * field is fixed-width and zero-padded.
 */
package com.miraro.smarthome.utils;

import java.util.Comparator;

/**
 * Order of the album's day groups: keys are "yyyy-MM-dd" (DateUtils.toKey), newest day first.
 */
public class KeyOrderComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        return rhs.compareTo(lhs);
    }
}
