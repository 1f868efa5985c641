/*
 * A list adapter for course sections. Each row shows a cover, date, two titles and a follow count.
 * It also shows either a course status label or an action button, chosen by the course state.
 * Tapping the button checks device support, then the network type (with a confirmation on mobile
 * data), then play. play asks LiveApi for a push session and opens the push screen with the
 * result. Each holder keeps the section it last bound in mCourseSection, which the click path
 * reads.
 */
package ucux.live.activity.raise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import halo.stdlib.android.util.Util_deviceKt;
import halo.stdlib.kotlin.util.Util_dateKt;

import java.util.List;

import ms.widget.QuickAdapter;

import rx.Subscriber;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseSectionSelect;
import ucux.live.bean.temp.CourseSave;
import ucux.live.bean.temp.CourseSectionPublish;
import ucux.live.biz.CourseBiz;
import ucux.live.manager.LiveEvent;
import ucux.live.manager.LiveManager;
import ucux.live.util.IntentUtl;

class OriginateLiveListAdapter extends QuickAdapter<CourseSectionSelect, OriginateLiveListAdapter.OLViewHolder> {

    public OriginateLiveListAdapter(Context context) {
        super(context);
    }

    public OriginateLiveListAdapter(Context context, List<CourseSectionSelect> datas) {
        super(context, datas);
    }

    @Override
    public OLViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false: the inflated row takes layout params from parent, but is not
        // added to it, since the list adds it itself.
        return new OLViewHolder(LayoutInflater.from(mContext).inflate(R.layout.holder_originate_live_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OLViewHolder holder, int position) {
        // The holder stores the item, so its later clicks act on whatever section was bound last.
        holder.bindValue(getItem(position));
    }

    static class OLViewHolder extends QuickAdapter.ViewHolder {

        @BindView(R.id.grp_cover_root)
        FrameLayout grpCover;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_title_1)
        TextView tvTitle1;
        @BindView(R.id.tv_title_2)
        TextView tvTitle2;
        @BindView(R.id.tv_subs_cnt)
        TextView tvSubsCnt;
        @BindView(R.id.btn_action)
        Button btnAction;
        @BindView(R.id.tv_state)
        TextView tvState;
        CourseSectionSelect mCourseSection;

        /**
         * Sizes the cover to 40% of the screen width, with a height of 0.6 times that width, and
         * gives the container and the image the same size.
         */
        public OLViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            // The compound assignment narrows the double back to int, dropping the fraction.
            // Example: 1080 px gives 432 wide, and 432 * 0.6 = 259.2 gives 259 high; 720 px gives
            // 288 by 172.
            width *= 0.40;
            int height = (int) (width * 0.6);
            ViewGroup.LayoutParams grpLp = grpCover.getLayoutParams();
            grpLp.height = height;
            grpLp.width = width;
            grpCover.setLayoutParams(grpLp);
            ViewGroup.LayoutParams ivLp = ivCover.getLayoutParams();
            ivLp.height = height;
            ivLp.width = width;
            ivCover.setLayoutParams(ivLp);
        }

        public void bindValue(CourseSectionSelect section) {
            try {
                // Stored first, so click handling sees the new section even if a later setter
                // throws.
                mCourseSection = section;

                ImageLoader.load(section.CoursePic, ivCover, R.drawable.ph_square_img);
                // The date is shown as "yyyy-MM-dd HH:mm".
                tvDate.setText(Util_dateKt.format(section.Date, "yyyy-MM-dd HH:mm"));
                tvTitle1.setText(section.SectionTitle);
                tvTitle2.setText(section.CourseTitle);
                tvSubsCnt.setText(String.valueOf(section.FollowCnt));

                // Exactly one of the two views shows. CourseST 2 gives the action button, labelled
                // from the section state. Any other value gives the status label, whose text
                // CourseBiz sets.
                if (section.CourseST == 2) {
                    tvState.setVisibility(View.GONE);
                    btnAction.setVisibility(View.VISIBLE);
                    setPlayStatusText(btnAction, section.SectionST);
                } else {
                    tvState.setVisibility(View.VISIBLE);
                    btnAction.setVisibility(View.GONE);
                    CourseBiz.setCourseStatusText(tvState, section.CourseST);
                }
            } catch (Exception e) {
                // An exception leaves the row partly filled with the previous section's text, but
                // mCourseSection is already updated.
                e.printStackTrace();
            }
        }

        // Section states: 0-2 not yet started, 3-4 in progress, 5 finished
        static void setPlayStatusText(TextView tv, int state) {
            // Values outside 0-5, such as 6 or -1, fall through to the unknown label.
            if (state == 2
                    || state == 1
                    || state == 0) {
                tv.setText("开播");
            } else if (state == 4 || state == 3) {
                tv.setText("继续");
            } else if (state == 5) {
                tv.setText("已结束");
            } else {
                tv.setText("未知");
            }
        }

        @OnClick(R.id.btn_action)
        void onBtnActionClick(View v) {
            try {
                // Device support is checked before anything else. The warning has no confirm
                // button, only a cancel button labelled OK.
                if (!LiveManager.isDeviceEnableLivePush()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("抱歉,暂不支持您的设备使用此功能(要求Android系统4.0.3及以上).")
                            .showConfirmButton(false)
                            .setCancelText("OK");
                    dialog.show();
                    return;
                }
                // Only state 5 stops here, with a toast. Every other state, including 0 and
                // unknown ones, goes on to the network check, and play then decides what to do
                // with it.
                if (mCourseSection.SectionST != 5)
                    checkNetWorkState(v.getContext());
                else
                    AppUtil.showToast(v.getContext(), "未能识别的操作状态:" + mCourseSection.SectionST);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtil.showExceptionMsg(v.getContext(), e);
            }
        }

        /**
         * States 1-4 request a push session and open the push screen. State 0 is reported as a
         * data error and posts a course-changed event through LiveEvent. Anything else only gets a
         * toast.
         */
        private void play() {
            if (mCourseSection.SectionST == 2
                    || mCourseSection.SectionST == 1
                    || mCourseSection.SectionST == 4
                    || mCourseSection.SectionST == 3) {
                // The loading dialog opens in onStart and closes in onCompleted; on failure,
                // onError hands it to toError instead.
                LiveApi.startLivePushAsync(mCourseSection.SectionID)
                        .compose(new ApiScheduler<>())
                        .subscribe(new Subscriber<CourseSectionPublish>() {

                            SweetAlertDialog dialog = null;

                            @Override
                            public void onStart() {
                                super.onStart();
                                dialog = AppUtil.showLoading(grpCover.getContext(), "准备中,请稍后...");
                            }

                            @Override
                            public void onCompleted() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppUtil.toError(dialog, e);
                            }

                            @Override
                            public void onNext(CourseSectionPublish courseSectionPublish) {
                                // Starts the push screen with the session returned by the server.
                                IntentUtl.startLivePushActivity(btnAction.getContext(), courseSectionPublish);
                            }
                        });
                return;
            }
            if (mCourseSection.SectionST == 0) {
                AppUtil.showToast(btnAction.getContext(), "数据错误:" + mCourseSection.SectionST);
                // A fresh, empty CourseSave is posted, so receivers get the notice but no course
                // data.
                LiveEvent.postCourseInfoChanged(new CourseSave());
                return;
            }
            // Reached for unknown states, for example 6, after the network check has already
            // passed.
            AppUtil.showToast(btnAction.getContext(), "无法识别的操作:状态" + mCourseSection.SectionST);
        }

        // Network type: -1 none, 0 mobile, 1 wifi
        private void checkNetWorkState(Context context) {
            int netType = Util_deviceKt.getNetworkType(context);
            // With no network, only the wifi alert shows and play is not called. Mobile data asks
            // before playing, wifi plays at once, and any other value gets a toast.
            if (netType == -1) {
                AppUtil.showWifiAlert(context);
            } else if (netType == 0) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("当前处于非Wifi网络状态,播放会消耗较多流量,是否继续?")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The confirmation closes before play opens its own loading
                                // dialog.
                                sweetAlertDialog.dismiss();
                                play();
                            }
                        })
                        .setConfirmText("继续")
                        .setCancelText("取消");
                dialog.show();
            } else if (netType == 1) {
                play();
            } else {
                AppUtil.showToast(context, "未能识别的网络.");
            }
        }
    }
}
