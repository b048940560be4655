/*
 * Chooses the next Data Matrix encodation mode by estimating, character by character, how many
 * codewords each mode would need. The estimate starts from fractional costs per mode. From the
 * fourth character on, a mode is returned once it leads the others by the required margin. At the
 * end of the message the cheapest mode wins, with ties broken by a fixed order. lookAheadTest also
 * requires a full run of native characters before it stays in X12 or EDIFACT. Also holds
 * addSuppressed for closing resources.
 */
package helpers;

import java.util.Arrays;

/**
 * Helpers for the Data Matrix encoder in app.util.Preconditions (the high-level encodation
 * look-ahead of ISO/IEC 16022 annex P) and for closing resources.
 * Modes: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256.
 */
public final class AppSession {

    private static final int ASCII = 0;
    private static final int C40 = 1;
    private static final int TEXT = 2;
    private static final int X12 = 3;
    private static final int EDIFACT = 4;
    private static final int BASE256 = 5;

    private AppSession() {
    }

    /**
     * Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked to
     * suppress itself, so that case is skipped.
     */
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtendedAscii(char c) {
        return c >= 128 && c <= 255;
    }

    /** The encodation mode to continue with at {@code start}, given the current one. */
    public static int lookAheadTest(CharSequence msg, int start, int currentMode) {
        int newMode = lookAhead(msg, start, currentMode);
        // Staying in X12 needs the next three characters, or fewer at the end, all native to X12;
        // one other character falls back to ASCII. EDIFACT below checks four in the same way.
        if (currentMode == X12 && newMode == X12) {
            int end = Math.min(start + 3, msg.length());
            for (int i = start; i < end; i++) {
                if (!isNativeX12(msg.charAt(i))) {
                    return ASCII;
                }
            }
        } else if (currentMode == EDIFACT && newMode == EDIFACT) {
            int end = Math.min(start + 4, msg.length());
            for (int i = start; i < end; i++) {
                if (!isNativeEdifact(msg.charAt(i))) {
                    return ASCII;
                }
            }
        }
        return newMode;
    }

    private static int lookAhead(CharSequence msg, int start, int currentMode) {
        // At or past the end of the message, the current mode is kept.
        if (start >= msg.length()) {
            return currentMode;
        }
        float[] counts;
        // From ASCII, every other mode starts one codeword behind, and Base256 1.25. From another
        // mode, the current mode starts at 0, ASCII at 1, and the rest at 2 or 2.25.
        if (currentMode == ASCII) {
            counts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            counts = new float[]{1, 2, 2, 2, 2, 2.25f};
            counts[currentMode] = 0;
        }
        int processed = 0;
        byte[] mins = new byte[6];
        int[] ints = new int[6];
        while (true) {
            // At the end, ASCII wins any tie it is part of. A single other minimum is taken in the
            // order Base256, EDIFACT, Text, X12; any other tie gives C40.
            if (start + processed == msg.length()) {
                Arrays.fill(mins, (byte) 0);
                Arrays.fill(ints, 0);
                int min = findMinimums(counts, ints, mins);
                int minCount = 0;
                for (byte m : mins) {
                    minCount += m;
                }
                if (ints[ASCII] == min) {
                    return ASCII;
                }
                if (minCount == 1) {
                    if (mins[BASE256] > 0) {
                        return BASE256;
                    }
                    if (mins[EDIFACT] > 0) {
                        return EDIFACT;
                    }
                    if (mins[TEXT] > 0) {
                        return TEXT;
                    }
                    if (mins[X12] > 0) {
                        return X12;
                    }
                }
                return C40;
            }
            char c = msg.charAt(start + processed);
            processed++;

            // Two digits share one ASCII codeword, so each costs half. Other characters first
            // round up a pending half, then add 1, or 2 when extended.
            if (isDigit(c)) {
                counts[ASCII] += 0.5f;
            } else if (isExtendedAscii(c)) {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + 2.0f;
            } else {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + 1.0f;
            }
            // Native characters cost 2/3 of a codeword in C40, Text and X12 and 3/4 in EDIFACT;
            // other characters cost more, and extended ones most.
            counts[C40] += isNativeC40(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            counts[TEXT] += isNativeText(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            counts[X12] += isNativeX12(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 13.0f / 3.0f : 10.0f / 3.0f;
            counts[EDIFACT] += isNativeEdifact(c) ? 3.0f / 4.0f : isExtendedAscii(c) ? 17.0f / 4.0f : 13.0f / 4.0f;
            counts[BASE256] += 1.0f;

            // "1234" from ASCII ends its fourth step with rounded costs 2 for ASCII, 4 for C40,
            // Text, X12 and EDIFACT, and 6 for Base256. Since 2 < 4, ASCII is returned.
            if (processed >= 4) {
                Arrays.fill(mins, (byte) 0);
                Arrays.fill(ints, 0);
                findMinimums(counts, ints, mins);
                if (ints[ASCII] < min(ints[BASE256], ints[C40], ints[TEXT], ints[X12], ints[EDIFACT])) {
                    return ASCII;
                }
                if (ints[BASE256] < ints[ASCII] || ints[BASE256] + 1 < min(ints[C40], ints[TEXT], ints[X12], ints[EDIFACT])) {
                    return BASE256;
                }
                if (ints[EDIFACT] + 1 < min(ints[BASE256], ints[C40], ints[TEXT], ints[X12], ints[ASCII])) {
                    return EDIFACT;
                }
                if (ints[TEXT] + 1 < min(ints[BASE256], ints[C40], ints[EDIFACT], ints[X12], ints[ASCII])) {
                    return TEXT;
                }
                if (ints[X12] + 1 < min(ints[BASE256], ints[C40], ints[EDIFACT], ints[TEXT], ints[ASCII])) {
                    return X12;
                }
                // When C40 and X12 cost the same, the scan looks ahead. A CR, '*' or '>' met
                // before any non-X12 character chooses X12, otherwise C40.
                if (ints[C40] + 1 < min(ints[ASCII], ints[BASE256], ints[EDIFACT], ints[TEXT])) {
                    if (ints[C40] < ints[X12]) {
                        return C40;
                    }
                    if (ints[C40] == ints[X12]) {
                        for (int p = start + processed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (isX12TermSep(tc)) {
                                return X12;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    /**
     * Rounds each cost up into ints and marks every mode sharing the lowest value in mins,
     * clearing the marks when a lower value appears. For example, {2.0, 3.7, 3.7} gives ints {2,
     * 4, 4}, marks only mode 0 and returns 2.
     */
    private static int findMinimums(float[] counts, int[] ints, byte[] mins) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            int current = ints[i] = (int) Math.ceil(counts[i]);
            if (min > current) {
                min = current;
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    /**
     * Takes at least one value, so it never has to return a result for no arguments.
     */
    private static int min(int first, int... rest) {
        int min = first;
        for (int value : rest) {
            min = Math.min(min, value);
        }
        return min;
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
    }

    /**
     * X12 covers only CR, '*', '>', space, digits and capital letters.
     */
    private static boolean isNativeX12(char c) {
        return isX12TermSep(c) || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isX12TermSep(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    /**
     * EDIFACT covers space through '^', a range that holds no lower-case letters.
     */
    private static boolean isNativeEdifact(char c) {
        return c >= ' ' && c <= '^';
    }
}
