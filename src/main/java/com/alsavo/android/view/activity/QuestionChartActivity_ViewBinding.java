/*
 * Connects QuestionChartActivity's seven view fields to views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type, so every id
 * must exist in the layout in use.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alsavo.android.R;
import com.github.mikephil.charting.charts.PieChart;

public class QuestionChartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuestionChartActivity target;

  @UiThread
  public QuestionChartActivity_ViewBinding(QuestionChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionChartActivity_ViewBinding(QuestionChartActivity target, View source) {
    // The superclass binding runs first, so the base activity's own fields are bound before these.
    super(target, source);

    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mChart'", PieChart.class);
    target.rightCTV = Utils.findRequiredViewAsType(source, R.id.right_count, "field 'rightCTV'", TextView.class);
    target.rightPTV = Utils.findRequiredViewAsType(source, R.id.right_percent, "field 'rightPTV'", TextView.class);
    target.wrongCTV = Utils.findRequiredViewAsType(source, R.id.wrong_count, "field 'wrongCTV'", TextView.class);
    target.wrongPTV = Utils.findRequiredViewAsType(source, R.id.wrong_percent, "field 'wrongPTV'", TextView.class);
    target.alreadyCTV = Utils.findRequiredViewAsType(source, R.id.already_count, "field 'alreadyCTV'", TextView.class);
    target.alreadyPTV = Utils.findRequiredViewAsType(source, R.id.already_percent, "field 'alreadyPTV'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionChartActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws. This class's
    // fields are cleared before the superclass unbinds its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.rightCTV = null;
    target.rightPTV = null;
    target.wrongCTV = null;
    target.wrongPTV = null;
    target.alreadyCTV = null;
    target.alreadyPTV = null;

    super.unbind();
  }
}
