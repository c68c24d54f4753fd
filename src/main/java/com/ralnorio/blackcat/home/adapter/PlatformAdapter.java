/*
 * Shows the user's platforms as tiles, with an "add" tile in front. setItems inserts a placeholder
 * PlatformInfo at index 0 before handing the list to the base adapter. Holders treat adapter
 * position 0 as that tile: they draw a fixed icon and open the add page. For every other position
 * they show the platform avatar and route a tap by the platform's subscription status.
 */
package com.ralnorio.blackcat.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.ui.BaseRecyclerAdapter;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.dialog.PlatformTraceFailDialog;
import com.ralnorio.blackcat.platform.dialog.PlatformTracingDialog;
import com.ralnorio.blackcat.widget.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class PlatformAdapter extends BaseRecyclerAdapter<PlatformInfo, PlatformAdapter.ViewHolder> {

    private final BaseFragment fragment;

    public PlatformAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void setItems(List items) {
        if (items == null) items = new ArrayList();
        PlatformInfo info = new PlatformInfo();
        // The placeholder carries only its label "添加" (Add). Its other fields keep their defaults.
        info.setName("添加");
        items.add(0, info);

        super.setItems(items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_platform, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position, PlatformInfo item) {
        holder.bind(item);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;

        /**
         * Set by bind. Click handling reads the status of whichever platform the row shows now.
         */
        private PlatformInfo item;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new PlatformClickListener(this));
        }

        final void onItemClick(View view) {
            // The add tile is recognized by position, not by item, which relies on setItems having
            // put the placeholder first.
            if (getAdapterPosition() == 0) {
                fragment.openRoute("platform/add");
            } else {
                // The status picks the action. Subscribed opens the detail page by id, subscribing
                // shows the tracing dialog, and failed shows the failure dialog. A status matching
                // none of these does nothing.
                if (item.isSubscribedStatus()) {
                    fragment.routeBuilder("platform/detail")
                            .param("id", item.getId())
                            .open();
                } else if (item.isSubscribingStatus()) {
                    new PlatformTracingDialog()
                            .withTrace(item)
                            .showIn(fragment.getFragmentManager());
                } else if (item.isSubscribeFailStatus()) {
                    new PlatformTraceFailDialog()
                            .withTrace(item)
                            .showIn(fragment.getFragmentManager());
                }
            }
        }

        public void bind(PlatformInfo info) {
            item = info;
            name.setText(info.getName());
            // Position 0 gets the bundled add icon and black text. Other rows load the avatar with
            // a gray border, passing the name's first character. Text colour is set in both
            // branches because holders are recycled.
            if (getAdapterPosition() == 0) {
                Glide.with(fragment).load(R.drawable.ic_platform_list_add).into(avatar);
                name.setTextColor(Color.BLACK);
            } else {
                GlideHelper.with(fragment).load(info.getAvatar()).loadAvatarGrayBorder(fragment.getContext(), 10, item.getNameFirstChar()).into(avatar);
                name.setTextColor(name.getResources().getColor(R.color.color_555555));
            }
        }

    }

}
