/*
 * Connects a LiveController to its views: the constructor looks up each required view in source
 * through the Finder, stores it in the target's fields and routes clicks on five views to target
 * methods, while unbind clears those fields and listeners. Views that get listeners are also kept
 * in this object's own fields so unbind can detach them. unbind can run only once; a second call
 * throws.
 */
package ucux.live.share.live;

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
  /**
   * Set in the constructor and nulled at the end of unbind; null means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * This and the next four fields each keep a view that got a click listener, so unbind can remove
   * it after the target's fields are nulled.
   */
  private View view2131624506;

  private View view2131624502;

  private View view2131624503;

  private View view2131624510;

  private View view2131624508;

  public LiveController_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The findRequiredView calls fail if the id is absent from source; the quoted text names the
    // field or method for that failure message.
    target.tvPlayCnt = finder.findRequiredViewAsType(source, R.id.tv_play_cnt, "field 'tvPlayCnt'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseClick'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    view2131624506 = view;
    // A debouncing listener drops clicks that arrive too soon after a previous one, so rapid
    // repeat taps call onCloseClick once.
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
    // The send button is bound only to onSendMenuClick; the target has no field for it, so
    // view2131624508 is the only reference unbind can use to clear its listener.
    view = finder.findRequiredView(source, R.id.btn_menu_send, "method 'onSendMenuClick'");
    view2131624508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMenuClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on the already nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the views, so the controller no longer
    // holds the view hierarchy.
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

    // Removing the anonymous listeners, which each capture target, keeps the views from holding
    // the controller reachable.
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

    // Marks the binding as cleared for the guard at the top of unbind.
    this.target = null;
  }
}
