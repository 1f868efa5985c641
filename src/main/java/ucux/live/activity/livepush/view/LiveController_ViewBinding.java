/*
 * Binds LiveController's views and click handlers with ButterKnife. The constructor looks up each
 * required view by id in source and casts it to the field's type; when a view is missing, it fails
 * with the quoted description. The result is assigned to the target's fields. Views that take
 * clicks get DebouncingOnClickListener instances that forward to the target's handler methods.
 * Each of these views is also kept in a private field, so unbind can remove its listener after
 * clearing the target fields.
 */
package ucux.live.activity.livepush.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ms.view.TapEditText;

import ucux.frame.emojiutil.EmojiView;
import ucux.live.R;

public class LiveController_ViewBinding<T extends LiveController> implements Unbinder {
  protected T target;

  private View view2131624506;

  private View view2131624502;

  private View view2131624503;

  private View view2131624510;

  private View view2131624508;

  public LiveController_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvPlayCnt = finder.findRequiredViewAsType(source, R.id.tv_play_cnt, "field 'tvPlayCnt'", TextView.class);
    // Views that are both fields and click targets are found once with findRequiredView, cast with
    // castView, and then given a listener, so the field and the listener share one view.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseClick'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    view2131624506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_switch, "field 'btnMenuSwitch' and method 'onMenuSwitchClick'");
    target.btnMenuSwitch = finder.castView(view, R.id.btn_menu_switch, "field 'btnMenuSwitch'", ImageButton.class);
    view2131624502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuSwitchClick(p0);
      }
    });
    // The id btn_menu_screen feeds the field btnRightMenu and the handler
    // onScreenOrientationClick; this call is the only place that ties the three together.
    view = finder.findRequiredView(source, R.id.btn_menu_screen, "field 'btnRightMenu' and method 'onScreenOrientationClick'");
    target.btnRightMenu = finder.castView(view, R.id.btn_menu_screen, "field 'btnRightMenu'", ImageButton.class);
    view2131624503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenOrientationClick(p0);
      }
    });
    target.grpMenuRoot = finder.findRequiredViewAsType(source, R.id.grp_menu_root, "field 'grpMenuRoot'", LinearLayout.class);
    target.grpInputRoot = finder.findRequiredViewAsType(source, R.id.grp_menu_input, "field 'grpInputRoot'", RelativeLayout.class);
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_menu_input, "field 'etInput'", TapEditText.class);
    target.vEmoji = finder.findRequiredViewAsType(source, R.id.v_emoji, "field 'vEmoji'", EmojiView.class);
    view = finder.findRequiredView(source, R.id.iv_emoji_indicator, "field 'ivEmojiIndicator' and method 'onEmojiIndicatorClick'");
    target.ivEmojiIndicator = finder.castView(view, R.id.iv_emoji_indicator, "field 'ivEmojiIndicator'", ImageView.class);
    view2131624510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmojiIndicatorClick(p0);
      }
    });
    target.lvTm = finder.findRequiredViewAsType(source, R.id.lv_dm, "field 'lvTm'", ListView.class);
    // btn_menu_send is bound only for its click: no target field holds it, and only the private
    // field keeps it for unbind.
    view = finder.findRequiredView(source, R.id.btn_menu_send, "method 'onSendMenuClick'");
    view2131624508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMenuClick(p0);
      }
    });
  }

  /**
   * Target fields are nulled before the listeners are removed, and target is cleared last, so a
   * repeated call hits the IllegalStateException instead of calling setOnClickListener on null
   * fields.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPlayCnt = null;
    target.btnClose = null;
    target.btnMenuSwitch = null;
    target.btnRightMenu = null;
    target.grpMenuRoot = null;
    target.grpInputRoot = null;
    target.etInput = null;
    target.vEmoji = null;
    target.ivEmojiIndicator = null;
    target.lvTm = null;

    view2131624506.setOnClickListener(null);
    view2131624506 = null;
    view2131624502.setOnClickListener(null);
    view2131624502 = null;
    view2131624503.setOnClickListener(null);
    view2131624503 = null;
    view2131624510.setOnClickListener(null);
    view2131624510 = null;
    view2131624508.setOnClickListener(null);
    view2131624508 = null;

    this.target = null;
  }
}
