// Stand-in for com.google.firebase.Timestamp (Firebase), which is not served here.
// Holds seconds and nanoseconds since the epoch; toString() gives
// "Timestamp(seconds=N, nanoseconds=M)", the text FirebaseStoreManager cuts the seconds from.
package com.google.firebase;

public final class Timestamp implements Comparable<Timestamp> {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    @Override
    public int compareTo(Timestamp other) {
        if (seconds != other.seconds) {
            return seconds < other.seconds ? -1 : 1;
        }
        return Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
