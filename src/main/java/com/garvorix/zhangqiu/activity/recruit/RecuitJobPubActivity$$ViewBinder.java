/*
 * Attaches the activity's layout views to its fields and sends their clicks to one handler. bind
 * goes through thirty view ids in a fixed sequence. For each id it looks the view up in the given
 * source, casts it to the field's widget type and stores it on the target. For thirteen of those
 * views it also installs a click listener that calls the target's onViewClicked with the clicked
 * view. unbind later clears the same thirty fields. bind must run after the layout is inflated and
 * before any code on the target reads these fields.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it. Every assignment
 * goes through the target's package-visible fields, so the binder has to sit in the activity's
 * package.
 */
public class RecuitJobPubActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.recruit.RecuitJobPubActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener. The lookup result is kept here
    // so the same instance is cast into the field and then receives setOnClickListener.
    View view;
    // findRequiredView throws an exception built from this description text when the id is absent
    // from the source. A layout missing any of these ids therefore stops binding at the first
    // missing one, rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onViewClicked'");
    // castView also reports a wrong widget type using the id and description. The field's declared
    // type must match the widget used for this id in the layout.
    target.cancel_tv = (TextView) finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    // The debouncing listener filters out rapid repeat taps before doClick is reached. This helps
    // keep quick double taps from opening two popups or sending a publish request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards to the same method, which tells the sources apart by the clicked
        // view's id. A new clickable view therefore needs a case in that method as well as a
        // listener here.
        target.onViewClicked(clicked);
      }
    });
    // Views that only need a field are looked up and cast in a single expression, without going
    // through the shared local.
    target.sv = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv, "field 'sv'"), R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.sel_iv, "field 'sel_iv' and method 'onViewClicked'");
    target.sel_iv = (ImageView) finder.castView(view, R.id.sel_iv, "field 'sel_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Cast to TextView to match the field. The activity rewrites this text each time the posting
    // mode is toggled.
    target.tip_top_iv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tip_top_iv, "field 'tip_top_iv'"), R.id.tip_top_iv, "field 'tip_top_iv'");
    target.recuit_work_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.recuit_work_et, "field 'recuit_work_et'"), R.id.recuit_work_et, "field 'recuit_work_et'");
    view = finder.findRequiredView(source, R.id.recuit_work_cl, "field 'recuit_work_cl' and method 'onViewClicked'");
    target.recuit_work_cl = (ConstraintLayout) finder.castView(view, R.id.recuit_work_cl, "field 'recuit_work_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recuit_exprise_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recuit_exprise_val_tv, "field 'recuit_exprise_val_tv'"), R.id.recuit_exprise_val_tv, "field 'recuit_exprise_val_tv'");
    view = finder.findRequiredView(source, R.id.recuit_exprise_cl, "field 'recuit_exprise_cl' and method 'onViewClicked'");
    target.recuit_exprise_cl = (ConstraintLayout) finder.castView(view, R.id.recuit_exprise_cl, "field 'recuit_exprise_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recuit_educat_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recuit_educat_val_tv, "field 'recuit_educat_val_tv'"), R.id.recuit_educat_val_tv, "field 'recuit_educat_val_tv'");
    view = finder.findRequiredView(source, R.id.recuit_educat_cl, "field 'recuit_educat_cl' and method 'onViewClicked'");
    target.recuit_educat_cl = (ConstraintLayout) finder.castView(view, R.id.recuit_educat_cl, "field 'recuit_educat_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recuit_salary_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recuit_salary_val_tv, "field 'recuit_salary_val_tv'"), R.id.recuit_salary_val_tv, "field 'recuit_salary_val_tv'");
    target.recuit_place_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recuit_place_val_tv, "field 'recuit_place_val_tv'"), R.id.recuit_place_val_tv, "field 'recuit_place_val_tv'");
    view = finder.findRequiredView(source, R.id.recuit_salary_cl, "field 'recuit_salary_cl' and method 'onViewClicked'");
    target.recuit_salary_cl = (ConstraintLayout) finder.castView(view, R.id.recuit_salary_cl, "field 'recuit_salary_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.recuit_place_cl, "field 'recuit_place_cl' and method 'onViewClicked'");
    target.recuit_place_cl = (ConstraintLayout) finder.castView(view, R.id.recuit_place_cl, "field 'recuit_place_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Container for the rows that are read when the activity is in mode 4. The activity shows it
    // and hides job_lr, or the reverse, when the mode is toggled.
    target.recuit_lr = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recuit_lr, "field 'recuit_lr'"), R.id.recuit_lr, "field 'recuit_lr'");
    target.job_work_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.job_work_et, "field 'job_work_et'"), R.id.job_work_et, "field 'job_work_et'");
    view = finder.findRequiredView(source, R.id.job_work_cl, "field 'job_work_cl' and method 'onViewClicked'");
    target.job_work_cl = (ConstraintLayout) finder.castView(view, R.id.job_work_cl, "field 'job_work_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.job_statu_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.job_statu_val_tv, "field 'job_statu_val_tv'"), R.id.job_statu_val_tv, "field 'job_statu_val_tv'");
    view = finder.findRequiredView(source, R.id.job_statu_cl, "field 'job_statu_cl' and method 'onViewClicked'");
    target.job_statu_cl = (ConstraintLayout) finder.castView(view, R.id.job_statu_cl, "field 'job_statu_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.job_exprise_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.job_exprise_val_tv, "field 'job_exprise_val_tv'"), R.id.job_exprise_val_tv, "field 'job_exprise_val_tv'");
    view = finder.findRequiredView(source, R.id.job_exprise_cl, "field 'job_exprise_cl' and method 'onViewClicked'");
    target.job_exprise_cl = (ConstraintLayout) finder.castView(view, R.id.job_exprise_cl, "field 'job_exprise_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.job_educat_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.job_educat_val_tv, "field 'job_educat_val_tv'"), R.id.job_educat_val_tv, "field 'job_educat_val_tv'");
    view = finder.findRequiredView(source, R.id.job_educat_cl, "field 'job_educat_cl' and method 'onViewClicked'");
    target.job_educat_cl = (ConstraintLayout) finder.castView(view, R.id.job_educat_cl, "field 'job_educat_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.job_salary_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.job_salary_val_tv, "field 'job_salary_val_tv'"), R.id.job_salary_val_tv, "field 'job_salary_val_tv'");
    view = finder.findRequiredView(source, R.id.job_salary_cl, "field 'job_salary_cl' and method 'onViewClicked'");
    target.job_salary_cl = (ConstraintLayout) finder.castView(view, R.id.job_salary_cl, "field 'job_salary_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Counterpart of recuit_lr, holding the rows read in mode 5. After a toggle, only one of the
    // two containers is visible.
    target.job_lr = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.job_lr, "field 'job_lr'"), R.id.job_lr, "field 'job_lr'");
    target.exprise_bom_val_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.exprise_bom_val_et, "field 'exprise_bom_val_et'"), R.id.exprise_bom_val_et, "field 'exprise_bom_val_et'");
    // The publish button is wired the same way as the row containers. Its click reaches the shared
    // handler, which picks the request to send from the activity's current mode.
    view = finder.findRequiredView(source, R.id.recuit_pub_ib, "field 'recuit_pub_ib' and method 'onViewClicked'");
    target.recuit_pub_ib = (Button) finder.castView(view, R.id.recuit_pub_ib, "field 'recuit_pub_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The text loaded here from the layout is later replaced by a styled copy. That copy uses a
    // fixed span range, so the text must have at least 24 characters.
    target.recuit_rule_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recuit_rule_tv, "field 'recuit_rule_tv'"), R.id.recuit_rule_tv, "field 'recuit_rule_tv'");
    target.exprise_bom_til_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exprise_bom_til_tv, "field 'exprise_bom_til_tv'"), R.id.exprise_bom_til_tv, "field 'exprise_bom_til_tv'");
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay attached to their views, and each
   * still holds the target it captured.
   */
  @Override
  public void unbind(T target) {
    // Fields are nulled in the same sequence bind assigned them. A field added to bind needs a
    // matching line here to be released.
    target.cancel_tv = null;
    target.sv = null;
    target.sel_iv = null;
    target.tip_top_iv = null;
    target.recuit_work_et = null;
    target.recuit_work_cl = null;
    target.recuit_exprise_val_tv = null;
    target.recuit_exprise_cl = null;
    target.recuit_educat_val_tv = null;
    target.recuit_educat_cl = null;
    target.recuit_salary_val_tv = null;
    target.recuit_place_val_tv = null;
    target.recuit_salary_cl = null;
    target.recuit_place_cl = null;
    target.recuit_lr = null;
    target.job_work_et = null;
    target.job_work_cl = null;
    target.job_statu_val_tv = null;
    target.job_statu_cl = null;
    target.job_exprise_val_tv = null;
    target.job_exprise_cl = null;
    target.job_educat_val_tv = null;
    target.job_educat_cl = null;
    target.job_salary_val_tv = null;
    target.job_salary_cl = null;
    target.job_lr = null;
    target.exprise_bom_val_et = null;
    target.recuit_pub_ib = null;
    target.recuit_rule_tv = null;
    target.exprise_bom_til_tv = null;
  }
}
