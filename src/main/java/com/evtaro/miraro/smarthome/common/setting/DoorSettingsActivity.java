/*
 * Door lock settings screen for the one device passed in through the "EXTRAS_BEAN" extra by start.
 * Renaming, changing the area and deleting go through SettingPresenterImp, and its results come
 * back in the on...Success and on...Fail callbacks. Lock setting changes, status and firmware
 * queries and clock sync are sent through HywaDoorCommander, and the lock's replies arrive later
 * as XLinkTranslateDataBus events on the main thread. Each lock command first starts the inherited
 * countdown and a loading dialog, and a new command is refused while the countdown runs. A
 * matching reply or the end of the countdown closes the dialog.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.database.IndexDao;
import app.mvp.base.MvpView;
import app.presenter.SettingPresenterImp;
import app.view.AddDeviceView;
import app.view.DeviceCheckCallback;
import app.view.DeviceModifyCallback;
import app.view.EquipmentView;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.ExListBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.BottomFragmentPositionListDialog;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.evtaro.miraro.smarthome.customview.DoorLockLanguageDialog;
import com.evtaro.miraro.smarthome.customview.DoorLockVolumeDialog;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.utils.HywaDoorCommander;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门锁设置页面
 */

public class DoorSettingsActivity extends BaseActivity implements EquipmentView, DeviceModifyCallback, AddDeviceView, DeviceCheckCallback {
  /**
   * Created and attached in initView; the rename and delete handlers check it for null before use.
   */
  private SettingPresenterImp presenter;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.home_back) TextView homeBack;
  @BindView(R.id.tv_note_content) TextView tvNoteContent;
  @BindView(R.id.tv_volume_level) TextView tvVolumeLevel;
  @BindView(R.id.tv_tone_language) TextView tvToneLanguage;
  @BindView(R.id.tv_ver_name) TextView tvVerName;
  /**
   * Current display name, seeded from the bean in initView and replaced as soon as the user
   * submits a new one.
   */
  private String deviceName;
  /**
   * Read from the intent in initView. Its gateway and device uids address every lock command, and
   * its device uid filters incoming replies.
   */
  private IndexCommonDeviceBean.DevicesListBean deviceBean;
  @BindView(R.id.text_device_name_label2) TextView textArea;
  /**
   * Account id read from shared preferences under "openid", or empty if absent; onDeleteSuccess
   * uses it to remove the local device record.
   */
  private String openId;
  protected ExListBean exListBean;
  /**
   * Copied from the bean; 0x05 makes initView skip the status and firmware queries.
   */
  private int venderType = 0x00;

  @Override protected int getLayoutId() {
    return R.layout.activity_door_setttings;
  }

  @Override protected boolean isEventBusEnabled() {
    return true;
  }

  /**
   * Token 8 of a status reply picks the volume label: "01" high, "03" low, "04" mute. Any other
   * value, or fewer than nine tokens, leaves the label unchanged.
   */
  private void updateVolumeLevel(final String[] doorStatus) {
    if (doorStatus.length > 8) {
      if (doorStatus[8].equals("01")) {
        tvVolumeLevel.setText("高");
      } else if (doorStatus[8].equals("03")) {
        tvVolumeLevel.setText("低");
      } else if (doorStatus[8].equals("04")) {
        tvVolumeLevel.setText("静音");
      }
    }
  }

  /**
   * Token 7 picks the language label: "01" English, "00" Chinese. Other values, or fewer than
   * eight tokens, leave the label as it was.
   */
  private void updateToneLanguage(final String[] doorStatus) {
    if (doorStatus.length > 7) {
      if (doorStatus[7].equals("01")) {
        tvToneLanguage.setText("英文");
      } else if (doorStatus[7].equals("00")) {
        tvToneLanguage.setText("中文");
      }
    }
  }

  /**
   * Prefills the dialog only when name is non-empty. An empty entry only shows a toast and keeps
   * the dialog open; otherwise the rename goes to the presenter with the fixed argument 2 and the
   * dialog closes.
   */
  private void showDeviceNameDialog(final String name) {
    EditDialog dialog = new EditDialog(this);
    dialog.setContentCallback(new EditDialog.ContentCallback() {
      @Override public void onContent(String content) {
        Log.e("DoorSettingsActivity", "设备新名字------" + content);
        if (TextUtils.isEmpty(content)) {
          showToast(getString(R.string.setting_device_name_empty));
        } else {
          if (presenter != null) {
            presenter.updateDeviceName(DoorSettingsActivity.this, deviceBean.getDevice_uid(), content, 2);
          }
          // deviceName is stored before the server replies. onModifyNameSuccess then shows and
          // broadcasts this value. On failure the field keeps the new name while the label keeps
          // the old one.
          deviceName = content;
          dialog.dismiss();
        }
      }
    });
    dialog.setTitleText(getString(R.string.setting_device_name));
    if (!TextUtils.isEmpty(name)) {
      dialog.setContent(name);
    }
    dialog.setContentHint(getString(R.string.setting_device_name_hint));
    dialog.show();
    dialog.showKeyboard();
  }

  /**
   * Posts the device uid with the stored deviceName as a TextEvent pair, then shows the name here.
   */
  @Override public void onModifyNameSuccess(final JSONMessage message) {

    showToast(getString(R.string.modify_success));
    TextEvent.postPair(deviceBean.getDevice_uid(), deviceName);
    tvNoteContent.setText(deviceName);
  }

  /**
   * Posts the label's current text through NoticeEvent instead of reading anything from the reply.
   */
  @Override public void onUpdateZoneSuccess(final JSONMessage message) {
    showToast(getString(R.string.modify_success));
    NoticeEvent.post(textArea.getText().toString());
  }

  /**
   * Runs after the server deletes the device: posts the gateway and device uids, removes the
   * record stored under openId, then closes the screen.
   */
  @Override public void onDeleteSuccess(final JSONMessage message) {
    GatewayTextEvent.post(deviceBean.getGateway_uid(), deviceBean.getDevice_uid());
    IndexDao.deleteDevice(this,openId,deviceBean);
    showToast(getString(R.string.delete_success));
    finish();
  }

  /**
   * Prefers the server's message, and falls back to the generic delete-failed string when message
   * is null or its text is empty.
   */
  @Override public void onDeleteFailed(final JSONMessage message) {
    if (message != null && !TextUtils.isEmpty(message.getMsg())) {
      showToast(message.getMsg());
    } else {
      showToast(getString(R.string.delete_fail));
    }
  }

  /**
   * Countdown ran out with no matching reply; after the parent's handling the loading dialog is
   * closed.
   */
  @Override public void onCountdownFinish() {
    super.onCountdownFinish();
    dismissLoading();
  }

  private void setupToolbar() {
    setToolbarTitle(getString(R.string.setting));
    setStatusBarColor(R.color.color17ddb2);
    getToolbar().setBackgroundResource(R.color.color17ddb2);
  }

  @OnClick(R.id.lay_del) void onDelClick(View view) {
    showDeleteDialog();
  }

  @OnClick(R.id.lay_note) void onNoteClick(View view) {
    showDeviceNameDialog(deviceName);
  }

  @Override public void onUpdateZoneFailed(final JSONMessage message) {
    showToast(getString(R.string.modify_fail));
  }

  /**
   * Receives lock replies for every device. Only replies whose field 0 equals this device's uid
   * are used, and those stop the countdown and close the loading dialog. Field 1 selects the reply
   * type and field 3 holds space-separated hex tokens. Any exception, such as a missing field, is
   * printed and dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(XLinkTranslateDataBus xLinkTranslateDataBus) {
    LogUtil.e("DoorSettingsActivity", "--XLinkTranslateDataBus--");
    if (xLinkTranslateDataBus != null) {
      if (TextUtils.isEmpty(xLinkTranslateDataBus.getDoorValue())) {
        return;
      }
      try {
        LogUtil.e("DoorSettingsActivity", "--get-- Value");
        String datString = xLinkTranslateDataBus.getDoorValue();
        String[] backData = HywaDoorCommander.getInstance().parseResponse(datString);
        if (null != backData && backData.length > 0) {
          if (backData[0].equals(deviceBean.getDevice_uid())) {
            dismissLoading();
            cancelCountdown();
            // "21" is a status reply: the language and volume labels are refreshed unless
            // isErrorResponse flags it.
            if (backData[1].equals("21")) {
              final String[] doorStatus = backData[3].split(" ");
              for (String s : doorStatus) {
                Log.i("DoorSettingsActivity", "onEvent status: " + s);
              }
              if (isErrorResponse(doorStatus)) {
                showToast("查询锁状态失败！");
              } else {
                updateToneLanguage(doorStatus);
                updateVolumeLevel(doorStatus);
              }
            } else if (backData[1].equals("24")) {
              final String[] doorVersion = backData[3].split(" ");
              for (String s : doorVersion) {
                Log.i("DoorSettingsActivity", "onEvent version : " + s);
              }
              if (isErrorResponse(doorVersion)) {
                showToast("查询锁固件信息失败！");
              } else {
                StringBuilder sb = new StringBuilder();
                try {
                  // Each token from index 7 on is read as a hex byte and appended as a character,
                  // so "31" becomes 49, the character '1'. A token that fails to parse ends the
                  // loop, and the text built so far is still shown.
                  for (int i = 7; i < doorVersion.length; i++) {
                    int result = Integer.parseInt(doorVersion[i], 16);
                    sb.append((char) result);
                  }
                } catch (Exception e) {
                  Log.e("DoorSettingsActivity", "onEvent: " + e.getMessage());
                }

                tvVerName.setText(sb.toString());
              }
            } else if (backData[1].equals("13")) {
              final String[] doorReturn = backData[3].split(" ");
              if (isErrorResponse(doorReturn)) {
                showToast("设置失败！");
              } else {
                showToast("设置成功！");
              }
            } else if (backData[1].equals("26")) {
              final String[] doorReturn = backData[3].split(" ");
              if (isErrorResponse(doorReturn)) {
                showToast("同步门锁时间失败！");
              } else {
                showToast("同步门锁时间成功！");
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The bean goes in as a Serializable extra under "EXTRAS_BEAN", the key that initView reads.
   */
  public static void start(Context context, IndexCommonDeviceBean.DevicesListBean devicesListBean) {
    Intent intent = new Intent(context, DoorSettingsActivity.class);
    intent.putExtra("EXTRAS_BEAN", devicesListBean);
    context.startActivity(intent);
  }

  /**
   * Order matters: the presenter is attached before the area request, and deviceBean is read
   * before venderType, deviceName and the lock queries use it.
   */
  @Override protected void initView() {
    setupToolbar();
    getToolbar().setBackgroundResource(R.color.color17ddb2);
    if (presenter == null) {
      presenter = new SettingPresenterImp();
    }
    presenter.attachView((MvpView) this);
    // Area data arrives asynchronously in getPositionSuccess.
    presenter.getHomeDeviceAreaInfo(this);
    if (getIntent().hasExtra("EXTRAS_BEAN")) {
      deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("EXTRAS_BEAN");
      textArea.setText(deviceBean.getZone());
    }
    openId = SmartSharedPreferences.getSharedPreferencesAuthor(DoorSettingsActivity.this)
            .getString("openid", "");
    venderType = deviceBean.getVender_type();
    deviceName = deviceBean.getDevice_name();
    if (!TextUtils.isEmpty(deviceName)) {
      tvNoteContent.setText(deviceName);
    }
    // The countdown and loading dialog start even when venderType is 0x05 and no query is sent; in
    // that case only the end of the countdown closes the dialog.
    startCountdown();
    showDialog(getString(R.string.global_loading_tips), true);
    if (venderType != 0x05) {
      HywaDoorCommander.getInstance().queryLockStatus(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "01");
      // The firmware query is posted on homeBack's queue 4000 ms after the status query, under the
      // single countdown started above. A status reply that arrives first already closes the
      // dialog, so the firmware reply then only sets the version label.
      homeBack.postDelayed(new Runnable() {
        @Override public void run() {
          HywaDoorCommander.getInstance().queryFirmwareVersion(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "02");
        }
      }, 4000);
    }
  }

  /**
   * Parses the reply's data as JSON into exListBean, the area list that the picker in
   * onNameClicked is built from.
   */
  @Override public void getPositionSuccess(final JSONMessage message) {
    exListBean = JSON.parseObject(message.getData(), ExListBean.class);
  }

  /**
   * exListBean stays null until getPositionSuccess runs. Until then, tapping only shows a tip.
   */
  @OnClick(R.id.layout_device_pace) public void onNameClicked() {
    if (exListBean != null) {
      // The picker gets the full area list and the bean's zone. The update request sends the
      // numeric device_id as a string, not the uid that the other requests use.
      final BottomFragmentPositionListDialog fragment = BottomFragmentPositionListDialog.newInstance(exListBean, deviceBean.getZone());
      fragment.setAreaSelectedListener(new BottomFragmentPositionListDialog.OnAreaSelectedListener() {
        @Override public void onAreaSelected(ExListBean.AreaBean area) {
          presenter.updateDeviceZone(DoorSettingsActivity.this, deviceBean.getDevice_id() + "", area.getArea());
          // The label changes right away, without waiting for the server. onUpdateZoneSuccess later
          // broadcasts this text.
          textArea.setText(area.getArea());
        }
      });
      fragment.show(getSupportFragmentManager(), "BottomFragmentPositionListDialog");
    } else {
      showToast(getResources().getString(R.string.ex_add_tips4));
    }
  }

  @Override public void onModifyNameFail(final JSONMessage message) {
    if (message != null && !TextUtils.isEmpty(message.getMsg())) {
      showToast(message.getMsg());
    } else {
      showToast(getString(R.string.modify_fail));
    }
  }

  /**
   * Sends the phone's current time in the format built by getCurrentDate. While a countdown runs,
   * a tap only repeats the loading tip.
   */
  @OnClick(R.id.lay_sync) void onSyncClick(View view) {
    if (isCountdownFinished()) {
      startCountdown();
      showDialog(getString(R.string.global_loading_tips), true);
      HywaDoorCommander.getInstance().syncClock(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), getCurrentDate());
    } else {
      showToast(getString(R.string.global_loading_tips));
    }
  }

  /**
   * Dialog codes 257, 258 and 259 send setting "03" with "01", "03" or "04", the same tokens
   * updateVolumeLevel shows as high, low and mute. Other codes do nothing. Each send is gated by
   * the countdown, as in onSyncClick.
   */
  @OnClick(R.id.lay_volume) void onVolumeClick(View view) {
    DoorLockVolumeDialog dialog = DoorLockVolumeDialog.newInstance();
    dialog.setListener(new DoorLockVolumeDialog.VolumeSelectListener() {
      @Override public void onVolumeSelected(int volume) {
        if (volume == 257) {
          if (isCountdownFinished()) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
            HywaDoorCommander.getInstance().changeSetting(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "03", "01");
          } else {
            showToast(getString(R.string.global_loading_tips));
          }
        } else if (volume == 258) {
          if (isCountdownFinished()) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
            HywaDoorCommander.getInstance().changeSetting(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "03", "03");
          } else {
            showToast(getString(R.string.global_loading_tips));
          }
        } else if (volume == 259) {
          if (isCountdownFinished()) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
            HywaDoorCommander.getInstance().changeSetting(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "03", "04");
          } else {
            showToast(getString(R.string.global_loading_tips));
          }
        }
      }
    });
    dialog.show(getSupportFragmentManager(), "DoorLockVolumeDialog");
  }

  /**
   * Codes 257 and 258 send setting "01" with "00" or "01", the tokens updateToneLanguage shows as
   * Chinese and English. Other codes are ignored.
   */
  @OnClick(R.id.lay_tone) void onToneClick(View view) {
    DoorLockLanguageDialog dialog = DoorLockLanguageDialog.newInstance();
    dialog.setListener(new DoorLockLanguageDialog.LanguageSelectListener() {
      @Override public void onLanguageSelected(int level) {
        if (level == 257) {
          if (isCountdownFinished()) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
            HywaDoorCommander.getInstance().changeSetting(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "01", "00");
          } else {
            showToast(getString(R.string.global_loading_tips));
          }
        } else if (level == 258) {
          if (isCountdownFinished()) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
            HywaDoorCommander.getInstance().changeSetting(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "01", "01");
          } else {
            showToast(getString(R.string.global_loading_tips));
          }
        }
      }
    });
    dialog.show(getSupportFragmentManager(), "DoorLockLanguageDialog");
  }

  /**
   * Builds year, month, day, hour, minute and second separated by spaces, with every part but the
   * year padded to two digits. Calendar months start at 0, hence the +1: month index 2 becomes
   * "03", and hour 9 becomes "09".
   */
  private String getCurrentDate() {
    Calendar calendar = Calendar.getInstance();
    StringBuilder builder = new StringBuilder();
    builder.append(calendar.get(Calendar.YEAR)).append(" ");
    builder.append(String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1));
    builder.append(" ");
    builder.append(String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    builder.append(" ");
    builder.append(String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.HOUR_OF_DAY)));
    builder.append(" ");
    builder.append(String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE)));
    builder.append(" ");
    builder.append(String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.SECOND)));
    Log.i("DoorSettingsActivity", "getCurrentDate: " + builder.toString());
    return builder.toString();
  }

  /**
   * A reply counts as an error when it is null, has fewer than two tokens, or its second-to-last
   * token is "FE" in any letter case. For example, tokens "00 FE 1A" give true and "00 00 1A" give
   * false.
   */
  private boolean isErrorResponse(String[] data) {
    if (data == null || data.length < 2) {
      return true;
    }
    Log.i("DoorSettingsActivity", "getDoorStatus " + data[data.length - 2]);
    return data[data.length - 2].equalsIgnoreCase("FE");
  }

  /**
   * Does nothing, so exListBean stays null and onNameClicked keeps showing its tip.
   */
  @Override public void getPositionFail(final JSONMessage message) {

  }

  @Override public void onGatewayVersionSuccess(final JSONMessage message) {
  }

  @Override public void onGatewayVersionFailed(final JSONMessage message) {

  }
  /**
   * On confirm, sends the gateway and device uids to the presenter and closes the dialog. The
   * screen only finishes later, in onDeleteSuccess.
   */
  private void showDeleteDialog() {
    ConfirmDialog dialog = new ConfirmDialog(this);
    dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
      @Override public void onConfirm() {
        if (presenter != null) {
          presenter.deleteEquipment(DoorSettingsActivity.this, deviceBean.getGateway_uid() + "", deviceBean.getDevice_uid());
        }
        dialog.dismiss();
      }
    });
    dialog.setMessage(getString(R.string.delete_device_confirm));
    dialog.show();
  }

}
