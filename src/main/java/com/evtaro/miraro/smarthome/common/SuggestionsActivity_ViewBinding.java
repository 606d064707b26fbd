/*
 * Binds the feedback screen's two toolbar text views and its input field to a view tree and clears
 * them again. The submit button is looked up only to attach a debounced click listener that calls
 * the activity's no-argument onViewClicked. unbind clears the fields and detaches that listener,
 * and it throws if it is called a second time.
 */
package com.evtaro.miraro.smarthome.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SuggestionsActivity_ViewBinding implements Unbinder {
    private SuggestionsActivity activity;
    /**
     * The submit button has no field on the activity, so this reference is the only way unbind can
     * reach it to remove the listener.
     */
    private View submitView;

    public SuggestionsActivity_ViewBinding(final SuggestionsActivity activity, View source) {
        this.activity = activity;
        activity.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
        activity.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        activity.activitySuggestionEt = Utils.findRequiredViewAsType(source, R.id.activity_suggestion_et, "field 'activitySuggestionEt'", EditText.class);
        // The description names only the method because this id backs no field, only the click
        // handler.
        View view = Utils.findRequiredView(source, R.id.activity_suggestion_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The tapped view is dropped, because SuggestionsActivity.onViewClicked takes no
                // argument.
                activity.onViewClicked();
            }
        });
    }

    public void unbind() {
        SuggestionsActivity activity = this.activity;
        // The activity reference is cleared on the first successful call, so a repeat unbind fails
        // here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.homeBack = null;
            activity.toolbarTitle = null;
            activity.activitySuggestionEt = null;
            // Detaching the listener releases the anonymous listener's captured reference to the
            // activity.
            this.submitView.setOnClickListener((View.OnClickListener) null);
            this.submitView = null;
        }
    }
}
