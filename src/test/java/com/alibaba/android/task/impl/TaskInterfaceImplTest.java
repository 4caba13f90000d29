/*
 * Robolectric test that TaskInterface.getInstance returns TaskInterfaceImpl with the new task
 * module off, and that createTaskFragment hands out an ETaskFragmentImpl. The fragment is attached
 * to a host activity with commitNow so its view exists. Its container must then hold exactly one
 * child, and the task action bar must be disabled.
 */
package com.alibaba.android.task.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.android.rimet.R;
import com.alibaba.android.task.base.interfaces.TaskFragment;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.android.task.impl.fragment.ETaskFragmentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskInterfaceImplTest {

    @Test
    public void theTaskModuleHandsOutItsPageFragment() {
        TaskInterface tasks = TaskInterface.getInstance();
        assertTrue(tasks instanceof TaskInterfaceImpl);
        assertFalse(tasks.isNewTaskModuleEnabled());

        TaskFragment fragment = tasks.createTaskFragment();
        assertTrue(fragment instanceof ETaskFragmentImpl);
        // Two calls return different objects, so each caller gets its own fragment instance.
        assertNotSame(fragment, tasks.createTaskFragment());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The task mini app's page is drawn into the page's container.
        ViewGroup container = (ViewGroup) fragment.getView().findViewById(R.id.fl_e_container);
        assertEquals(1, container.getChildCount());
        assertFalse(fragment.isTaskActionbarEnabled());
    }
}
