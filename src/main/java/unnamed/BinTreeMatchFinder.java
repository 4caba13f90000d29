/*
 * Finds earlier byte runs matching the bytes at readPos for a sliding-window compressor, reporting
 * them as length and distance-minus-one pairs with strictly rising lengths. Each call first
 * advances through moveWindow, then asks the hash chain for the latest two- and three-byte
 * candidates and for the root of a binary search tree of earlier positions. That tree is walked
 * from the root to find longer matches and is rebuilt in the same pass so the current position
 * becomes its new root. getState collects matches while doing this; skip and updateTree only
 * insert positions.
 */
package unnamed;

import com.pnf.dex2jar1;

final class BinTreeMatchFinder extends MatchFinder {
    private final HashChain hashChain;
    /**
     * Two links per cyclic slot: index 2*slot leads to earlier positions whose bytes sort below
     * that slot's bytes, index 2*slot+1 to those sorting at or above; values are absolute
     * positions.
     */
    private final int[] tree;
    /**
     * One reused result object: getState resets, refills and returns it, so a caller must read it
     * before the next getState.
     */
    private final MatchFinderState matches;
    private final int depthLimit;
    /**
     * dictSize + 1 slots; a candidate whose distance back is cyclicSize or more lies outside the
     * window and ends a search.
     */
    private final int cyclicSize;
    /**
     * Starts at -1 so the first moveWindow puts the first position in slot 0.
     */
    private int cyclicPos = -1;
    /**
     * Starts at cyclicSize and normalization also brings it back to cyclicSize, so a stored link
     * of 0 always reads as out of window.
     */
    private int currentPos;
    BinTreeMatchFinder(int dictSize, int beforeSizeMin, int readAheadMax, int niceLen, int matchLenMax, int depthLimit, ArrayCache arrayCache) {
        super(dictSize, beforeSizeMin, readAheadMax, niceLen, matchLenMax, arrayCache);
        this.currentPos = this.cyclicSize = dictSize + 1;
        this.hashChain = new HashChain(dictSize, arrayCache);
        this.tree = ArrayCache.allocateIntArray(this.cyclicSize * 2);
        this.matches = new MatchFinderState(niceLen - 1);
        // A depthLimit of zero or less picks niceLen / 2 + 16, e.g. niceLen 64 allows 48 nodes per
        // walk.
        this.depthLimit = depthLimit <= 0 ? niceLen / 2 + 16 : depthLimit;
    }

    @Override
    public final void releaseArrayCache(ArrayCache arrayCache) {
        ArrayCache.clear();
        this.hashChain.releaseArrayCache(arrayCache);
        super.releaseArrayCache(arrayCache);
    }

    /**
     * Advances one byte through movePos and returns the bytes available from readPos; a result of
     * 0 leaves currentPos and cyclicPos unchanged.
     */
    private int moveWindow() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        int avail = movePos(this.niceLen, 4);
        if (avail != 0) {
            // Before currentPos overflows, the hash chain and tree are given the same offset that
            // is then taken off currentPos, because later distances subtract stored positions from
            // currentPos; e.g. cyclicSize 1,048,577 gives offset 2,146,435,070 and currentPos
            // 1,048,577.
            if (++this.currentPos == Integer.MAX_VALUE) {
                int normalizationOffset = Integer.MAX_VALUE - this.cyclicSize;
                this.hashChain.normalize(normalizationOffset);
                normalize(this.tree, this.cyclicSize * 2, normalizationOffset);
                this.currentPos -= normalizationOffset;
            }
            if (++this.cyclicPos == this.cyclicSize) {
                this.cyclicPos = 0;
            }
        }
        return avail;
    }

    @Override
    public final MatchFinderState getState() {
        this.matches.count = 0;
        int matchLenLimit = this.matchLenMax;
        int niceLenLimit = this.niceLen;
        int avail = moveWindow();
        // Near the end of input both limits shrink to what is available, e.g. avail 10 with
        // matchLenMax 273 and niceLen 64 turns both into 10; avail 0 returns an empty result
        // without touching the hash chain or tree.
        if (avail < matchLenLimit) {
            if (avail == 0) {
                return this.matches;
            }
            matchLenLimit = avail;
            if (niceLenLimit > avail) {
                niceLenLimit = avail;
            }
        }

        hashChain.update(this.buf, this.readPos);
        // delta2 and delta3 are distances back to the two- and three-byte candidates and
        // currentMatch is the tree root, all read before setCurrentPos records this position.
        int delta2 = this.currentPos - this.hashChain.getHash2Pos();
        int delta3 = this.currentPos - this.hashChain.getHash3Pos();
        int currentMatch = hashChain.getCurrentMatch();
        this.hashChain.setCurrentPos(this.currentPos);

        int lenBest = 0;

        // Only the first byte is compared; distances are stored minus one, so a candidate one byte
        // back is reported as 0.
        if (delta2 < this.cyclicSize && this.buf[this.readPos - delta2] == this.buf[this.readPos]) {
            lenBest = 2;
            this.matches.lens[0] = 2;
            this.matches.dists[0] = delta2 - 1;
            this.matches.count = 1;
        }

        // Skipped when both candidates are the same position; its length is filled in below, and
        // delta2 takes its distance so the extension runs on this candidate.
        if (delta2 != delta3 && delta3 < this.cyclicSize && this.buf[this.readPos - delta3] == this.buf[this.readPos]) {
            lenBest = 3;
            this.matches.dists[this.matches.count++] = delta3 - 1;
            delta2 = delta3;
        }

        if (this.matches.count > 0) {
            // Extends only the last recorded candidate up to matchLenLimit.
            while (lenBest < matchLenLimit && this.buf[this.readPos + lenBest - delta2] == this.buf[this.readPos + lenBest]) {
                ++lenBest;
            }
            this.matches.lens[this.matches.count - 1] = lenBest;
            // A match this long ends the search, but the position still goes into the tree so
            // later positions can find it.
            if (lenBest >= niceLenLimit) {
                updateTree(niceLenLimit, currentMatch);
                return this.matches;
            }
        }

        // Tree matches are recorded only when longer than lenBest, so each is at least 4 bytes.
        if (lenBest < 3) {
            lenBest = 3;
        }
        int depth = this.depthLimit;
        // The current slot's two links are filled as the walk goes: ptr1 takes the next node
        // sorting below the current bytes, ptr0 the next sorting at or above.
        int ptr0 = (this.cyclicPos << 1) + 1;
        int ptr1 = this.cyclicPos << 1;

        int j;
        // Bytes shared with the current data by the last node sent to each side; nodes further
        // down share at least their minimum, so comparison starts there.
        int len0 = 0;
        int len1 = 0;

        MatchFinderState result;
        while (true) {
            delta2 = this.currentPos - currentMatch;
            // Depth used up or candidate out of window: the open links are closed with 0.
            if (depth-- == 0 || delta2 >= this.cyclicSize) {
                this.tree[ptr0] = 0;
                this.tree[ptr1] = 0;
                result = this.matches;
                break;
            }
            delta3 = this.cyclicPos - delta2;
            // Candidate's slot, wrapping below 0: cyclicSize 10, cyclicPos 2 and distance 5 give
            // slot 10 + 2 - 5 = 7, so j is 14.
            j = (delta2 > this.cyclicPos ? this.cyclicSize : 0) + delta3 << 1;
            int len = Math.min(len0, len1);
            if (this.buf[this.readPos + len - delta2] == this.buf[this.readPos + len]) {
                while (++len < matchLenLimit && this.buf[this.readPos + len - delta2] == this.buf[this.readPos + len]) {
                    continue;
                }
                if (len > lenBest) {
                    lenBest = len;
                    this.matches.lens[this.matches.count] = len;
                    this.matches.dists[this.matches.count] = delta2 - 1;
                    ++this.matches.count;
                    // The current node takes over both of the candidate's subtrees, which drops
                    // the candidate from the tree.
                    if (len >= niceLenLimit) {
                        this.tree[ptr1] = this.tree[j];
                        this.tree[ptr0] = this.tree[j + 1];
                        result = this.matches;
                        break;
                    }
                }
            }
            // Unsigned compare at the first differing byte; a smaller candidate hangs under ptr1
            // and the walk enters its upper subtree at j + 1, otherwise under ptr0 and into its
            // lower subtree at j.
            if ((this.buf[this.readPos + len - delta2] & 0xff) < (this.buf[this.readPos + len] & 0xff)) {
                this.tree[ptr1] = currentMatch;
                ptr1 = j + 1;
                currentMatch = this.tree[ptr1];
                len1 = len;
            } else {
                this.tree[ptr0] = currentMatch;
                ptr0 = j;
                currentMatch = this.tree[ptr0];
                len0 = len;
            }
        }
        return result;
    }

    /**
     * Same walk as in getState without recording matches; a node sharing niceLenLimit bytes is
     * replaced by the current one.
     */
    private void updateTree(int niceLenLimit, int currentMatch) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        int depth = this.depthLimit;
        int ptr0 = (this.cyclicPos << 1) + 1;
        int ptr1 = this.cyclicPos << 1;
        int len0 = 0;
        int len1 = 0;
        while (true) {
            int delta2 = this.currentPos - currentMatch;
            if (depth-- == 0 || delta2 >= this.cyclicSize) {
                break;
            }
            int delta3 = this.cyclicPos - delta2;
            int pair = (delta2 > this.cyclicPos ? this.cyclicSize : 0) + delta3 << 1;
            int len = Math.min(len0, len1);
            if (this.buf[this.readPos + len - delta2] == this.buf[this.readPos + len]) {
                do {
                    if (++len == niceLenLimit) {
                        this.tree[ptr1] = this.tree[pair];
                        this.tree[ptr0] = this.tree[pair + 1];
                        return;
                    }
                } while (this.buf[this.readPos + len - delta2] == this.buf[this.readPos + len]);
            }
            if ((this.buf[this.readPos + len - delta2] & 0xff) < (this.buf[this.readPos + len] & 0xff)) {
                this.tree[ptr1] = currentMatch;
                ptr1 = pair + 1;
                currentMatch = this.tree[ptr1];
                len1 = len;
            } else {
                this.tree[ptr0] = currentMatch;
                ptr0 = pair;
                currentMatch = this.tree[ptr0];
                len0 = len;
            }
        }
        this.tree[ptr0] = 0;
        this.tree[ptr1] = 0;
    }

    @Override
    public final void skip(int len) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        while (len-- > 0) {
            int niceLenLimit = this.niceLen;
            int avail = moveWindow();
            if (avail < niceLenLimit) {
                if (avail == 0) {
                    continue;
                }
                niceLenLimit = avail;
            }
            hashChain.update(this.buf, this.readPos);
            int currentMatch = hashChain.getCurrentMatch();
            hashChain.setCurrentPos(this.currentPos);
            updateTree(niceLenLimit, currentMatch);
        }
    }
}
