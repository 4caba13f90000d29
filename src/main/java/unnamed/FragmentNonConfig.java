/*
 * Pairs a list of fragments with a list of nested FragmentNonConfig objects, so instances form a
 * tree; both are fixed at construction.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

public final class FragmentNonConfig {

    final List<Fragment> fragments;
    final List<FragmentNonConfig> childNonConfigs;

    FragmentNonConfig(List<Fragment> fragments, List<FragmentNonConfig> childNonConfigs) {
        this.fragments = fragments;
        this.childNonConfigs = childNonConfigs;
    }

}
