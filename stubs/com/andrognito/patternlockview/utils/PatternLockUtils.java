// Small working replacement for the PatternLockView library's utils, which is not served here.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {
    private PatternLockUtils() {
    }

    /** Each dot becomes the digit row * 3 + column, e.g. "0125". */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getRow() * PatternLockView.SIZE + dot.getColumn());
        }
        return sb.toString();
    }
}
