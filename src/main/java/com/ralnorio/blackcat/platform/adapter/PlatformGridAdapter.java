/*
 * Lays out the platform list as a sectioned grid: an intro header, a hot section, one section per
 * letter A to Z, a # section and a footer that shows the total count. setSummary fills a map from
 * section key to platform list. Every count, header and item binding looks up that map through the
 * static key list, offsetting the section index by one. Each GridItemViewHolder keeps its bound
 * PlatformInfo so its click listeners can open the detail route or follow and unfollow; in the
 * owning fragment's manage mode, follow changes become local model updates plus RxBus events
 * instead.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.widget.section.SectionAdapter;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ralnorio.blackcat.platform.action.PlatformFollow;
import com.ralnorio.blackcat.platform.dialog.NotificationDialog;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.fragment.PlatformGridFragment;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.platform.model2.PlatformSummary;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;
import com.ralnorio.blackcat.widget.GlideHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlatformGridAdapter extends SectionAdapter {
    /**
     * Header view types by section: section 0 is the intro, section 1 the hot list, and the last
     * section the footer. Every letter or # section uses the plain section layout.
     */
    public static final int TYPE_HEADER_INTRO = 1;
    public static final int TYPE_HEADER_HOT = 2;
    public static final int TYPE_SECTION = 3;
    public static final int TYPE_FOOTER = 4;

    /**
     * Both lists are shared by all instances. Title i+1 belongs with key i: with the intro title
     * at 0 and the footer title at the end, titles hold 30 entries and keys 28, so section 2 shows
     * title A and reads key A.
     */
    public static final List<String> sectionTitles = new ArrayList<>();
    public static final List<String> sectionKeys = new ArrayList<>();
    static {
        sectionTitles.add("追踪成功后，平台任何风吹草动，第一时间知晓");
        sectionTitles.add("热门产品");
        sectionKeys.add("热");
        // i from 0 to 25 adds the letters A to Z to both lists.
        for (int i = 0; i < 26; i++) {
            sectionTitles.add("" + (char) ('A' + i));
            sectionKeys.add("" + (char) ('A' + i));
        }
        sectionTitles.add("#");
        sectionKeys.add("#");
        // The %s in this footer title receives totalCountText in onBindSectionHeaderViewHolder; no
        // other title is formatted.
        sectionTitles.add("共%s家平台\n没有找到？搜一搜试试哦~");
    }

    private final Map<String, List<PlatformInfo>> platformsByKey = new HashMap<>();

    private final PlatformGridFragment gridFragment;
    private String totalCountText;

    public PlatformGridAdapter(@NonNull PlatformGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    /**
     * A null summary is ignored and the previous data stays. The same map instance is kept, so a
     * map handed out by getPlatformsByKey sees the new entries; the lists inside it are the
     * summary's own objects.
     */
    public void setSummary(PlatformSummary summary) {
        if (summary != null) {
            platformsByKey.clear();
            platformsByKey.putAll(summary.getMap());
            totalCountText = summary.getCount();
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the live map rather than a copy, so changes made by callers show up in the adapter's
     * counts and bindings.
     */
    public Map<String, List<PlatformInfo>> getPlatformsByKey() {
        return platformsByKey;
    }

    @Override
    public boolean hasFooterInSection(int sectionIndex) {
        return false;
    }

    @Override
    public int getSectionCount() {
        return sectionTitles.size();
    }

    @Override
    public int getItemCountForSection(int section) {
        // Section 0, the intro, has no items. Any other section reads key section-1, so section 1
        // reads the hot key, while the footer, section 29, gives key index 28, which is out of
        // range and yields 0.
        if (section == 0) {
            return 0;
        }
        section -= 1;
        if (section < 0 || section >= sectionKeys.size()) {
            return 0;
        }
        List<PlatformInfo> platforms = platformsByKey.get(sectionKeys.get(section));
        return platforms == null ? 0 : platforms.size();
    }

    /**
     * Matches by object identity, not by id. Only the first list in map iteration order that holds
     * the platform is refreshed, at section indexOf(key)+1, so an object present in both the hot
     * list and a letter list is refreshed in one place only.
     */
    public void notifyPlatformChanged(PlatformInfo platform) {
        for (Map.Entry<String, List<PlatformInfo>> entry : platformsByKey.entrySet()) {
            List<PlatformInfo> platforms = entry.getValue();
            for (int i = 0; i < platforms.size(); i++) {
                if (platforms.get(i) == platform) {
                    notifySectionItemChanged(sectionKeys.indexOf(entry.getKey()) + 1, i);
                    return;
                }
            }
        }
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        if (section == 0) {
            return TYPE_HEADER_INTRO;
        }
        if (section == 1) {
            return TYPE_HEADER_HOT;
        }
        if (section == getSectionCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_SECTION;
    }

    @Override
    public SectionAdapter.HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int sectionViewType) {
        int resourceId;
        if (sectionViewType == TYPE_FOOTER) {
            resourceId = R.layout.item_platform_grid_section_footer;
        } else if (sectionViewType == TYPE_HEADER_HOT) {
            resourceId = R.layout.item_platform_grid_section_2;
        } else if (sectionViewType == TYPE_HEADER_INTRO) {
            resourceId = R.layout.item_platform_grid_section_1;
        } else {
            resourceId = R.layout.item_platform_grid_section_3;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public SectionAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_platform_grid, parent, false);
        return new GridItemViewHolder(view);
    }

    @Override
    public void onBindSectionHeaderViewHolder(SectionAdapter.HeaderViewHolder holder, int sectionIndex) {
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;

        String sectionTitle = sectionTitles.get(sectionIndex);
        if (sectionIndex == getSectionCount() - 1) {
            sectionHeaderViewHolder.titleLabel.setText(String.format(sectionTitle, totalCountText));
        } else {
            sectionHeaderViewHolder.titleLabel.setText(sectionTitle);
        }

        // Sections 1 to 28 hide their label when their list is missing or empty. The intro
        // (toCheck -1) and the footer (toCheck 28) fall outside the key range, so their label
        // visibility is never changed here.
        int toCheck = sectionIndex - 1;
        if (toCheck >= 0 && toCheck < sectionKeys.size()) {
            List<PlatformInfo> platforms = platformsByKey.get(sectionKeys.get(toCheck));
            if (platforms == null || platforms.size() <= 0) {
                sectionHeaderViewHolder.titleLabel.setVisibility(View.GONE);
            } else {
                sectionHeaderViewHolder.titleLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindItemViewHolder(SectionAdapter.ItemViewHolder holder, int sectionIndex, int itemIndex) {
        GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) holder;

        // Uses the same offset as getItemCountForSection. A position outside the key range or the
        // list skips bind, so the holder keeps whatever it showed before.
        sectionIndex -= 1;
        if (sectionIndex < 0 || sectionIndex >= sectionKeys.size()) {
            return;
        }
        List<PlatformInfo> platforms = platformsByKey.get(sectionKeys.get(sectionIndex));
        if (platforms != null && itemIndex >= 0 && itemIndex < platforms.size()) {
            gridItemViewHolder.bind(platforms.get(itemIndex));
        }
    }

    @Override
    public int getSectionItemViewType(int section, int itemIndex) {
        return super.getSectionItemViewType(section, itemIndex);
    }

    public boolean hasSubscribed() {
        for (List<PlatformInfo> platforms : platformsByKey.values()) {
            for (PlatformInfo item : platforms) {
                if (item.isSubscribe()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasSubscribed, which stops at the first subscribed entry, this walks every list. The
     * result follows map iteration order, not section order.
     */
    public List<PlatformInfo> getSubscribedPlatforms() {
        List<PlatformInfo> subscribed = new ArrayList<>();
        // The hot section repeats platforms of the letter sections: each is taken once.
        Set<String> ids = new HashSet<>();
        for (List<PlatformInfo> value : platformsByKey.values()) {
            for (PlatformInfo item : value) {
                if (item.isSubscribe() && ids.add(item.getId())) {
                    subscribed.add(item);
                }
            }
        }
        return subscribed;
    }

    public class GridItemViewHolder extends SectionAdapter.ItemViewHolder {
        ImageView avatarView;
        TextView nameView;
        FollowNumberView followNumberView;
        FollowButton followButton;
        private PlatformInfo platform;

        /**
         * The two listeners built here reach platform through this holder, so after recycling they
         * act on whichever item was bound last.
         */
        GridItemViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.name);
            followNumberView = (FollowNumberView) view.findViewById(R.id.follow);
            followButton = (FollowButton) view.findViewById(R.id.follow_btn);
            avatarView.setOnClickListener(new GridItemContentClickListener(this));
            followButton.setOnClickListener(new GridItemFollowClickListener(this));
        }

        /**
         * Nothing happens while the fragment is in manage mode; otherwise the platform/detail
         * route opens with the bound platform's id.
         */
        final void onItemContentClick(View view) {
            if (!gridFragment.isInManageMode()) {
                gridFragment.routeBuilder("platform/detail")
                        .param("id", platform.getId())
                        .open();
            }
        }

        /**
         * The branch depends on the button's current isFollowed state. When followed and in manage
         * mode, the count, the model and a PlatformToggleBean(id, true) change at once. When
         * followed outside manage mode, the button is set back to unfollowed, and only the
         * PlatformFollow callback raises the count, marks it followed and shows a
         * NotificationDialog.
         */
        final void onFollowClick(View view) {
            if (platform == null) {
                return;
            }
            if (followButton.isFollowed()) {
                if (gridFragment.isInManageMode()) {
                    followNumberView.increment();
                    platform.setSubscribe(true);
                    RxBus.getInstance().post(new PlatformToggleBean(platform.getId(), true));
                } else {
                    followButton.setFollowed(false);
                    PlatformFollow.followPlatform(gridFragment, platform, () -> {
                        followNumberView.increment();
                        followButton.setFollowed(true);
                        VdsAgent.showDialog(new NotificationDialog(gridFragment.getActivity(), platform));
                    });
                }
            } else {
                // On unfollow the count is lowered in both modes, before the model or
                // PlatformManager is told.
                followNumberView.decrement();
                if (gridFragment.isInManageMode()) {
                    platform.setSubscribe(false);
                    RxBus.getInstance().post(new PlatformToggleBean(platform.getId(), false));
                } else {
                    PlatformManager.getInstance().unsubscribe(platform);
                }
            }
            // Runs after every branch that passes the null check, including a pending follow whose
            // callback has not fired yet.
            gridFragment.updateAddButton();
        }

        /**
         * Stores the item for the click handlers. It then loads the avatar through GlideHelper's
         * loadAvatarGrayBorder with the value 10 and the name's first character.
         */
        public void bind(PlatformInfo item) {
            platform = item;
            GlideHelper.with(gridFragment)
                    .load(item.getAvatar())
                    .loadAvatarGrayBorder(gridFragment.getContext(), 10, item.getNameFirstChar())
                    .into(avatarView);
            nameView.setText(item.getName());
            followNumberView.setNumber(item.getSubscribeCount());
            followButton.setFollowed(item.isSubscribe());
        }

    }

    /**
     * One holder type serves all four header layouts, so each of them must contain a view with id
     * label for titleLabel.
     */
    public class SectionHeaderViewHolder extends SectionAdapter.HeaderViewHolder {

        TextView titleLabel;

        SectionHeaderViewHolder(View view) {
            super(view);
            titleLabel = (TextView) view.findViewById(R.id.label);
        }

    }

}
