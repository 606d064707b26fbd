/*
 * A dialog fragment shown at the bottom of the screen that lists SwitchControlBean items parsed
 * from a JSON argument, with one marked as selected by name. newInstance stores the arguments,
 * onCreate builds and fills the adapter, onCreateView binds the RecyclerView to it, and onStart
 * makes the window full-width, bottom-aligned and animated. An item click passes the adapter's
 * selected control to the listener and then dismisses.
 */
package com.evtaro.miraro.smarthome.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DividerItemDecoration;
import com.evtaro.miraro.smarthome.adapter.expand.ExSwitchControlObjAdapter;
import com.evtaro.miraro.smarthome.bean.SwitchControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开关控制点击的controlObj
 *
 */
public  class SwitchControlObjDialog extends DialogFragment {

	private Activity activity;

	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;

	private ExSwitchControlObjAdapter adapter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context has to be an Activity, otherwise this cast throws.
		activity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new ExSwitchControlObjAdapter(new ArrayList<>(), 0);
		// Without arguments the adapter stays empty and nothing is selected.
		if(getArguments() != null){
			String lst = getArguments().getString("lst");
			String name = getArguments().getString("name");
			// lst is expected to be a JSON array of SwitchControlBean, as passed to newInstance.
			List<SwitchControlBean> controls = JSON.parseArray(lst, SwitchControlBean.class);
			adapter.addControls(controls);
			// The selection is applied after the items are added, so the name can match one of
			// them.
			adapter.selectByName(name);//当前选中项
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.switch_control_obj_bottom_fragment, container, false);
		// The generated binding fills mRecyclerView here, and it has to run before the
		// RecyclerView is used below.
		ButterKnife.bind(this, v);

		mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		mRecyclerView.setAdapter(adapter);
		adapter.setItemClickListener(new ExSwitchControlObjAdapter.SwitchControlItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The position argument is not read; the bean comes from the adapter's own
				// selection. The dialog closes even when no listener is set.
				if(listener != null){
					SwitchControlBean mSelectedBean = adapter.getSelectedControl();
					listener.onBeanSelected(mSelectedBean);
				}
				dismiss();	
			}
		});
		return v;
	}

	public static SwitchControlObjDialog newInstance(String lst, String name) {
		SwitchControlObjDialog dialog = new SwitchControlObjDialog();
		Bundle bundle = new Bundle();
		bundle.putString("lst", lst);
		bundle.putString("name", name);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();

		// getDialog returns null when the fragment is not shown as a dialog, and the resulting
		// exception is caught and logged.
		try {
			Window win = getDialog().getWindow();
			if(win != null){
				WindowManager.LayoutParams winParams = win.getAttributes();
				// A transparent window background lets only the inflated layout show.
				winParams.gravity = Gravity.BOTTOM;
				winParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				winParams.windowAnimations = R.style.BottomDialogAnimation;
				win.setAttributes(winParams);
				int backgroundColor = ContextCompat.getColor(getActivity(), android.R.color.transparent);
				win.setBackgroundDrawable(new ColorDrawable(backgroundColor));
			}
		}catch (NullPointerException e){
			e.printStackTrace();
		}


	}

	///////////////////////////////////////////////////////////////////////////
	// Call Back
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * 自定义interface
	 * 回调
	 */
	public interface OnBeanSelectedListener{
		public void onBeanSelected(SwitchControlBean bean);
	}
	
	/**
	 * Held only in memory, not in the arguments, so a fragment recreated by the system has no
	 * listener until setListener is called again.
	 */
	private OnBeanSelectedListener listener;
	
	public void setListener(OnBeanSelectedListener listener){
		this.listener = listener;	
	}
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		this.activity=activity;
	}

}
