// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

public final class PaymentConfirmActivity_ViewBinder implements ViewBinder<PaymentConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, PaymentConfirmActivity target, Object source) {
    // Returns a new PaymentConfirmActivity_ViewBinding built from the activity, the finder and the
    // source as the Unbinder for this binding.
    return new PaymentConfirmActivity_ViewBinding<>(target, finder, source);
  }
}
