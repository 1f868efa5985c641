package ucux.live.activity.raise;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ucux.frame.util.AppUtil;
import ucux.live.bean.temp.CourseSave;

/**
 * Creates a course: the form, then its sections (SectionManagerActivity), which uploads the cover
 * and saves the course with them. The screen closes once the course is saved.
 */
public class CreateNewCourseActivity extends BaseCreateOrUpdateCourseActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, CreateNewCourseActivity.class);
    }

    CourseSave mCourse;

    @Override
    protected void prepareScence() {
        navTitle.setText("创建课程");
    }

    @Override
    protected void onNextClickWithCheckParams() {
        if (imgUri == null) {
            AppUtil.showToast(this, "请选择课程封面.");
            return;
        }
        mCourse = genCourseSaveBen(mCourse, null);
        try {
            mCourse.PicLocalPath = toLocalPath(this, imgUri);
        } catch (IOException e) {
            AppUtil.showExceptionMsg(this, e);
            return;
        }
        startActivityForResult(SectionManagerActivity.newIntent(this, mCourse), REQUEST_CODE_SECTION);
    }

    /**
     * The picked cover as a file to upload: a file URI as it is, other URIs (the album's content)
     * copied into the cache first.
     */
    static String toLocalPath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        File file = new File(context.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null)
            throw new IOException("无法读取图片:" + uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }

    @Override
    void onSectionClick(View view) {
        onNextButtonClick(view);
    }

    @Override
    protected void onActivityOtherResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SECTION)
            finish();
    }
}
