// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.raise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Butter Knife's binder for SectionManagerActivity. bind constructs its ViewBinding against source
 * and returns it as the Unbinder.
 */
public final class SectionManagerActivity_ViewBinder implements ViewBinder<SectionManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, SectionManagerActivity target, Object source) {
    return new SectionManagerActivity_ViewBinding<>(target, finder, source);
  }
}
