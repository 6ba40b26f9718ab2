/*
 * Builds the TV home screen: a banner carousel of EventBeans, an optional row of brand tiles, and
 * the user's name and expiry date. onCreateView picks the layout by SparkSettings.isLoading,
 * installs a one-image placeholder banner, and routes the banner's click, key and focus events to
 * this fragment. initData requests the banner list through OkGo, and fetchBrands requests brands
 * through the shared Retrofit client. setupBanner swaps in the real events, and showBannerItem
 * keeps eventBean on the shown item, so Enter on the banner passes it to setData. setData either
 * posts a group or tag jump to Spark.handler or fetches channel info. Focus leaves the banner to
 * the activity's menu view on Left from the first page or on Back, and to the brand row on Down.
 */
package app.channel.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.bitspark.android.Spark;
import org.bitspark.android.api.ApiService;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.HeaderInterceptor;
import org.bitspark.android.utils.HeaderMode;
import org.bitspark.android.utils.MenuUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import presenter.PresenterBinding;
import app.epg.AuthManager;
import app.epg.ChannelCache;
import app.epg.ChannelGroups;
import app.epg.ServerUrls;
import history.BrandAdapter;
import app.playback.AppEnvironment;
import app.playback.PlaybackConfig;
import app.playback.PlayerState;
import app.playback.SparkEventHandler;
import app.playback.SparkSettings;
import network.ApiClient;
import display.DimensUtil;
import widget.BannerPageListener;
import views.ViewUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import decoration.SpacingDecoration;
import layout.BrandLayoutConfig;
import tasks.TextRunnable;
import app.text.Strings;
import state.TrackState;

public class HomeFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Obtained in onCreateView. Its isReady value enables the brand adapters, and refresh is
     * called when Back is pressed while the menu is visible.
     */
    public TrackState viewModel;
    public FrameLayout homeRootView;
    public FrameLayout vodDetailContainer;
    public RelativeLayout homeLayout;
    /**
     * The banner item set last by showBannerItem. Enter or Center on the banner hands it to
     * setData.
     */
    public EventBean eventBean;
    public View rootView;
    public Banner banner;
    public RecyclerView rv_brand;
    /**
     * Only one of the two brand adapters is created: brandAdapterV when isWideBrand is set,
     * brandAdapterH otherwise. The other one stays null.
     */
    public BrandAdapter brandAdapterV;
    public BrandAdapter brandAdapterH;
    public Disposable requestBanner = null;
    public static final String TAG = Strings.decode ("", "");
    public SparkEventHandler mainAdapter;

    /**
     * 播放节目
     */
    public final void setData(EventBean event) {
        // Nothing happens if there is no event, or if the fragment is detached and getActivity
        // returns null. The activity is cast to Spark, so any other host activity would throw
        // here.
        if (event == null) {
            return;
        }
        Spark spark = (Spark) getActivity();
        if (spark == null) {
            return;
        }
        // A non-zero tag takes priority over the channel id. The tag is tried first as a group id
        // and then as a channel tag, and a tag that matches neither does nothing.
        if (event.tag != 0) {
            //是专区分组
            Strings.decode ("", "");
            // Focus moves to the zone view first, and message 130 with the group id is then posted
            // 100 ms later.
            if (getTagName(event.tag, PlayerState.GROUP) != null) {
                ViewUtils.requestFocus(spark.zoneView);
                Message message = new Message();
                message.what = 130;
                message.arg1 = event.tag;
                Spark.handler.sendMessageDelayed(message, 100);

            }
            //是频道分组
            else if (getTagName(event.tag, PlayerState.TAG) != null) {
                // Same pattern for a channel tag: focus goes to the channel view, then message 131
                // is sent after 200 ms.
                int id = event.tag;
                ViewUtils.requestFocus(spark.channelView);
                Message message = new Message();
                message.what = 131;
                message.arg1 = id;
                Spark.handler.sendMessageDelayed(message, 200);
            }
        } else if (event.channel !=0) {
                // The URL is the resolved channel-info endpoint, then a separator, then the
                // channel id, with the auth token appended to the whole string.
                String location = AuthManager.appendToken(AuthManager.resolveUrl(ServerUrls.channelInfo) + Strings.decode ("", "") + event.channel);

                 try {
                     // Any request tagged with this fragment is cancelled first, so repeated
                     // presses keep only the latest. A banner-list request from initData uses the
                     // same tag, so it is cancelled too if it is still pending.
                     OkGo.getInstance().cancelTag(this);
                     OkGo.<String>get(location).removeHeader(Strings.decode ("", "")).headers(Strings.decode ("", ""), AppEnvironment.userAgent).tag(this).cacheMode(CacheMode.NO_CACHE).execute(new EpgCallback(this,1));
                            }catch (Exception e){
                         // Request setup failures are only logged, and the screen stays as it was.
                         String msg = Strings.decode ("", "");
                         boolean logEnabled = AppUtils.DEBUG;
                         Log.i(TAG, msg);
                     }
        }

    }

    /**
     * 加载信息
     */
    public final void initData() {
        String msg = Strings.decode ("", "");
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(TAG, msg);
        // User info is refreshed before the URL check, so the name and expiry still update when
        // there is no banner endpoint.
        updateUserInfo();

        String apiUrl = AuthManager.resolveUrl(ServerUrls.bannerList);
        if (apiUrl == null || apiUrl.isEmpty()) {
            return;
        }

        // The request is tagged with this fragment so that setData's cancelTag can drop it, and
        // caching is turned off for it.
        OkGo.<String>get(apiUrl)
                .removeHeader(Strings.decode ("", ""))
                .headers(Strings.decode ("", ""), AppEnvironment.userAgent)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE) // 明确不使用缓存
                .execute(new EpgCallback(this,0));

    }

    public final void fetchBrands() {
        // The shared Retrofit instance is built on first use only. Later calls reuse it, along
        // with the header interceptor set up here.
        if (ApiClient.retrofit == null) {
            HeaderInterceptor interceptor = new HeaderInterceptor(Strings.decode ("", ""));
            interceptor.setMode(HeaderMode.DEFAULT);
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            // The scalars converter is registered before Gson, and Retrofit uses the first
            // converter that accepts a type, so plain String responses are handled by scalars.
            ApiClient.retrofit = new Retrofit.Builder().baseUrl(ApiClient.baseUrl).client(httpClient).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        }
        // getBrands receives the fully resolved brand-list URL instead of a path relative to
        // baseUrl, and the reply goes to BrandCallback in mode 0.
        ApiClient.retrofit.create(ApiService.class).getBrands(AuthManager.resolveUrl(ServerUrls.brandList)).enqueue(new BrandCallback(this,0));

    }

    /**
     * Static helper that takes the fragment as a parameter. An empty list keeps the placeholder
     * banner.
     */
    public static void setupBanner(HomeFragment params, ArrayList events) {
        if (events.isEmpty()) {
            return;
        }
        // Called before the adapter is set, so eventBean and the title already match page 0.
        // eventBean is updated even when the activity is gone and the adapter is skipped.
        params.showBannerItem(0, events);
        if (params.getActivity() != null) {
            params.banner.setAdapter(new BannerPagerAdapter(params, events));
            params.banner.addOnPageChangeListener(new BannerPageListener(params, 1, events));
            RectangleIndicator mRoundRectIndicator = params.rootView.findViewById(R.id.indicator);
            params.banner.setIndicator(mRoundRectIndicator, false);
            // In the brand layout the indicator gets radius 6 and widths 10 and 44 for the normal
            // and selected states. The plain layout uses widths 10 and 100, with its own colours.
            if (SparkSettings.isLoading) {
                mRoundRectIndicator.getIndicatorConfig().setRadius(6);
                params.banner.setIndicatorWidth(10, 44);
                params.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal_with_brand);
                params.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected_with_brand);
            } else {
                params.banner.setIndicatorWidth(10, 100);
                params.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal);
                params.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected);
            }
            params.banner.setIndicatorHeight(10);

            View indicatorBg = params.rootView.findViewById(R.id.indicator_bg);
            if (indicatorBg != null) {
                // The background update is deferred through the indicator's post queue instead of
                // running now, and it only happens if the layout has an indicator_bg view.
                mRoundRectIndicator.post(new IndicatorBackgroundRunnable(params, mRoundRectIndicator, indicatorBg));
            }

            params.banner.start();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Only the brand layout is expected to contain rv_brand. Without it, rv_brand stays null
        // and the Down key finds no tiles.
        if (SparkSettings.isLoading) {
            this.rootView = inflater.inflate(R.layout.fragment_home_with_brand, container, false);
        } else {
            this.rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        this.viewModel = new PresenterBinding(requireActivity()).get(TrackState.class);
        this.banner = this.rootView.findViewById(R.id.banner);
        this.homeRootView = this.rootView.findViewById(R.id.home_root_view);
        if (SparkSettings.isLoading) {
            // Readiness is read once at creation, so the brand adapters' enabled flag does not
            // follow later changes.
            boolean loading = this.viewModel.isReady();
            this.rv_brand = this.rootView.findViewById(R.id.rv_brand);
            // Orientation 0 is horizontal, so brand tiles scroll left to right.
            this.rv_brand.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
            if (SparkSettings.isWideBrand) {
                this.rv_brand.addItemDecoration(new SpacingDecoration(0, 0, 38, 0));
                BrandLayoutConfig wideConfig = new BrandLayoutConfig(13);
                BrandAdapter wideAdapter = new BrandAdapter(wideConfig, 0);
                wideAdapter.enabled = loading;
                this.brandAdapterV = wideAdapter;
                wideAdapter.clickListener = new BrandCallback(this, 1);
                wideAdapter.focusListener = new BrandItemListener(this, 0);
                this.rv_brand.setAdapter(wideAdapter);
            } else {
                RelativeLayout.LayoutParams orientation = (RelativeLayout.LayoutParams) this.rv_brand.getLayoutParams();

                // Narrow tiles get a 70 dp row with a 4 dp negative start margin, 12 dp top and 25
                // dp bottom. setMargins then overwrites the left margin with the same value.
                int marginStart = -DimensUtil.dp(getActivity(), 4);
                int itemHeight = DimensUtil.dp(getActivity(), 70);
                int marginTop = DimensUtil.dp(getActivity(), 12);
                int marginBottom = DimensUtil.dp(getActivity(), 25);
                orientation.setMarginStart(marginStart);
                orientation.setMargins(marginStart, marginTop, 0, marginBottom);
                orientation.height = itemHeight;
                this.rv_brand.setLayoutParams(orientation);

                this.rv_brand.addItemDecoration(new SpacingDecoration(0, 0, 10, 0));

                BrandLayoutConfig layoutConfig = new BrandLayoutConfig(13);
                BrandAdapter adapter = new BrandAdapter(layoutConfig, 1);
                adapter.enabled = loading;
                this.brandAdapterH = adapter;
                adapter.clickListener = new BrandCallback(this, 2);
                adapter.focusListener = new BrandItemListener(this, 1);
                this.rv_brand.setAdapter(adapter);
            }
        }
        this.vodDetailContainer = this.rootView.findViewById(R.id.vod_detail_container);
        this.homeLayout = this.rootView.findViewById(R.id.home_layout);

        ArrayList<EventBean> list = new ArrayList<>();
        // A single local image fills the banner until real events arrive through setupBanner.
        list.add(new EventBean(R.mipmap.home_banner, "",1));
        this.banner.setAdapter(new PlaceholderBannerAdapter(this, list));
        // rootView exists from here on, so this is the earliest point at which updateUserInfo can
        // fill the name and expiry fields.
        updateUserInfo();

        this.banner.setOnClickListener(this);
        this.banner.setOnKeyListener(this);
        this.banner.setOnFocusChangeListener(this);

        return this.rootView;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == this.banner.getId()) {
            // A banner click only posts message 111 to the activity handler. It does not play
            // eventBean the way Enter does.
            Spark.handler.sendEmptyMessage(111);
        }
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        view.getId();
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the first key-down is acted on. Repeats and key-ups on the banner are still
        // consumed, and events from other views return false.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == this.banner.getId()) {
                // count includes the banner's loop copies. Positions 0 and count-1 are treated as
                // wrap-around slots, so the moves below avoid them.
                int count = this.banner.getItemCount();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (this.banner.getRealCount() == 0) {
                            return true;
                        }
                        // Example with 3 real pages and count 5: from item 2, Right goes to 3.
                        // From item 3, Right would give 4, which is count-1, so the banner stays
                        // put.
                        int nextPB = (this.banner.getCurrentItem() + 1) % count;
                        if (nextPB != count - 1) {
                            this.banner.setCurrentItem(nextPB, true);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (this.banner.getRealCount() == 0) {
                            return true;
                        }
                        // Going back from item 1 gives 0, the slot before the first real page.
                        // Focus then returns to the menu and auto-looping restarts, instead of
                        // wrapping around.
                        int index = (this.banner.getCurrentItem() - 1) % count;
                        if (index == 0) {
                            if (getActivity() != null) {
                                ((Spark) getActivity()).setMenuEnabled(Boolean.TRUE);
                                ViewUtils.requestFocus(((Spark) getActivity()).menuView);
                            }

                            if (this.banner != null) {
                                this.banner.isAutoLoop(true);
                                this.banner.start();
                            }
                            return true;
                        }

                        int pagePB = index;

                        // A result that lands on the trailing loop slot is redirected to position
                        // 1, the first real page.
                        if (pagePB == count - 1) {
                            pagePB = 1;
                        }
                        this.banner.setCurrentItem(pagePB, true);
                        break;

                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Plays the banner item recorded last by showBannerItem, which may still
                        // be null before any events are loaded.
                        setData(eventBean);
                        return true;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // The count is 0 when the brand layout is off, so Down is consumed without
                        // moving focus. The adapter counted is the one that matches isWideBrand.
                        int itemCount = (SparkSettings.isLoading && this.rv_brand != null) ? (SparkSettings.isWideBrand ? this.brandAdapterV.getItemCount() : this.brandAdapterH.getItemCount()) : 0;
                        if (itemCount > 0) {
                            if (this.rv_brand != null) {
                                // The first tile gets focus if it is already laid out. Otherwise
                                // the row scrolls to position 0, and a posted runnable handles the
                                // step after the scroll.
                                View focusedView = this.rv_brand.getLayoutManager().findViewByPosition(0);
                                if (focusedView != null) {
                                    focusedView.requestFocus();
                                } else {
                                    this.rv_brand.scrollToPosition(0);
                                    this.rv_brand.post(new TextRunnable(22, this));
                                }
                            } else {
                                return true;
                            }
                            return true;
                        } else {
                            return true;
                        }

                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up is swallowed, so focus cannot leave the banner upward.
                        return true;

                    case KeyEvent.KEYCODE_BACK:
                        if (MenuUtils.instance.visible) {
                            // While the menu is visible, Back only refreshes the view model and
                            // leaves focus where it is.
                            this.viewModel.refresh();
                            return true;
                        }
                        if (getActivity() != null) {
                            ((Spark) getActivity()).setMenuEnabled(Boolean.TRUE);
                            ViewUtils.requestFocus(((Spark) getActivity()).menuView);
                        }

                        if (this.banner != null) {
                            this.banner.isAutoLoop(true);
                            this.banner.start();
                        }
                        return true;

                    default:
                        break;
                }
                if (this.banner.getRealCount() > 1 && this.banner.getIndicator() != null) {
                    // After other keys, the indicator is synced to the real page index.
                    // BannerUtils converts the loop-adjusted current item to that index, and this
                    // only runs when there is more than one real page.
                    this.banner.getIndicator().onPageSelected(BannerUtils.getRealPosition(this.banner.isInfiniteLoop(), this.banner.getCurrentItem(), this.banner.getRealCount()));
                }
                return true;
            }
            return true;
        }
        return false;
    }

    public final void showBannerItem(int index, ArrayList<EventBean> events) {
        // index must be valid for events, otherwise get throws. eventBean is updated even when the
        // view is missing.
        this.eventBean = events.get(index);
        Strings.decode ("", "");
        String eventTitle = this.eventBean.title;

        if (this.rootView == null) {
            return;
        }
        TextView tvTitle = this.rootView.findViewById(R.id.home_banner_title);
        if (tvTitle == null) {
            return;
        }

        tvTitle.setText(this.eventBean.title);
        tvTitle.post(new TextRunnable(21, tvTitle));
    }

    /**
     * Same hand-off to the menu as the Back key, but auto-looping of the banner is not restarted.
     */
    public final void requestMenuFocus() {
        if (getActivity() != null) {
            ((Spark) getActivity()).setMenuEnabled(Boolean.TRUE);
            ViewUtils.requestFocus(((Spark) getActivity()).menuView);
        }
    }
    public final
    void handleBack() {
        String msg = Strings.decode ("", "");
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(TAG, msg);
        // The visible field and isVisible() are checked separately. The view model is refreshed
        // only when the field is set and the method returns false, and when both are true nothing
        // happens.
        if (MenuUtils.instance.visible) {
            if (!MenuUtils.instance.isVisible()) {
                this.viewModel.refresh();
                return;
            }
            return;
        }
        // When the menu flag is off, Back from elsewhere on the home screen returns focus to the
        // banner.
        ViewUtils.requestFocus(this.banner);
    }
    public final void updateUserInfo() {
        // Nothing happens before onCreateView has inflated the layout.
        if (this.rootView == null) {
            return;
        }
        if (AuthManager.authInfo != null) {
            if (AuthManager.authInfo.user != null) {
                TextView tvName = this.rootView.findViewById(R.id.home_username);
                if (AuthManager.authInfo.user.user_name != null) {
                    // The stored int is read with a default of 0. A value of 2 shows a fixed text
                    // from Strings.decode instead of the user name, and a null user_name leaves
                    // the name view unchanged.
                    int type = AppUtils.getInt(0, PlaybackConfig.tagSecond);
                    if (type == 2) {
                        tvName.setText(Strings.decode ("", ""));
                    } else {
                        String userName = AuthManager.authInfo.user.user_name;
                        // SparkSettings.defaultToken is stripped from the displayed name wherever
                        // it occurs.
                        tvName.setText(userName.replace(SparkSettings.defaultToken, ""));
                    }
                }
                TextView tvEnd = this.rootView.findViewById(R.id.home_expire);
                // A positive EndTime is passed as a Long to SimpleDateFormat, which formats a
                // Number as epoch milliseconds. Zero or a negative value shows the no-limit string
                // instead.
                if (AuthManager.authInfo.user.EndTime > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat(Strings.decode ("", ""), Locale.getDefault());
                    tvEnd.setText(sdf.format(Long.valueOf(AuthManager.authInfo.user.EndTime)));
                } else {
                    tvEnd.setText(getResources().getString(R.string.nolimit));
                }
            }
        }
    }

    /**
     * An id of 0 means no tag and gives null. A type other than GROUP or TAG also gives null.
     */
    public static String getTagName(int id, PlayerState type) {
        if (id == 0) {
            return null;
        }

        if (type == PlayerState.GROUP) {
            if (ChannelGroups.groupsByType != null) {
                // Scans every entry and compares keys by value, because the Integer key is unboxed
                // against the int id. The first match returns that group's name.
                for (Map.Entry<Integer, Group> entry : ChannelGroups.groupsByType.entrySet()) {
                    if (entry.getKey() == id) {
                        return entry.getValue().name;
                    }
                }
            }

        }

        if (type == PlayerState.TAG) {
            // Channel tags are looked up in ChannelCache, and the result is the tag's initial name
            // text.
            ChannelBean.TagsBean tag = ChannelCache.findTag(id);
            if (tag != null) {
                return tag.getName().getInit();
            }
        }
        return null;
    }
}
