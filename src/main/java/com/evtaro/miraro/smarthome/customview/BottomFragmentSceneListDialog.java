/*
 * Bottom sheet list for choosing a scene. newInstance puts a copy of the given scenes and the
 * current scene name into the arguments. onCreate turns that name into a starting row index and
 * builds the adapter from the list and the index. A row click passes the adapter's selected scene
 * to the listener and closes the sheet. onStart docks the window at the bottom at full width with
 * a transparent background.
 */
package com.evtaro.miraro.smarthome.customview;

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

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DividerItemDecoration;
import com.miraro.smarthome.adapter.SceneistFragmentAdapter;
import com.evtaro.miraro.smarthome.bean.ScentLocalList;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景列表
 */

public class BottomFragmentSceneListDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private SceneistFragmentAdapter adapter;
    private List<ScentLocalList.SceneListBean> scenes;
    private String sceneName;
    /**
     * Holds a list position, not a value read from a scene.
     */
    private int selectedSceneId = 0;

    public BottomFragmentSceneListDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; the stored value is the ArrayList built in newInstance.
        scenes = (List<ScentLocalList.SceneListBean>) getArguments().getSerializable("scenes");
        sceneName = getArguments().getString("sceneName");
        // Looks up the position of the scene whose name equals sceneName. If several match, the
        // last one wins. With no match or a null list, it stays 0.
        if (scenes != null){
            for (int i = 0; i < scenes.size(); i++) {
                // Compares with equals on each scene's name. A null sceneName therefore never
                // matches and the index stays 0. For example, scenes named A, B, A with sceneName
                // "A" end at index 2.
                if (scenes.get(i).getScene_name().equals(sceneName)){
                    selectedSceneId = i;
                }
            }
        }

        // The position found above marks which row starts selected.
        adapter = new SceneistFragmentAdapter(scenes, selectedSceneId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_list_bottom_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // The divider is added anew whenever the view is created.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new SceneistFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (sceneSelectedListener != null) {
                    // The clicked position is ignored; the listener gets
                    // adapter.getSelectedScene() instead. The sheet closes even when no listener
                    // is set.
                    ScentLocalList.SceneListBean selected = adapter.getSelectedScene();
                    sceneSelectedListener.onSceneSelected(selected);
                }

                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // A null dialog raises the caught exception. The stack trace is logged and the window
            // keeps its default layout.
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams param = window.getAttributes();
                param.gravity = Gravity.BOTTOM;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                param.windowAnimations = R.style.BottomDialogAnimation;
                window.setAttributes(param);
                int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
                // A transparent window background drops the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(color));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list and name go into the arguments, which the system keeps when it recreates the
     * dialog. onCreate reads them back from there.
     */
    public static BottomFragmentSceneListDialog newInstance(List<ScentLocalList.SceneListBean> list, String mSceneName) {
        BottomFragmentSceneListDialog fragment = new BottomFragmentSceneListDialog();
        Bundle args = new Bundle();
        // The copy is an ArrayList, which can be stored as Serializable, and later edits to the
        // caller's list do not reach the arguments. The copy is shallow, so the scene objects
        // themselves are shared. A null list throws here.
        args.putSerializable("scenes", new ArrayList<>(list));
        args.putString("sceneName", mSceneName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stored only in this field, so a dialog recreated by the system needs the listener set again.
     */
    private OnSceneSelectedListener sceneSelectedListener;

    public interface OnSceneSelectedListener {
        void onSceneSelected(ScentLocalList.SceneListBean sceneListBean);
    }

    public void setSceneSelectedListener(OnSceneSelectedListener listener) {
        this.sceneSelectedListener = listener;
    }
}
