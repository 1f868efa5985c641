/*
 * Supplies the course home's pages: position 0 is always a new CourseHomeFragment, and each later
 * position n is a CourseListFragment for tag n - 1, so the count is the tag count plus one.
 */
package ucux.live.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ucux.live.bean.CourseTag;
import ucux.live.bean.impl.ICourseTag;

/**
 * The course home's pages: "推荐" (CourseHomeFragment) first, then one course list per category.
 */
public class CourseHomePagerAdapter extends FragmentPagerAdapter {
    List<ICourseTag> mTags = new ArrayList<>();

    public CourseHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null list clears the tags, leaving only the recommended page.
     */
    public void setDatas(List<? extends ICourseTag> tags) {
        mTags.clear();
        if (tags != null)
            mTags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new CourseHomeFragment();
        // Tags must be CourseTag instances for this cast; e.g. position 3 uses mTags.get(2).
        return CourseListFragment.newInstance((CourseTag) mTags.get(position - 1));
    }

    @Override
    public int getCount() {
        return mTags.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "推荐" : mTags.get(position - 1).getTagName();
    }
}
