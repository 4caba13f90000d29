/*
 * Drives the job list adapter from row creation to the opened detail screen: one job is bound into
 * a row, the row's container is clicked, and the started intent is replayed into a real detail
 * activity. The test expects the detail activity to show the job title as its title and to load
 * the job's detail URL into its web view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.recruitment.activity.JobDetailActivity;
import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobInfoAdapterTest {

    @Test
    public void aTappedJobOpensItsDetailWithTheJobsPage() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        JobInfoObject job = new JobInfoObject();
        job.jobTitle = "Engineer";
        job.displayOrgName = "Acme";
        job.jobDetailURL = "https://jobs.example/detail/1";
        job.introduceVideoURL = "https://jobs.example/intro.mp4";
        // The adapter gets the host activity, the one-job list and a video view; the three
        // trailing arguments are null here, so the bind and click path must work without them.
        JobInfoAdapter adapter = new JobInfoAdapter(list, Collections.singletonList(job), new RecruitVideoView(list),
                null, null, null);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(list), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Engineer", ((TextView) row.itemView.findViewById(R.id.job_item_title)).getText().toString());

        // The click goes to the container view, not the item view itself; under Robolectric the
        // started activity is recorded, not launched.
        row.itemView.findViewById(R.id.job_item_container).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
        // Building the detail activity from the captured intent checks that the extras the adapter
        // puts are the ones the detail screen reads.
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, next).setup().get();
        assertEquals("Engineer", detail.getTitle().toString());
        assertEquals("https://jobs.example/detail/1",
                shadowOf((WebView) detail.findViewById(R.id.wv_job_detail)).getLastLoadedUrl());
    }
}
