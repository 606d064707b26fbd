/*
 * Lets a signed-in user send free-text feedback. A submit tap trims the text and shows a toast if
 * nothing is left. Otherwise it starts the BaseActivity countdown, shows a loading dialog and
 * posts the user's openid and the text through the shared Volley request queue. Both the success
 * and error callbacks dismiss the dialog and cancel the countdown. A response code of 1 clears the
 * input and reports success, any other code shows the server's message, and a network error shows
 * a failure text.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import lib.tools.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class SuggestionsActivity extends BaseActivity {
    /**
     * Static entry point that works from any Context, with no extras attached.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SuggestionsActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.activity_suggestion_submit)
    public void onViewClicked() {
        // Trimming makes whitespace-only input count as empty, for example "   " becomes "" and
        // only triggers the toast.
        String suggestion = activitySuggestionEt.getText().toString().trim();
        if (TextUtils.isEmpty(suggestion)) {
            Toast.makeText(this, this.getResources().getString(R.string.my_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown and dialog start before the request is queued, and each callback below
        // cancels and dismisses them.
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);

        submitFeedback(suggestion);
    }

    private void submitFeedback(String suggestion) {
        // Reads openid from the author preferences, falling back to the given default when the key
        // is absent.
        String openId = SmartSharedPreferences.getSharedPreferencesAuthor(SuggestionsActivity.this).getString("openid", "");
        // Only two entries go in, so the initial capacity of 16 never needs to grow.
        Map<String, String> map = new HashMap<>(16);
        map.put("openId", openId);
        map.put("content", suggestion);

        // The map is not sent as is; it is passed through DDImpConstants.getSign, and that result
        // goes to AuthorPostRequest together with the literal "1".
        AuthorPostRequest mRequest_submitFeedback = new AuthorPostRequest(this, "https://feedback-host.example/v2/authorized_api/smarthome/feedBack", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage response) {
                Logger.log("SuggestionsActivity", "submitOption()---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                dismissLoading();
                cancelCountdown();

                // Only code 1 counts as success; every other code is shown to the user as the
                // server's message.
                if (response.getCode() == 1) {
                    // 清除当前页面输入内容
                    activitySuggestionEt.setText("");
                    showToast(getResources().getString(R.string.global_submit_success));
                } else {
                    showToast(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path repeats the success path's cleanup, so the loading dialog and
                // countdown end whichever way the request fails.
                dismissLoading();
                cancelCountdown();
                showToast(getResources().getString(R.string.global_submit_fail));
                Log.e("SuggestionsActivity", error.toString());
            }
        }, DDImpConstants.getSign(map), "1");

        // The request is only built above; nothing is sent until it is added to the shared queue
        // here.
        SingleRequestQueue.getInstance(this).addQueue(mRequest_submitFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initView() {
        initToolbar();
    }

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.my_advice));
    }

    /**
     * These fields are filled in by the generated binding class, not by this activity.
     */
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_suggestion_et)
    EditText activitySuggestionEt;
}
