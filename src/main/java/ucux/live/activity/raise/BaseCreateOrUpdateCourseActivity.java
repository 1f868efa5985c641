/*
 * Collects a course's cover, name, category, price, info text and labels, then hands off to a
 * subclass. onCreate inflates the shared layout, binds the views and sizes the cover, then lets
 * the subclass fill the form through prepareScence. Each picker row opens another screen for a
 * result. onActivityResult writes that answer into the shared fields mTags, mLabels, mInfo or
 * imgUri and refreshes the matching text, and passes request codes it does not handle to
 * onActivityOtherResult. The next button checks the form in a fixed order before calling
 * onNextClickWithCheckParams, and genCourseSaveBen turns the current form into a CourseSave.
 */
package ucux.live.activity.raise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import ucux.core.util.ExceptionUtil;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.manager.ImageCoverProvider;
import ucux.frame.util.AppUtil;
import ucux.frame.util.FrameIntentUtil;
import ucux.lib.converter.JsonKt;
import ucux.live.R;
import ucux.live.R2;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseDisplay;
import ucux.live.bean.CourseTag;
import ucux.live.bean.temp.CourseCtgTag;
import ucux.live.bean.temp.CourseExtTag;
import ucux.live.bean.temp.CourseSave;
import ucux.live.util.IntentUtl;
import ucux.mdl.personal.share.tag.TagEditActivity;

/**
 * Subclasses must supply prepareScence and onNextClickWithCheckParams, and may override
 * onActivityOtherResult to receive request codes this class does not handle.
 */
public abstract class BaseCreateOrUpdateCourseActivity extends BaseActivityWithSkin {
    @BindView(R2.id.navTitle)
    protected TextView navTitle;
    @BindView(R2.id.navMore)
    protected ImageView navMore;
    @BindView(R2.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R2.id.iv_cover)
    protected ImageView ivCover;
    @BindView(R2.id.et_name)
    protected EditText etName;
    @BindView(R2.id.tv_category)
    protected TextView tvCategory;
    @BindView(R2.id.et_price)
    protected EditText etPrice;
    @BindView(R2.id.tv_info)
    protected TextView tvInfo;
    @BindView(R2.id.tv_tag)
    protected TextView tvTag;
    //添加课程封面
    @BindView(R2.id.grp_cover)
    protected LinearLayout grpAddCover;
    // region section
    @BindView(R2.id.grp_section)
    protected RelativeLayout grpSection;
    @BindView(R2.id.tv_section)
    TextView tvSection;
    // endregion
    @BindView(R2.id.btn_next)
    Button btnNext;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.grp_course_heart_tip)
    RelativeLayout grpState;
    //业务所需
    protected Activity mActivity = this;
    /**
     * Created lazily on the first cover click or on the first image result, then reused for later
     * dialogs and results.
     */
    ImageCoverProvider imageProvider;
    protected Uri imgUri;
    /**
     * Selected categories, where null or empty means none, which the next button rejects.
     * genCourseSaveBen hands this same list object to the CourseSave, so a later in-place clear
     * also empties that object's Tags.
     */
    protected List<CourseCtgTag> mTags;
    protected List<CourseExtTag> mLabels;
    protected String mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initViews touches ivCover, and prepareScence
        // runs last so subclasses see a bound, sized form. Any failure goes to onActivityLoadError
        // instead of crashing.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_create_new_course);
            applyThemeColorStatusBar();
            ButterKnife.bind(this);
            initViews();
            prepareScence();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    protected void initViews() {
        // Makes the cover as wide as the screen and 60% as tall, so a 1080 px wide screen gives
        // 1080 x 648.
        ViewGroup.LayoutParams coverLp = ivCover.getLayoutParams();
        coverLp.width = getResources().getDisplayMetrics().widthPixels;
        coverLp.height = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
        ivCover.setLayoutParams(coverLp);
    }

    protected abstract void prepareScence();

    @OnClick(R2.id.grp_course_label)
    void onCourseLabelClick(View view) {
        try {
            // Stays null when no labels are chosen, so the tag editor receives null rather than an
            // empty array. Its result comes back under REQUEST_CODE_LABEL.
            String[] labels = null;
            if (mLabels != null
                    && mLabels.size() > 0) {
                labels = new String[mLabels.size()];
                for (int i = 0; i < mLabels.size(); i++) {
                    CourseExtTag label = mLabels.get(i);
                    labels[i] = label.Name;
                }
            }

            Intent it = TagEditActivity.newIntent(this, labels);
            startActivityForResult(it, REQUEST_CODE_LABEL);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(view.getContext(), e);
        }
    }

    @OnClick(R2.id.grp_course_category)
    void onCategoryClick(View view) {
        try {
            // Only the TagID of each selected category is passed on, and the array is null when
            // none are chosen.
            long[] tagIds = null;
            if (mTags != null
                    && mTags.size() > 0) {
                tagIds = new long[mTags.size()];
                for (int i = 0; i < mTags.size(); i++) {
                    CourseCtgTag ctgTag = mTags.get(i);
                    tagIds[i] = ctgTag.TagID;
                }
            }

            IntentUtl.selectNewCourseCategoryActivity(this, tagIds, REQUEST_CODE_CATEGORY);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(view.getContext(), e);
        }

    }

    @OnClick(R2.id.grp_course_info)
    void onInfoClick(View view) {
        try {
            FrameIntentUtil.runChangeMultiStrActivity(this, REQUEST_CODE_INFO,
                    "课程信息", mInfo, 500);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(view.getContext(), e);
        }
    }

    @OnClick(R2.id.grp_section)
    void onSectionClick(View view) {

    }

    @OnClick(R2.id.navMore)
    void onNavMoreClick(View view) {
    }

    @OnClick(R2.id.navBack)
    void onNavBackClick(View view) {
        finish();
    }

    @OnClick({R2.id.grp_cover, R2.id.iv_cover})
    protected void onImageCoverClick(View view) {
        try {
            // Built once and kept, so the same provider shows the dialog and later receives the
            // capture, album or crop results in onActivityResult.
            if (imageProvider == null) {
                imageProvider = new ImageCoverProvider(this, getSupportFragmentManager(),
                        imgListener, 5, 3, 300, 180, false);
            }
            imageProvider.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.btn_next)
    void onNextButtonClick(View view) {
        try {
            // Checks run in this order and stop at the first failure with a toast: name present,
            // name at most 20 characters, at least one category, price present, info text present.
            // A 21-character name fails the second check even when everything else is filled in.
            String cName = etName.getText().toString();
            if (TextUtils.isEmpty(cName)) {
                AppUtil.showToast(this, "请输入课程名称.");
                return;
            }
            if (cName.length() > 20) {
                AppUtil.showToast(this,
                        String.format("课程名称不能超过%d个字", 20));
                return;
            }

            if (mTags == null
                    || mTags.size() == 0) {
                AppUtil.showToast(this, "请选择课程分类.");
                return;
            }

            String price = etPrice.getText().toString();
            if (TextUtils.isEmpty(price)) {
                AppUtil.showToast(this, "请输入课程价格.");
                return;
            }

            // Reads the displayed text, not mInfo, so text a subclass writes into tvInfo directly
            // also passes.
            String desc = tvInfo.getText().toString();
            if (TextUtils.isEmpty(desc)) {
                AppUtil.showToast(this, "请输入课程信息.");
                return;
            }
            onNextClickWithCheckParams();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(this, e);
        }
    }

    protected void setLabelText(List<CourseExtTag> labels) {
        // Each name is prefixed with a space, so ["a", "b"] shows " a b", while null or an empty
        // list clears the text.
        String labelText = "";
        if (labels != null
                && labels.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (CourseExtTag item : labels) {
                sb.append(" " + item.Name);
            }
            labelText = sb.toString();
        }
        tvTag.setText(labelText);
    }

    protected abstract void onNextClickWithCheckParams();

    /**
     * Always builds a new CourseSave. When ben is given, CourseID, Type, ST, RejectMsg, Sections
     * and PicLocalPath are carried over from it. Title, description, price, tags, labels and the
     * cover always come from the current form and coverUrl.
     */
    protected CourseSave genCourseSaveBen(@Nullable CourseSave ben, String coverUrl) {
        CourseSave saveBen = new CourseSave();
        if (ben != null) {
            saveBen.CourseID = ben.CourseID;
            saveBen.Type = ben.Type;

            saveBen.ST = ben.ST;
            saveBen.RejectMsg = ben.RejectMsg;
            saveBen.Sections = ben.Sections;
            saveBen.PicLocalPath = ben.PicLocalPath;
        }
        saveBen.Desc = tvInfo.getText().toString();
        saveBen.Title = etName.getText().toString();
        // Double.parseDouble throws NumberFormatException for text that is not a number, and that
        // exception reaches the caller.
        saveBen.Price = Double.parseDouble(etPrice.getText().toString());
        // Both lists are assigned by reference, not copied.
        saveBen.Tags = mTags;
        saveBen.ExtTags = mLabels;
        saveBen.Pic = coverUrl;
        return saveBen;
    }

    private Observable<CourseDisplay> genObservable(String coverUrl) {
        CourseSave saveBen = genCourseSaveBen(null, coverUrl);
        return LiveApi.addCourseAsync(saveBen);
    }

    protected void setCourseTagText(List<CourseCtgTag> tags) {
        // Names are joined with a single space only between items, so ["a", "b"] shows "a b".
        String tagText = "";
        if (tags != null
                && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                if (i != 0) {
                    sb.append(" ");
                }
                sb.append(tags.get(i).Name);
            }
            tagText = sb.toString();
        }
        tvCategory.setText(tagText);
    }

    /**
     * Stores the chosen Uri in imgUri, shows it without disk caching and hides the add-cover
     * prompt so only the image remains. The Bitmap callback changes nothing.
     */
    private ImageCoverProvider.OnImageProvideListener imgListener = new ImageCoverProvider.OnImageProvideListener() {
        @Override
        public void onImageProvideBack(Uri uri) {
            try {
                imgUri = uri;
                Glide.with(mActivity)
                        .load(imgUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.ph_square_img)
                        .error(R.drawable.ph_square_img)
                        .dontAnimate().into(ivCover);
                grpAddCover.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtil.showExceptionMsg(mActivity, ExceptionUtil.getMessage(e));
            }
        }

        @Override
        public void onImageProvideBack(Bitmap bitmap) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the previous selection untouched.
        if (resultCode != RESULT_OK)
            return;
        try {
            if (requestCode == REQUEST_CODE_LABEL) {
                // A missing extra or an empty array both reset mLabels to null. Otherwise each
                // returned string becomes a CourseExtTag with only Name set, so ["x", "y"] gives
                // two labels.
                if (data == null
                        || !data.getExtras().containsKey("extra_data")) {
                    mLabels = null;
                } else {
                    String[] labels = data.getStringArrayExtra("extra_data");
                    if (labels != null
                            && labels.length > 0) {
                        mLabels = new ArrayList<>(labels.length);
                        for (String label : labels) {
                            CourseExtTag extLabel = new CourseExtTag();
                            extLabel.Name = label;
                            mLabels.add(extLabel);
                        }
                    } else {
                        mLabels = null;
                    }
                }
                setLabelText(mLabels);
            } else if (requestCode == REQUEST_CODE_CATEGORY) {
                // The old selection is cleared in place first, so a result with no data or an
                // empty JSON string leaves no categories and blank category text.
                if (mTags != null) {
                    mTags.clear();
                }
                if (data != null
                        && data.getExtras().containsKey("extra_data")) {
                    String json = data.getStringExtra("extra_data");
                    if (!TextUtils.isEmpty(json)) {
                        // Adding these to mTags requires CourseTag to be assignable to
                        // CourseCtgTag.
                        List<CourseTag> tags = JsonKt.toObjectList(json, CourseTag.class);
                        if (mTags == null) {
                            mTags = new ArrayList<>();
                        }
                        mTags.addAll(tags);
                    }
                }
                setCourseTagText(mTags);
            } else if (requestCode == REQUEST_CODE_INFO) {
                // The info text is replaced only when the extra is present, and otherwise the
                // earlier text stays.
                if (data != null
                        && data.getExtras().containsKey("extra_string")) {
                    mInfo = data.getStringExtra("extra_string");
                    tvInfo.setText(mInfo);
                }
            } else if (requestCode == ImageCoverProvider.REQUEST_CAPTURE
                    || requestCode == ImageCoverProvider.REQUEST_ALBUMS
                    || requestCode == ImageCoverProvider.REQUEST_CROP) {
                // Capture, album and crop results are forwarded to the provider created in
                // onImageCoverClick, or to a new one when the activity was recreated meanwhile.
                if (imageProvider == null) {
                    imageProvider = new ImageCoverProvider(this, getSupportFragmentManager(),
                            imgListener, 5, 3, 300, 180, false);
                }
                imageProvider.onActivityResult(requestCode, resultCode, data);
            } else {
                // Any other request code goes to the subclass hook.
                onActivityOtherResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(this, e);
        }
    }

    /**
     * By default the result is ignored, and subclasses override this for their own request codes.
     */
    protected void onActivityOtherResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * These codes must differ from each other and from ImageCoverProvider's codes, because
     * onActivityResult acts only on the first branch that matches.
     */
    static final int REQUEST_CODE_LABEL = 100;
    static final int REQUEST_CODE_CATEGORY = 200;
    static final int REQUEST_CODE_INFO = 300;
    static final int REQUEST_CODE_SECTION = 400;

}
