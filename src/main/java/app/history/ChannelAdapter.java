/*
 * Lists the channels of one group from a private copy of the list given to the constructor. Each
 * bind reads the current program from EpgStore, may load the channel logo with Glide, builds the
 * display name, marks favorites from ChannelGroups and stores the ChannelBean as the row's tag.
 * Focus, click, touch, long-click and key events go to small listener classes that receive this
 * adapter; ChannelLongClickListener sets longPressed and reads the tag back. findSelectedPosition
 * ties the list to ChannelManager's current group and channel.
 */
package app.history;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import channel.ChannelManager;
import app.channel.ui.GroupTabListener;
import app.view.ViewInflater;
import app.epg.ChannelGroups;
import app.epg.EpgStore;
import app.playback.SparkSettings;
import app.text.Strings;

public final class ChannelAdapter extends BaseItemAdapter {
    public static final String TAG = Strings.get("", "");
    /**
     * Filled by addAll in the constructor, so later changes to the caller's list are not seen
     * here; getItemCount and every bind read this list.
     */
    public final ArrayList channels = new ArrayList();
    public View focusedView = null;
    public int groupId;
    public GroupTabListener presenter;
    public boolean longPressed = false;
    public boolean visible = true;

    public ChannelAdapter(int i, GroupTabListener groupTabListener, ArrayList arrayList) {
        this.groupId = i;
        this.channels.addAll(arrayList);
        this.presenter = groupTabListener;
    }

    /**
     * Returns the index of ChannelManager's current channel when this adapter's group is the
     * current group, and 0 for any other group; indexOf gives -1 when the current channel is not
     * in this list. For example, groupId 5 with currentGroupId 5 and the current channel third in
     * the list gives 2, while groupId 4 gives 0.
     */
    public final int findSelectedPosition() {
        int i = this.groupId;
        int currentGroup = ChannelManager.getInstance().currentGroupId;
        String str = TAG;
        if (i == currentGroup) {
            int indexOf = this.channels.indexOf(ChannelManager.getInstance().currentChannel);
            String message = Strings.get("", "") + indexOf;
            boolean debug = AppUtils.DEBUG;
            Log.i(str, message);
            return indexOf;
        }
        String message = Strings.get("", "");
        boolean debug = AppUtils.DEBUG;
        Log.i(str, message);
        return 0;
    }

    public final void setFocusedView(View view) {
        String message = Strings.get("", "") + view;
        boolean debug = AppUtils.DEBUG;
        Log.i(TAG, message);
        this.focusedView = view;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String name;
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        // The data lookup and the focus, long-click and key listeners use the holder's absolute
        // adapter position, while the click and touch listeners below receive the bind argument i.
        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        ChannelBean channelBean = (ChannelBean) this.channels.get(absoluteAdapterPosition);
        int epgId = EpgStore.getEpgId(channelBean);
        String init = channelBean.getName().getInit();
        ArrayList currentPrograms = EpgStore.getCurrentPrograms(epgId);
        // Only the first entry of the current-program list is shown; a null or empty list gives an
        // empty name, which later hides programView and shows topView instead.
        String programName = (currentPrograms == null || currentPrograms.isEmpty()) ? "" : ((EpgBeans.EpgBean) currentPrograms.get(0)).getName();
        boolean isEmpty = TextUtils.isEmpty(programName);
        // Logo visibility and the logo loading below both depend on SparkSettings.isSeeking, so
        // with the flag off no Glide request is made for this row.
        if (SparkSettings.isSeeking) {
            holder.logoView.setVisibility(View.VISIBLE);
        } else {
            holder.logoView.setVisibility(View.GONE);
        }
        // New listener objects are set on every bind, replacing those a recycled view kept from
        // its previous channel.
        holder.itemView.setOnFocusChangeListener(new ChannelFocusListener(this, absoluteAdapterPosition, channelBean));
        holder.itemView.setOnClickListener(new ItemClickListener(this, i, 3));
        holder.itemView.setOnTouchListener(new PositionTouchListener(i, 1, this));
        holder.itemView.setOnLongClickListener(new ChannelLongClickListener(this, absoluteAdapterPosition));
        holder.itemView.setOnKeyListener(new PositionKeyListener(absoluteAdapterPosition, 3, this));
        ChannelBean.LogoBean.ImageBean image = channelBean.getLogo().getImage();
        // TextUtils.isEmpty treats null and "" alike, so the small image URL is used whenever the
        // big one is missing.
        if (!TextUtils.isEmpty(image.getBig())) {
            name = image.getBig();
        } else {
            name = image.getSmall();
        }
        if (SparkSettings.isSeeking) {
            boolean noLogo = name.isEmpty();
            DiskCacheStrategy cacheStrategy = DiskCacheStrategy.DATA;
            // A non-empty URL is loaded with 6-pixel rounded corners, DATA disk caching of the
            // fetched source and GIF animation off; with no URL the bundled channel_logo_holder
            // image gets the same corners.
            if (!noLogo) {
                RequestBuilder<Drawable> request = Glide.with(holder.itemView.getContext())
                        .load(name).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(6))).diskCacheStrategy(cacheStrategy).skipMemoryCache(false);
                request.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE).into(holder.logoView);
            } else {
                RequestBuilder<Drawable> request = Glide.with(holder.itemView.getContext())
                        .load(R.mipmap.channel_logo_holder).apply(RequestOptions.bitmapTransform(new RoundedCorners(6))).diskCacheStrategy(cacheStrategy).skipMemoryCache(false);
                request.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE).into(holder.logoView);
            }
        }
        // The number is prefixed only when groupId is not -3 and sid is positive; sid 12 with name
        // "News" gives "12", the separator string, then "News", while sid 0 leaves "News".
        if (this.groupId != -3 && channelBean.getSid() > 0) {
            init = channelBean.getSid() + Strings.get("", "") + init;
        }
        holder.nameView.setText(init);
        if (isEmpty) {
            holder.programView.setVisibility(View.GONE);
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.programView.setVisibility(View.VISIBLE);
            holder.topView.setVisibility(View.GONE);
            holder.programView.setText(programName);
        }
        // ChannelLongClickListener finds the channel of the pressed view through this tag.
        holder.itemView.setTag(channelBean);
        // Favorite ids are held as strings, so chid 42 is looked up as "42".
        if (ChannelGroups.favoriteIds.contains("" + channelBean.getChid())) {
            holder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.my_channel_item, viewGroup, false);
        ChannelViewHolder holder = new ChannelViewHolder(inflate);
        holder.typeIcon = (ImageView) inflate.findViewById(R.id.channel_type_icon);
        holder.nameView = (TextView) inflate.findViewById(R.id.channel_name);
        holder.topView = (TextView) inflate.findViewById(R.id.topView);
        holder.programView = (TextView) inflate.findViewById(R.id.program_item);
        holder.logoView = (ImageView) inflate.findViewById(R.id.channel_logo);
        return holder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        super.onViewRecycled(holder);
        // Clearing both image views cancels pending Glide loads, so an image requested for the old
        // channel cannot land on the rebound row.
        Glide.with(holder.itemView.getContext()).clear(holder.typeIcon);
        Glide.with(holder.itemView.getContext()).clear(holder.logoView);
    }
}
