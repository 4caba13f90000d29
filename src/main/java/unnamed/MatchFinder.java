/*
 * Holds the sliding byte window shared by the hash-chain and binary-tree match finders, together
 * with the position bookkeeping they rely on. Input is written at writePos and consumed at
 * readPos. movePos advances one byte but records the step as pending when too little lookahead is
 * buffered, and processPending later rewinds and replays those steps through the subclass skip.
 * Match lengths come from comparing the current bytes with bytes dist + 1 positions back.
 */
package unnamed;

/**
 * Base class for match finders
 */
public abstract class MatchFinder {
    static final boolean assertionsDisabled = MatchFinder.class.desiredAssertionStatus() ? false : true;
    public final byte[] buf;
    public int readPos = -1;
    public int readLimit = -1;
    public boolean finishing = false;
    public int writePos = 0;
    private int pendingSize = 0;
    public final int keepSizeBefore;
    public final int keepSizeAfter;
    public final int matchLenMax;
    final int niceLen;
    public final int bufSize;

    public abstract void skip(int i);

    /**
     * Rebases stored positions by the offset, setting any at or below it to 0; e.g. offset 100
     * turns 50, 100, 250 into 0, 0, 150.
     */
    static void normalize(int[] positions, int positionsCount, int normalizationOffset) {
        for (int i = 0; i < positionsCount; i++) {
            if (positions[i] <= normalizationOffset) {
                positions[i] = 0;
            } else {
                positions[i] = positions[i] - normalizationOffset;
            }
        }
    }

    MatchFinder(int dictSize, int extraSizeBefore, int extraSizeAfter, int niceLen, int matchLenMax, ByteArrayCache arrayCache) {
        // Window size is kept history plus kept lookahead plus 256 KiB and half the dictionary,
        // that last part capped at 512 MiB; e.g. a 1 MiB dictionary, no extras and matchLenMax 273
        // gives 1835281 bytes.
        this.bufSize = extraSizeBefore + dictSize + (extraSizeAfter + matchLenMax) + Math.min(262144 + (dictSize / 2), 536870912);
        this.buf = ByteArrayCache.allocate(this.bufSize);
        this.keepSizeBefore = extraSizeBefore + dictSize;
        this.keepSizeAfter = extraSizeAfter + matchLenMax;
        this.matchLenMax = matchLenMax;
        this.niceLen = niceLen;
    }

    public static MatchFinder create(int dictSize, int extraSizeBefore, int extraSizeAfter, int niceLen, int matchLenMax, int mf, int depthLimit, ByteArrayCache arrayCache) {
        MatchFinder matchFinder;
        // Any mf value other than the two handled ones throws IllegalArgumentException.
        switch (mf) {
            case 4:
                matchFinder = new HashChainMatchFinder(dictSize, extraSizeBefore, extraSizeAfter, niceLen, 273, depthLimit, arrayCache);
                break;
            case 20:
                matchFinder = new BinTreeMatchFinder(dictSize, extraSizeBefore, extraSizeAfter, niceLen, 273, depthLimit, arrayCache);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return matchFinder;
    }

    public void releaseArrayCache(ByteArrayCache arrayCache) {
        ByteArrayCache.release();
    }

    public void processPending() {
        // Deferred steps are replayed only while readPos is below readLimit; e.g. readPos 10 with
        // 3 pending rewinds to 7, then skip(3) redoes the three moves.
        if (this.pendingSize > 0 && this.readPos < this.readLimit) {
            this.readPos -= this.pendingSize;
            int oldPendingSize = this.pendingSize;
            this.pendingSize = 0;
            skip(oldPendingSize);
            if (!assertionsDisabled && this.pendingSize >= oldPendingSize) {
                throw new AssertionError();
            }
        }
    }

    public final boolean hasInput() {
        return this.readPos != -1;
    }

    public final boolean hasEnoughInput(int alreadyReadLen) {
        return this.readPos - alreadyReadLen < this.readLimit;
    }

    public final int getAvailable() {
        if (assertionsDisabled || hasInput()) {
            return this.writePos - this.readPos;
        }
        throw new AssertionError();
    }

    public final int getPrevByte(int backward) {
        // Masking with 255 returns the byte as 0 to 255 rather than a negative value.
        return this.buf[this.readPos - backward] & 255;
    }

    public final int getByteAt(int forward, int backward) {
        return this.buf[(this.readPos + forward) - backward] & 255;
    }

    public final int getMatchLen(int dist, int lenLimit) {
        int cur = this.readPos;
        // A dist of 0 compares against the immediately preceding byte; e.g. in "abab" with readPos
        // 2 and dist 1, positions 2 and 0 match twice, giving 2.
        int dist2 = dist + 1;
        int pby2 = cur - dist2;
        int len = 0;
        while (len < lenLimit && this.buf[this.readPos + len] == this.buf[pby2 + len]) {
            len++;
        }
        return len;
    }

    public final int getMatchLenAt(int forward, int dist, int lenLimit) {
        int cur = this.readPos + forward;
        int dist2 = dist + 1;
        int pby2 = cur - dist2;
        int len = 0;
        while (len < lenLimit && this.buf[cur + len] == this.buf[pby2 + len]) {
            len++;
        }
        return len;
    }

    public abstract MatchFinderState getState();

    // Advances the read position; returns 0 and defers the move when too little input is buffered.
    final int movePos(int requiredForFlushing, int requiredForFinishing) {
        if (!assertionsDisabled && requiredForFlushing < 4) {
            throw new AssertionError();
        }
        this.readPos++;
        int avail = this.writePos - this.readPos;
        if (avail >= requiredForFlushing || (avail >= 4 && this.finishing)) {
            return avail;
        }
        this.pendingSize++;
        return 0;
    }
}
