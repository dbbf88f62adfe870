/*
 * Holds a subtitle as parallel arrays of cues and their start times behind the ExoPlayer Subtitle
 * interface, and finds entries by binary search. For the searches and index checks to line up,
 * cueTimes has to be sorted ascending and be as long as cues.
 */
package subtitle;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.List;

final class CueList implements Subtitle {
    private final com.google.android.exoplayer2.text.Cue[] cues;
    private final long[] cueTimes;

    public CueList(com.google.android.exoplayer2.text.Cue[] cues, long[] cueTimes) {
        this.cues = cues;
        this.cueTimes = cueTimes;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Finds the first time strictly after timeUs. With times {0, 1000, 2000}, a timeUs of 1000
        // gives index 2, and 2500 gives 3, which is past the end and so becomes -1.
        int index = Util.binarySearchCeil(this.cueTimes, timeUs, false, false);
        return index < this.cueTimes.length ? index : -1;
    }

    @Override
    public long getEventTime(int index) {
        // An out-of-range index throws IllegalArgumentException before the array is read.
        com.google.android.exoplayer2.util.Assertions.checkArgument(index >= 0);
        com.google.android.exoplayer2.util.Assertions.checkArgument(index < this.cueTimes.length);
        return this.cueTimes[index];
    }

    @Override
    public List<com.google.android.exoplayer2.text.Cue> getCues(long timeUs) {
        // Takes the last start time at or before timeUs. With {0, 1000, 2000}, 1500 gives index 1,
        // and a time before 0 gives -1.
        int curCueIndex = Util.binarySearchFloor(this.cueTimes, timeUs, true, false);
        // An index of -1 or a Cue.EMPTY entry yields an empty list; otherwise exactly one cue.
        return curCueIndex != -1 && cues[curCueIndex] != com.google.android.exoplayer2.text.Cue.EMPTY ? Collections.singletonList(this.cues[curCueIndex]) : Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return this.cueTimes.length;
    }
}
