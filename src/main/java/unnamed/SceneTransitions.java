/*
 * Runs a delayed transition on a view hierarchy: the start state is captured now, and the end
 * state and the animation come on the scene root's next pre-draw. beginDelayedTransition clones
 * the given or default transition, marks the root as pending, pauses transitions already running
 * on it, captures start values and attaches a listener. That listener starts the transition on
 * pre-draw if the root is still pending. If the root detaches first, the listener drops the
 * transition and resumes the paused ones. Both paths share a static pending list and a per-thread,
 * weakly held map from root to running transitions.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.pnf.dex2jar1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 场景切换相关,基于兼容包中的TransitionManager
 */
public final class  SceneTransitions {
    /**
     * Used when no transition is given; it is cloned before use, so this shared instance is never
     * played itself.
     */
    private static Transition defaultTransition = new AutoTransition();
    /**
     * Per-thread, weakly held map of roots to their running transitions; getRunningTransitions
     * recreates it after it has been collected.
     */
    private static ThreadLocal<WeakReference<ObjectMap<ViewGroup, ArrayList<Transition>>>> runningTransitionsRef = new
            ThreadLocal<>();

    /**
     * Roots that have start values captured but have not played yet; a root in here makes further
     * beginDelayedTransition calls on it do nothing.
     */
    private static ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();

    private ObjectMap<TransitionSceneTag, Transition> transitionsByScene = new ObjectMap<>();

    private ObjectMap<TransitionSceneTag, ObjectMap<TransitionSceneTag, Transition>> nestedTransitions =
            new ObjectMap<>();

    /**
     * Serves one root and one transition, and removes itself from both observers on whichever
     * callback fires first.
     */
    final static class SceneTransitionListener implements View.OnAttachStateChangeListener, ViewTreeObserver
            .OnPreDrawListener {

        ViewGroup sceneRoot;

        Transition transition;

        SceneTransitionListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
            removeListeners();
            // Detaching before pre-draw cancels the pending transition: paused running transitions
            // resume and its captured values are cleared.
            pendingSceneRoots.remove(sceneRoot);
            final ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.clearValues(true);
        }

        @Override
        public boolean onPreDraw() {
            dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
            removeListeners();
            // Don't start the transition if we're no longer pending
            // (if another transition get in ahead of us)
            if (pendingSceneRoots.remove(sceneRoot)) {
                // Add to running list, handle end to remove it
                final ObjectMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
                // Records the transition as running, creating the root's list on first use;
                // existing entries are copied so they can be resumed after this one captures its
                // end values.
                ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
                ArrayList<Transition> previousRunningTransitions = null;
                if (currentTransitions == null) {
                    currentTransitions = new ArrayList<>();
                    runningTransitions.put(sceneRoot, currentTransitions);
                } else if (currentTransitions.size() > 0) {
                    previousRunningTransitions = new ArrayList<>(currentTransitions);
                }
                currentTransitions.add(transition);
                // The end listener holds the map instance fetched here, so it removes the
                // transition from that same map even if the thread-local later points to a new
                // one.
                transition.addListener(new TransitionListener() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
                        final ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
                        currentTransitions.remove(transition);
                    }
                });
                // End values are captured while earlier transitions are still paused; only then
                // are those resumed and this one played.
                transition.captureValues(sceneRoot, false);
                if (previousRunningTransitions != null) {
                    for (Transition runningTransition : previousRunningTransitions) {
                        runningTransition.resume(sceneRoot);
                    }
                }
                transition.playTransition(sceneRoot);
            }
            // Returning true lets the current frame draw.
            return true;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }
    }

    /**
     * Returns the current thread's map, creating and storing an empty one when none exists or the
     * weak reference was cleared.
     */
    static ObjectMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ObjectMap<ViewGroup, ArrayList<Transition>>> runningTransitions = runningTransitionsRef.get();
        if (runningTransitions == null || runningTransitions.get() == null) {
            ObjectMap<ViewGroup, ArrayList<Transition>> contents = new ObjectMap<>();
            runningTransitions = new WeakReference<>(contents);
            runningTransitionsRef.set(runningTransitions);
        }
        return runningTransitions.get();
    }

    /**
     * Convenience method to simply change some properties in a view hierarchy and
     * have those changes be animated according to the given Transition parameter.
     *
     * @param sceneRoot  The root of the View hierarchy to run the transition on.
     * @param transition The transition to play when changing scenes of the View hierarchy
     *                   under sceneRoot. If transition is null, the default transition
     *                   will run instead.
     */
    public static void beginDelayedTransition(@NonNull final ViewGroup sceneRoot, @Nullable Transition transition) {
        // Capture current values
        if ((!pendingSceneRoots.contains(sceneRoot)) && ViewCompat.isLaidOut(sceneRoot)) {
            // A null transition falls back to the default; cloning gives each call its own
            // instance, so listeners and captured values are not shared between calls.
            if (transition == null) transition = defaultTransition;
            transition = transition.clone();

            // Marking the root pending first means a second call for the same root before the next
            // pre-draw is ignored.
            pendingSceneRoots.add(sceneRoot);
            ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    // Running transitions on this root are paused before start values are
                    // captured; onPreDraw or onViewDetachedFromWindow resumes them.
                    runningTransition.pause(sceneRoot);
                }
            }

            if (transition != null) {
                transition.captureValues(sceneRoot, true);
            }

            if (TransitionSceneTag.fromView(sceneRoot) != null) {
                TransitionSceneTag.fromView(null);
            }
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if (transition != null && sceneRoot != null) {
                final SceneTransitionListener listener = new SceneTransitionListener(transition, sceneRoot);
                sceneRoot.addOnAttachStateChangeListener(listener);
                // The pre-draw hook fires after the caller's view changes are laid out; the attach
                // hook covers the root being detached before that.
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            }
        }
    }
}
