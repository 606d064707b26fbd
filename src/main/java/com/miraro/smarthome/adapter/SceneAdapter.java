/*
 * Shows scenes as rows, each with a name and an icon picked by index from
 * SceneIconPopWindow.iconResIds. A tap stores the tapped scene and holder in fields, starts a
 * rotating loading background on its icon, and sends the scene to the gateway through
 * ShunZhouMessageUtil. It then posts the adapter itself as a Runnable one second later. run()
 * stops every tracked icon's animation, hides every done marker, then shows the tapped row's
 * marker and its icon. The result of the scene command is not awaited.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.ScentBean;
import com.evtaro.miraro.smarthome.customview.SceneIconPopWindow;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import lib.tools.util.log.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> implements Runnable {
    /**
     * Written on each tap before startLoadingAnimation, and read there.
     */
    private Animation animation;
    private Context context;
    /**
     * Together with scent, this is written on each tap and read by run(). A second tap within the
     * one-second delay overwrites both fields, so both pending runs then act on the second tap.
     */
    private SceneViewHolder holder;
    /**
     * Maps each holder's done marker to its icon. It is keyed by view, so rebinding a recycled
     * holder overwrites its own entry, and the size grows only with the number of holders created.
     */
    private Map<ImageView, ImageView> imageViews;
    private LayoutInflater inflater;
    private ScentBean scent;
    private List<ScentBean> scents;

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView doneIcon;
        public TextView nameText;
        public RelativeLayout setRoot;

        public SceneViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.sceneIconIv);
            this.doneIcon = (ImageView) view.findViewById(R.id.scene_done);
            ImageView imageView = (ImageView) view.findViewById(R.id.sceneAnimationIconIv);
            this.nameText = (TextView) view.findViewById(R.id.adapter_fragment_scent_tv);
            this.setRoot = (RelativeLayout) view.findViewById(R.id.adapter_fragment_scent_set_root_rl);
        }
    }

    public SceneAdapter(Context context, List<ScentBean> list) {
        this.imageViews = new ConcurrentHashMap<>();
        this.context = context;
        this.scents = list;
        this.inflater = LayoutInflater.from(context);
        this.imageViews.clear();
        Logger.log("SceneFragmentAdapter", "SceneFragmentAdapter()");
    }

    public int getItemCount() {
        List<ScentBean> list = this.scents;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Runs on the main thread, posted by the tapped row's view after 1000 ms. It first resets
     * every tracked row, then marks only the tapped one, so exactly one done marker is left
     * visible.
     */
    public void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("run---收到--Scene_name:");
        sb.append(this.scent.getScene_name());
        sb.append(";imageViewList.size:");
        sb.append(this.imageViews.size());
        Logger.log("SceneFragmentAdapter", sb.toString());
        for (Map.Entry<ImageView, ImageView> entry : this.imageViews.entrySet()) {
            entry.getValue().clearAnimation();
            entry.getKey().setVisibility(View.INVISIBLE);
            Logger.log("SceneFragmentAdapter", "entry.getKey():" + entry.getKey());
        }
        this.holder.doneIcon.setVisibility(View.VISIBLE);
        // Restores the scene icon as the background, the same layer the loading drawable used,
        // while the image source set at bind time stays in place.
        setIconResource(this.holder.icon, this.scent.getScene_icon());
    }

    public SceneViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SceneViewHolder(this.inflater.inflate(R.layout.adapter_home_device_scent, null));
    }

    public void onBindViewHolder(SceneViewHolder sceneViewHolder, int i) {
        List<ScentBean> list = this.scents;
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            final ScentBean scentBean = this.scents.get(i);
            if (scentBean == null) {
                return;
            }
            sceneViewHolder.nameText.setText(scentBean.getScene_name());
            final ImageView imageView = sceneViewHolder.icon;
            // Used as an index into iconResIds. A value outside the array's range throws
            // ArrayIndexOutOfBoundsException during binding.
            final int scene_icon = scentBean.getScene_icon();
            // Records this holder's marker and icon so that run() can reset them whichever row was
            // tapped.
            this.imageViews.put(sceneViewHolder.doneIcon, imageView);
            Logger.log("SceneFragmentAdapter", "onBindViewHolder-scene_icon:" + scene_icon + ";position:" + i);
            imageView.setImageResource(SceneIconPopWindow.iconResIds[scene_icon]);
            sceneViewHolder.setRoot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SceneAdapter.this.scent = scentBean;
                    SceneAdapter.this.holder = sceneViewHolder;
                    // Loads a new rotation animation on every tap, so the animation field is
                    // non-null when startLoadingAnimation runs.
                    SceneAdapter.this.animation = AnimationUtils.loadAnimation(SceneAdapter.this.context, R.anim.rotate_anim);
                    SceneAdapter.this.startLoadingAnimation(imageView);
                    ShunZhouMessageUtil.getInstance().executeSceneWithProtocol(scentBean.getGateway_uid(), scentBean.getScene_id(), scentBean.getProtocol());
                    // Posts this adapter itself, so run() reads whatever the scent and holder
                    // fields contain when it fires.
                    view.postDelayed(SceneAdapter.this, 1000);
                }
            });
        }
    }

    private void startLoadingAnimation(ImageView imageView) {
        // Puts the loading drawable in the background layer, and the rotation animates the whole
        // view.
        imageView.setBackgroundResource(R.drawable.gohome_mode_loading);
        if (this.animation != null) {
            imageView.startAnimation(this.animation);
            return;
        }
        imageView.setAnimation(this.animation);
        imageView.startAnimation(this.animation);
    }

    private void setIconResource(ImageView imageView, int i) {
        // Indexes the same iconResIds array as binding, so the same range rule applies to i.
        imageView.setBackgroundResource(SceneIconPopWindow.iconResIds[i]);
    }
}
