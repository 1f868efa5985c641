/*
 * Static helpers that build intents for the course screens and start them from a caller-supplied
 * context or activity. The category picker is started for a result, so the calling activity gets
 * the answer in onActivityResult under the request code it passed.
 */
package ucux.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ucux.live.activity.detail.CourseDetailActivity;
import ucux.live.activity.livepush.LivePushActivity;
import ucux.live.activity.livepush.SelectCourseCategoryActivity;
import ucux.live.bean.temp.CourseSectionPublish;

/**
 * Starts the course screens.
 */
public class IntentUtl {

    public static void startCourseDetailActivity(Context context, long courseId, long sectionId) {
        // The intent's extras are built by CourseDetailActivity.newIntent.
        context.startActivity(CourseDetailActivity.newIntent(context, courseId, sectionId));
    }

    /** The category picker, with the given category ids checked; it answers requestCode. */
    public static void selectNewCourseCategoryActivity(Activity activity, long[] tagIds, int requestCode) {
        Intent it = new Intent(activity, SelectCourseCategoryActivity.class);
        // The checked ids travel as a long[] under "extra_data"; a null array is put as null.
        it.putExtra("extra_data", tagIds);
        activity.startActivityForResult(it, requestCode);
    }

    public static void startLivePushActivity(Context context, CourseSectionPublish publish) {
        context.startActivity(LivePushActivity.newIntent(context, publish));
    }
}
