/*
 * Binds AirPurifierHelpActivity's seven views, all of them clickable, and sends every click to its
 * one onViewClicked method. For each id the constructor finds the view in source, casts it to
 * ImageButton or RelativeLayout and assigns the activity field. It also stores the same view in a
 * private field and installs a debouncing listener. unbind reverses this once: it drops the target
 * reference, nulls the seven activity fields, then removes the seven listeners through the stored
 * views. Calling unbind again throws.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AirPurifierHelpActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null marks that unbind has already run.
   */
  private AirPurifierHelpActivity target;

  /**
   * One stored view per clickable id, kept only so unbind can clear its listener.
   */
  private View backBtnView;

  private View useTutorialsRlView;

  private View filterReplacementTutorialRlView;

  private View safetyKnowledgeRlView;

  private View maintenanceKnowledgeRlView;

  private View commonProblemRlView;

  private View contactInformationRlView;

  public AirPurifierHelpActivity_ViewBinding(final AirPurifierHelpActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing from source; the quoted text appears in
    // that message.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    // The layout widget must be an ImageButton to match mBackBtn's type, or castView throws.
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
    backBtnView = view;
    // Debouncing drops a second tap that arrives before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler gets the clicked view and tells the rows apart by its id.
        target.onViewClicked(clickedView);
      }
    });
    // The six help rows repeat the same find, cast, store and listen steps. A row added to the
    // activity's OnClick list needs all four steps here and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.use_tutorials_rl, "field 'mUseTutorialsRl' and method 'onViewClicked'");
    target.mUseTutorialsRl = Utils.castView(view, R.id.use_tutorials_rl, "field 'mUseTutorialsRl'", RelativeLayout.class);
    useTutorialsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_replacement_tutorial_rl, "field 'mFilterReplacementTutorialRl' and method 'onViewClicked'");
    target.mFilterReplacementTutorialRl = Utils.castView(view, R.id.filter_replacement_tutorial_rl, "field 'mFilterReplacementTutorialRl'", RelativeLayout.class);
    filterReplacementTutorialRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.safety_knowledge_rl, "field 'mSafetyKnowledgeRl' and method 'onViewClicked'");
    target.mSafetyKnowledgeRl = Utils.castView(view, R.id.safety_knowledge_rl, "field 'mSafetyKnowledgeRl'", RelativeLayout.class);
    safetyKnowledgeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.maintenance_knowledge_rl, "field 'mMaintenanceKnowledgeRl' and method 'onViewClicked'");
    target.mMaintenanceKnowledgeRl = Utils.castView(view, R.id.maintenance_knowledge_rl, "field 'mMaintenanceKnowledgeRl'", RelativeLayout.class);
    maintenanceKnowledgeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_problem_rl, "field 'mCommonProblemRl' and method 'onViewClicked'");
    target.mCommonProblemRl = Utils.castView(view, R.id.common_problem_rl, "field 'mCommonProblemRl'", RelativeLayout.class);
    commonProblemRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_information_rl, "field 'mContactInformationRl' and method 'onViewClicked'");
    target.mContactInformationRl = Utils.castView(view, R.id.contact_information_rl, "field 'mContactInformationRl'", RelativeLayout.class);
    contactInformationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AirPurifierHelpActivity target = this.target;
    // Guard against a second unbind, which would otherwise null fields of an already released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first; the views themselves stay reachable through the stored
    // fields used below.
    target.mBackBtn = null;
    target.mUseTutorialsRl = null;
    target.mFilterReplacementTutorialRl = null;
    target.mSafetyKnowledgeRl = null;
    target.mMaintenanceKnowledgeRl = null;
    target.mCommonProblemRl = null;
    target.mContactInformationRl = null;

    // Each listener is removed so the view no longer holds the anonymous listener that references
    // the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    useTutorialsRlView.setOnClickListener(null);
    useTutorialsRlView = null;
    filterReplacementTutorialRlView.setOnClickListener(null);
    filterReplacementTutorialRlView = null;
    safetyKnowledgeRlView.setOnClickListener(null);
    safetyKnowledgeRlView = null;
    maintenanceKnowledgeRlView.setOnClickListener(null);
    maintenanceKnowledgeRlView = null;
    commonProblemRlView.setOnClickListener(null);
    commonProblemRlView = null;
    contactInformationRlView.setOnClickListener(null);
    // After this last assignment the binding holds no view or activity references.
    contactInformationRlView = null;
  }
}
