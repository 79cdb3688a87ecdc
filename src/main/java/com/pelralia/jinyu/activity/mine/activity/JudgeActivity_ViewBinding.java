/*
 * Binds a JudgeActivity's six views from the source view. Clicks on the back and submit views go
 * to onViewClicked through debouncing listeners. Text changes in the review field go to
 * onTextChanged through a TextWatcher whose other two callbacks do nothing. References to the
 * listened-to views and to the watcher are kept so unbind can detach exactly what was attached.
 * unbind clears the activity's fields and fails if it is called a second time.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class JudgeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is what marks the bindings as already cleared.
   */
  private JudgeActivity target;

  private View ivBackView;

  private View idEtView;

  /**
   * removeTextChangedListener needs this same instance, so it is stored rather than recreated at
   * unbind.
   */
  private TextWatcher idEtWatcher;

  private View btnAppointmentView;

  public JudgeActivity_ViewBinding(final JudgeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step; it is used for views that need only a
    // field and no listener.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_et, "field 'idEt' and method 'onTextChanged'");
    target.idEt = Utils.castView(view, R.id.id_et, "field 'idEt'", TextInputEditText.class);
    idEtView = view;
    // Only onTextChanged forwards anything, and it passes along the same four arguments the
    // activity's handler declares.
    idEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(idEtWatcher);
    target.layoutTextinput = Utils.findRequiredViewAsType(source, R.id.layout_textinput, "field 'layoutTextinput'", TextInputLayout.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'onViewClicked'");
    target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    btnAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    JudgeActivity target = this.target;
    // The guard makes a second unbind throw instead of dereferencing a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.idEt = null;
    target.layoutTextinput = null;
    target.rbRating = null;
    target.btnAppointment = null;

    // Each listener and the watcher are detached from their views before the references are
    // dropped, so the views stop calling into the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ((TextView) idEtView).removeTextChangedListener(idEtWatcher);
    idEtWatcher = null;
    idEtView = null;
    btnAppointmentView.setOnClickListener(null);
    btnAppointmentView = null;
  }
}
