/*
 * Connects WaterCleanerActivity's view fields and click handling to an inflated layout. The
 * constructor looks up each view in source by id, casts it to the declared widget type and stores
 * it in the activity's field. Views that take clicks also get a DebouncingOnClickListener that
 * forwards to the activity's single onViewClicked. The ten clickable views are kept in this object
 * so unbind can later detach their listeners. Construct it only after source holds these ids, and
 * call unbind exactly once before the activity is discarded; a second call throws.
 */
package com.pelralia.jinyu.activity.device.watercleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.widget.ColorfulRingView;
import com.pelralia.jinyu.widget.GradientWaveView;

public class WaterCleanerActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets this to null, and a null value marks the
     * binding as already cleared.
     */
    private WaterCleanerActivity target;

    /**
     * Views that carry a listener are kept here because unbind must reach them even when the
     * activity has no field for them, as with iv_back and the four rl_ rows.
     */
    private View ivMoreView;
    private View ivStatisticsView;
    private View intelligentWashView;
    private View waterIconView;
    private View problemTipsView;
    private View ivBackView;
    private View rlPpView;
    private View rlC1View;
    private View rlC2View;
    private View rlRoView;

    public WaterCleanerActivity_ViewBinding(final WaterCleanerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id; the description text goes
        // into that error so it names the field and method involved.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        // castView throws if the view found is not an ImageView, so the layout element type must
        // match the field type.
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        // Repeat clicks that arrive before the debouncer re-enables itself on the main thread are
        // dropped, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same handler, so the activity must tell them
                // apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_statistics, "field 'ivStatistics' and method 'onViewClicked'");
        target.ivStatistics = Utils.castView(view, R.id.iv_statistics, "field 'ivStatistics'", ImageView.class);
        ivStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // For views without a click handler, findRequiredViewAsType does the lookup and the cast
        // in one step, with the same throw-on-missing and throw-on-wrong-type rules.
        target.tvPp = Utils.findRequiredViewAsType(source, R.id.tv_pp, "field 'tvPp'", TextView.class);
        // The four ring views must be ColorfulRingView instances in the layout, or the cast fails
        // when the binding is built.
        target.ppFilterValue = Utils.findRequiredViewAsType(source, R.id.pp_filter_value, "field 'ppFilterValue'", ColorfulRingView.class);
        target.c1FilterValue = Utils.findRequiredViewAsType(source, R.id.c1_filter_value, "field 'c1FilterValue'", ColorfulRingView.class);
        target.c2FilterValue = Utils.findRequiredViewAsType(source, R.id.c2_filter_value, "field 'c2FilterValue'", ColorfulRingView.class);
        target.roFilterValue = Utils.findRequiredViewAsType(source, R.id.ro_filter_value, "field 'roFilterValue'", ColorfulRingView.class);
        target.tvC1 = Utils.findRequiredViewAsType(source, R.id.tv_c1, "field 'tvC1'", TextView.class);
        target.tvC2 = Utils.findRequiredViewAsType(source, R.id.tv_c2, "field 'tvC2'", TextView.class);
        target.tvRo = Utils.findRequiredViewAsType(source, R.id.tv_ro, "field 'tvRo'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.intelligent_wash, "field 'intelligentWash' and method 'onViewClicked'");
        target.intelligentWash = Utils.castView(view, R.id.intelligent_wash, "field 'intelligentWash'", ImageView.class);
        intelligentWashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id looked up and the field name differ here, so renaming one does not rename the
        // other; the id in the layout is what must match.
        target.rawWaterTds = Utils.findRequiredViewAsType(source, R.id.tv_yuan_water_tds, "field 'rawWaterTds'", TextView.class);
        target.purifiedWaterTds = Utils.findRequiredViewAsType(source, R.id.tv_chun_water_tds, "field 'purifiedWaterTds'", TextView.class);
        target.gradientWaveView = Utils.findRequiredViewAsType(source, R.id.gradient_wave_view, "field 'gradientWaveView'", GradientWaveView.class);
        // The field is typed LinearLayout, so ll_water_clear must be a LinearLayout or a subclass
        // of it.
        target.topContainer = Utils.findRequiredViewAsType(source, R.id.ll_water_clear, "field 'topContainer'", LinearLayout.class);
        target.purifySpeedLabel = Utils.findRequiredViewAsType(source, R.id.purify_speed_label, "field 'purifySpeedLabel'", TextView.class);
        target.purifySpeedNumber = Utils.findRequiredViewAsType(source, R.id.purify_speed_number, "field 'purifySpeedNumber'", TextView.class);
        target.purifySpeedUnit = Utils.findRequiredViewAsType(source, R.id.purify_speed_unit, "field 'purifySpeedUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.water_icon, "field 'waterIcon' and method 'onViewClicked'");
        target.waterIcon = Utils.castView(view, R.id.water_icon, "field 'waterIcon'", ImageView.class);
        waterIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_trouble_tips, "field 'problemTips' and method 'onViewClicked'");
        target.problemTips = Utils.castView(view, R.id.iv_trouble_tips, "field 'problemTips'", ImageView.class);
        problemTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", TextView.class);
        target.washLabel = Utils.findRequiredViewAsType(source, R.id.wash_label, "field 'washLabel'", TextView.class);
        // iv_back is bound for its click only: the activity has no field for it, so the only
        // reference kept is ivBackView.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four rl_ rows are also click-only; each forwards to onViewClicked just like the
        // views that have fields.
        view = Utils.findRequiredView(source, R.id.rl_pp, "method 'onViewClicked'");
        rlPpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_c1, "method 'onViewClicked'");
        rlC1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_c2, "method 'onViewClicked'");
        rlC2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ro, "method 'onViewClicked'");
        rlRoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WaterCleanerActivity target = this.target;
        // Guards against unbinding twice, since every field below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown so any later call hits the guard above.
        this.target = null;

        // After this, the activity's view fields are null, so code that runs after unbind and
        // touches them gets a NullPointerException.
        target.ivMore = null;
        target.ivStatistics = null;
        target.tvPp = null;
        target.ppFilterValue = null;
        target.c1FilterValue = null;
        target.c2FilterValue = null;
        target.roFilterValue = null;
        target.tvC1 = null;
        target.tvC2 = null;
        target.tvRo = null;
        target.tvTitle = null;
        target.intelligentWash = null;
        target.rawWaterTds = null;
        target.purifiedWaterTds = null;
        target.gradientWaveView = null;
        target.topContainer = null;
        target.purifySpeedLabel = null;
        target.purifySpeedNumber = null;
        target.purifySpeedUnit = null;
        target.waterIcon = null;
        target.problemTips = null;
        target.countdown = null;
        target.washLabel = null;

        // Removing each listener drops the anonymous listener, which holds the activity, so the
        // views no longer keep the activity reachable.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivStatisticsView.setOnClickListener(null);
        ivStatisticsView = null;
        intelligentWashView.setOnClickListener(null);
        intelligentWashView = null;
        waterIconView.setOnClickListener(null);
        waterIconView = null;
        problemTipsView.setOnClickListener(null);
        problemTipsView = null;
        // Click-only views have no activity field, so they are released only through these
        // retained references.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlPpView.setOnClickListener(null);
        rlPpView = null;
        rlC1View.setOnClickListener(null);
        rlC1View = null;
        rlC2View.setOnClickListener(null);
        rlC2View = null;
        rlRoView.setOnClickListener(null);
        rlRoView = null;
    }
}
