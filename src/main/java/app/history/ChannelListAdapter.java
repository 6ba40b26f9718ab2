/*
 * Shows a filterable grid of VOD channels with rounded cover images. The first constructor builds
 * rounded loading and error drawables, then starts a VodGridLoadTask with this adapter and the
 * given string and keeps it in loadTask; getFilter hands the adapter to a new ChannelFilter.
 * Binding clamps the position into items and skips rows while ChannelCache.channelIds is null. It
 * draws a gradient border and bold name on the selected row, marks cached channels with
 * collectedIcon, and loads the cover through Glide using the prepared drawables.
 */
package app.history;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;

import app.view.ViewInflater;
import app.epg.ChannelCache;
import app.playback.ContentType;
import app.playback.Formatter;
import app.ui.Units;
import app.text.Strings;

public final class ChannelListAdapter extends BaseSelectAdapter implements Filterable {
    /**
     * Activity used for resources, colors and Glide requests throughout this adapter.
     */
    public FragmentActivity context2;
    public RoundedBitmapDrawable errorDrawable;
    public RoundedBitmapDrawable loadingDrawable;
    public AsyncTask loadTask;
    /**
     * Gradient stops for the selected row's border; null until the first selected bind fills it,
     * then reused.
     */
    public int[] borderColors;
    public ArrayList items;
    public MenuCallback listener;
    public int mode;
    public app.channel.ui.ChannelInfoPlayer player;

    static {
        Strings.get("", "");
    }

    /**
     * initPlaceholders runs before VodGridLoadTask is started, so both drawables exist before the
     * task runs; mode keeps the given value.
     */
    public ChannelListAdapter(String str, FragmentActivity activity, int i) {
        super(activity, ContentType.VOD_CHANNEL);
        this.items = new ArrayList();
        this.listener = null;
        this.borderColors = null;
        this.player = null;
        this.context2 = activity;
        this.items.clear();
        this.mode = i;
        initPlaceholders();
        Strings.get("", "");
        Strings.get("", "");
        this.loadTask = new VodGridLoadTask(this).execute(new String[]{str});
        Strings.get("", "");
        Strings.get("", "");
    }

    /**
     * Decodes the loading and load_error mipmaps and wraps each in a RoundedBitmapDrawable with a
     * 9 dp radius converted by Units.dpToPx; antialiasing smooths the curved edges, and
     * invalidateSelf redraws each drawable with these settings.
     */
    public final void initPlaceholders() {
        Context context = this.context2;
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.loading);
        Resources resources = context.getResources();
        this.loadingDrawable = RoundedBitmapDrawableFactory.create(resources, decodeResource);
        int radiusPx = Units.dpToPx(context, 9);
        float radius = radiusPx;
        this.loadingDrawable.setCornerRadius(radius);
        RoundedBitmapDrawable loading = this.loadingDrawable;
        loading.getPaint().setAntiAlias(true);
        loading.invalidateSelf();
        Bitmap decodeResource2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.load_error);
        Resources resources2 = context.getResources();
        this.errorDrawable = RoundedBitmapDrawableFactory.create(resources2, decodeResource2);
        this.errorDrawable.setCornerRadius(radius);
        RoundedBitmapDrawable error = this.errorDrawable;
        error.getPaint().setAntiAlias(true);
        error.invalidateSelf();
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Each call creates a new ChannelFilter bound to this adapter.
        return new ChannelFilter(this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VodChannelViewHolder holder = (VodChannelViewHolder) viewHolder;
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        int focus = this.focusPosition;
        // A row counts as selected only when it is the selected position and focusPosition is not
        // negative; selectedPosition 3 with focusPosition -1 shows no selected row.
        boolean z = i == this.selectedPosition && focus >= 0;
        // An empty list leaves the holder untouched.
        if (this.items.size() != 0) {
            int position = i;
            // Positions past the end are clamped to the last item: with 5 items, i of 7 binds item
            // 4.
            if (position >= this.items.size()) {
                position = this.items.size() - 1;
            }
            // While ChannelCache.channelIds is null the row is not filled, and its views keep what
            // they showed before.
            if (ChannelCache.channelIds != null) {
                ChannelBean channelBean = (ChannelBean) this.items.get(position);
                String init = channelBean.getName().getInit();
                String big = channelBean.getLogo().getImage().getBig();
                // The small logo URL is used when the big one is null or empty.
                if (big == null || big.isEmpty()) {
                    big = channelBean.getLogo().getImage().getSmall();
                }
                // A channel whose chid, as a string, is in ChannelCache.channelIds has its name
                // passed through Formatter.join and later shows collectedIcon.
                if (ChannelCache.channelIds.contains("" + ((ChannelBean) this.items.get(position)).getChid())) {
                    init = Formatter.join("", "", new StringBuilder(), init);
                }
                holder.nameView.setText(init);
                if (z) {
                    GradientBorderView border = holder.borderView;
                    // Border gradient colors are resolved from resources once and cached
                    if (this.borderColors == null) {
                        ArrayList arrayList = new ArrayList();
                        // Four color names are resolved at runtime with getIdentifier; a name with
                        // no resource returns 0 and is skipped, so the array can hold fewer than
                        // four entries.
                        for (String str : new String[]{Strings.get("", ""), Strings.get("", ""), Strings.get("", ""), Strings.get("", "")}) {
                            FragmentActivity fragmentActivity = this.context2;
                            int identifier = fragmentActivity.getResources().getIdentifier(str, Strings.get("", ""), fragmentActivity.getPackageName());
                            if (identifier != 0) {
                                arrayList.add(Integer.valueOf(Strings.color(fragmentActivity, identifier)));
                            }
                        }
                        // A single found color is doubled so the border still gets two stops,
                        // turning [c] into [c, c]; if none is found the array stays empty.
                        if (arrayList.size() == 1) {
                            arrayList.add((Integer) arrayList.get(0));
                        }
                        int[] colors = new int[arrayList.size()];
                        for (int index = 0; index < arrayList.size(); index++) {
                            colors[index] = ((Integer) arrayList.get(index)).intValue();
                        }
                        this.borderColors = colors;
                    }
                    border.setColor(this.borderColors);
                    // previousPosition follows the last selected row that was drawn.
                    if (this.selectedPosition != this.previousPosition) {
                        this.previousPosition = this.selectedPosition;
                    }
                    holder.nameView.getPaint().setFakeBoldText(true);
                } else {
                    // Unselected rows reset border color and text weight, because a recycled
                    // holder may still carry the selected look.
                    holder.borderView.setColor(0);
                    holder.nameView.getPaint().setFakeBoldText(false);
                }
                holder.itemView.setSelected(z);
                // Each bind sets a fresh FocusChangeListener, built with the value 3, on the root
                // view.
                holder.rootView.setOnFocusChangeListener(new FocusChangeListener(3));
                int chid = channelBean.getChid();
                if (ChannelCache.channelIds.contains("" + chid)) {
                    holder.collectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.collectedIcon.setVisibility(View.GONE);
                }
                // The cover uses the placeholder and error drawables from initPlaceholders,
                // RESOURCE disk caching so the decoded, transformed image is stored, and rounded
                // corners of the same 9 dp radius.
                int radiusPx = Units.dpToPx(this.context2, 9);
                RequestBuilder<Drawable> request = Glide.with(this.context2)
                        .load(big).placeholder(this.loadingDrawable).error(this.errorDrawable).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                RequestBuilder<Drawable> builder = request.centerCrop();
                RequestOptions options = new RequestOptions();
                DecodeFormat format = DecodeFormat.PREFER_RGB_565;
                RequestOptions rgbOptions = options.set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format);
                builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radiusPx))).into(holder.imageView);
                // The long-click and click handlers receive the bound ChannelBean and the bind
                // position i.
                holder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, channelBean, chid, i));
                holder.itemView.setOnClickListener(new GridItemClickListener(this, i, holder, channelBean));
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.vod_channel_item, viewGroup, false);
        VodChannelViewHolder holder = new VodChannelViewHolder(inflate);
        holder.rootView = inflate.findViewById(R.id.cell_root);
        holder.imageView = (ImageView) inflate.findViewById(R.id.image);
        holder.nameView = (TextView) inflate.findViewById(R.id.channel_name);
        holder.borderView = (GradientBorderView) inflate.findViewById(R.id.image_border);
        holder.collectedIcon = (ImageView) inflate.findViewById(R.id.collectedIcon);
        return holder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        VodChannelViewHolder holder = (VodChannelViewHolder) viewHolder;
        super.onViewRecycled(holder);
        // Clearing the image view cancels its pending Glide load, so a recycled cell does not
        // receive the previous channel's cover.
        Glide.with(holder.imageView.getContext()).clear(holder.imageView);
    }

    public ChannelListAdapter(Context context, ContentType contentType) {
        super(context, contentType);
    }
}
