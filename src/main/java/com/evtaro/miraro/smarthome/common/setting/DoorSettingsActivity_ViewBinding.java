/*
 * Connects DoorSettingsActivity's layout to its fields and click handlers. The constructor looks
 * up each required view in source and stores it in the matching activity field. It also gives six
 * rows debouncing click listeners that call the activity's handlers. Those six views are kept here
 * so that unbind can detach their listeners. unbind clears the activity's view fields and these
 * references, and a second call throws.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DoorSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private DoorSettingsActivity target;

  private View noteView;
  private View toneView;
  private View volumeView;
  private View syncView;
  private View delView;
  private View devicePaceView;

  public DoorSettingsActivity_ViewBinding(final DoorSettingsActivity target, View source) {
    this.target = target;

    // Reused for each clickable row, and each row is also saved to its own field for unbind.
    View view;
    // The string argument names the field in the error message that findRequiredViewAsType raises
    // when the id is absent or has a different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.tvNoteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'tvNoteContent'", TextView.class);
    target.tvToneLanguage = Utils.findRequiredViewAsType(source, R.id.tv_tone_language, "field 'tvToneLanguage'", TextView.class);
    target.tvVolumeLevel = Utils.findRequiredViewAsType(source, R.id.tv_volume_level, "field 'tvVolumeLevel'", TextView.class);
    target.tvVerName = Utils.findRequiredViewAsType(source, R.id.tv_ver_name, "field 'tvVerName'", TextView.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.text_device_name_label2, "field 'textArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_note, "method 'onNoteClick'");
    noteView = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNoteClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_tone, "method 'onToneClick'");
    toneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToneClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_volume, "method 'onVolumeClick'");
    volumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onVolumeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sync, "method 'onSyncClick'");
    syncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSyncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_del, "method 'onDelClick'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDelClick(v);
      }
    });
    // This row calls onNameClicked, which opens the area picker, not the rename dialog.
    view = Utils.findRequiredView(source, R.id.layout_device_pace, "method 'onNameClicked'");
    devicePaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNameClicked();
      }
    });
  }

  @Override public void unbind() {
    // Copying target to a local before clearing it lets the method detect a repeated call and
    // still null the activity's fields.
    DoorSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.homeBack = null;
    target.tvNoteContent = null;
    target.tvToneLanguage = null;
    target.tvVolumeLevel = null;
    target.tvVerName = null;
    target.textArea = null;

    // Listeners are removed before the references are dropped, so the rows no longer point back to
    // the activity.
    noteView.setOnClickListener(null);
    noteView = null;
    toneView.setOnClickListener(null);
    toneView = null;
    volumeView.setOnClickListener(null);
    volumeView = null;
    syncView.setOnClickListener(null);
    syncView = null;
    delView.setOnClickListener(null);
    delView = null;
    devicePaceView.setOnClickListener(null);
    devicePaceView = null;
  }
}
