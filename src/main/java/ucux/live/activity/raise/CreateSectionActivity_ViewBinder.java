// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.raise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * The binder for CreateSectionActivity is stateless, so each bind is independent of the others.
 */
public final class CreateSectionActivity_ViewBinder implements ViewBinder<CreateSectionActivity> {
  @Override
  public Unbinder bind(Finder finder, CreateSectionActivity target, Object source) {
    // Returns a new CreateSectionActivity_ViewBinding made from the target, finder and source, as
    // the Unbinder that belongs to this one bind.
    return new CreateSectionActivity_ViewBinding<>(target, finder, source);
  }
}
