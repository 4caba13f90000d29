/*
 * Walks a run of constraint-layout widgets from root along one orientation, following end-anchor
 * to start-anchor links that point both ways, and records what the walk finds in its fields. Along
 * the way it counts widgets, notes the first and last widget whose ab_2 is not 8, collects
 * MATCH_CONSTRAINT widgets whose i is 0, 2 or 3, sums their positive am values, and tracks whether
 * am values of both signs appear. It also rewrites each widget's ao and an slots for this
 * orientation. Counters are never reset, so buildChain expects a fresh instance.
 */
package unnamed;

import android.support.constraint.solver.widgets.ConstraintAnchor;
import android.support.constraint.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class ChainBuilder {
    /**
     * 0 or 1; selects the slot used in per-orientation arrays and, through offset, which anchor
     * pair is followed.
     */
    private int orientation;
    private boolean isRtl = false;
    protected int widgetCount;
    protected int matchCount;
    protected boolean hasBothWeightSigns;
    protected boolean hasPositiveWeight;
    protected boolean hasNegativeWeight;
    protected ConstraintWidget root;
    protected ConstraintWidget chainHead;
    protected ConstraintWidget firstMatch;
    protected ConstraintWidget lastMatch;
    protected ConstraintWidget finalWidget;
    protected ConstraintWidget firstVisible;
    protected ConstraintWidget lastVisible;
    protected ArrayList<ConstraintWidget> matchWidgets;
    protected float totalWeight = 0.0f;
    boolean visited;

    public ChainBuilder(ConstraintWidget widget, int orientation, boolean isRtl) {
        this.root = widget;
        this.orientation = orientation;
        this.isRtl = isRtl;
    }

    void buildChain() {
        // Anchors come in pairs per orientation: orientation 0 uses E[0] as start and E[1] as end,
        // orientation 1 uses E[2] and E[3].
        int offset = orientation * 2;
        ConstraintWidget current = root;
        ConstraintWidget lastVisited = current;
        ConstraintWidget next = current;
        boolean done = false;

        while (!done) {
            widgetCount++;
            // Cleared before linking, so the last widget and the last match end with null in these
            // slots.
            next.ao[orientation] = null;
            next.an[orientation] = null;

            // 8 = gone
            if(next.ab_2 != 8) {
                if (firstVisible == null) {
                    firstVisible = next;
                }
                lastVisible = next;

                if (next.G[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    if (next.i[orientation] == 0 ||
                        next.i[orientation] == 3 ||
                        next.i[orientation] == 2) {
                        matchCount++;

                        // Only positive values add to totalWeight, while zero still sets
                        // hasPositiveWeight; for values -1, 0 and 2 the total is 2 and both flags
                        // end up set.
                        float weight = next.am[orientation];
                        if(weight > 0) {
                            totalWeight += next.am[orientation];
                        }
                        // matchWidgets gets only widgets whose i is 0 or 3, so a widget with i of
                        // 2 counts in matchCount but is not in the list.
                        if(next.ab_2 != 8
                                && next.G[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                                && (next.i[orientation] == 0 || next.i[orientation] == 3)) {
                            if(weight < 0) {
                                hasNegativeWeight = true;
                            } else {
                                hasPositiveWeight = true;
                            }
                            if(matchWidgets == null) {
                                matchWidgets = new ArrayList<ConstraintWidget>();
                            }
                            matchWidgets.add(next);
                        }
                        if(firstMatch == null) {
                            firstMatch = next;
                        }
                        // Links the previous match to this one through an, skipping widgets in
                        // between.
                        if(lastMatch != null) {
                            lastMatch.an[orientation] = next;
                        }
                        lastMatch = next;
                    }
                }
            }
            // Each widget, gone or not, is linked from the one before it through ao; the root has
            // no predecessor.
            if(lastVisited != next) {
                lastVisited.ao[orientation] = next;
            }
            lastVisited = next;

            // Follow the end anchor only if the target points back to this widget.
            ConstraintAnchor target = next.E[offset + 1].d;
            ConstraintWidget nextWidget = null;
            if (target != null) {
                nextWidget = target.b;
                // A one-sided connection ends the walk, so a widget whose start anchor targets
                // something else is not pulled into this run.
                if(nextWidget.E[offset].d == null ||
                        nextWidget.E[offset].d.b != next) {
                    nextWidget = null;
                }
            }

            if (nextWidget != null) {
                next = nextWidget;
            } else {
                done = true;
            }
        }
        // chain end
        finalWidget = next;

        // Determine the head of the chain
        if(orientation == 0 && isRtl) {
            // For a horizontal run in right-to-left layout the head is the far end; otherwise it
            // is the starting widget.
            chainHead = finalWidget;
        } else {
            chainHead = root;
        }

        hasBothWeightSigns = hasPositiveWeight && hasNegativeWeight;
    }
}
