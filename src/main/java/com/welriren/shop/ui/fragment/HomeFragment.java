/*
 * Builds the home screen: a list whose header holds an auto-turning banner carousel and a paged
 * grid of category icons, all reloaded by pull-to-refresh. onCreateView shows banners cached in
 * the database first, sets up the refresh header, then calls getBanner. The three requests run as
 * a chain through their onAfter callbacks: getBanner starts loadData, and loadData starts
 * loadMainIcon and ends the refresh animation. Banner and icon responses each replace their
 * database cache, and each index response replaces the list adapter. After a re-login succeeds,
 * the request that triggered it is sent again.
 */
package com.welriren.shop.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.welriren.shop.R;
import com.welriren.shop.adapter.HomeGridViewAdapter;
import com.welriren.shop.adapter.IndexListAdapter;
import com.welriren.shop.adapter.ViewPagerAdapter;
import com.welriren.shop.db.DatabaseManager;
import com.welriren.shop.entity.AccountEntity;
import com.welriren.shop.entity.BannerEntity;
import com.welriren.shop.entity.IndexEntity;
import com.welriren.shop.entity.MainIconEntity;
import com.welriren.shop.service.IndexService;
import com.welriren.shop.service.base.ICStringCallback;
import com.welriren.shop.ui.TwoClassActivity;
import com.welriren.shop.ui.fragment.base.BaseFragment;
import com.welriren.shop.util.LogUtils;
import com.welriren.shop.util.ScreenUtils;
import com.welriren.shop.util.SharedPreferencesUtils;
import com.welriren.shop.util.ToastUtils;
import com.welriren.shop.view.DecoratorViewPager;
import com.welriren.shop.view.IndexPageControl;
import com.welriren.shop.view.NetworkImageHolderView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @Bind(R.id.lv_list) ListView lv_list;
    /**
     * Recreated on each index response and holds at most one entry, built from the ykj object.
     */
    private List<IndexEntity> indexList;
    /**
     * Replaced with a fresh adapter on every successful index response instead of being updated.
     */
    IndexListAdapter adapter;
    /**
     * Inflated from main_header in onCreateView and added as the list header; loadMainIcon later
     * finds the view pager inside it.
     */
    View headerView;
    private ConvenientBanner convenientBanner;
    /**
     * Starts empty, may be replaced by the cached database list in onCreateView, and is cleared
     * and refilled in place by each non-empty banner response.
     */
    private List<BannerEntity> bannerEntityList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    GridView gridDiscover;
    //分页加载
    private DecoratorViewPager mPager;
    //分页显示的view的list
    private List<View> mPagerList;
    //总的页数
    private int pageCount;
    //每页显示的最大的数量
    private int pageSize = 12;
    //当前索引
    private int curIndex = 0;
    //滑动的圆点
    private IndexPageControl mLlDot;

    @Bind(R.id.store_house_ptr_frame) PtrClassicFrameLayout mPtrFrame;//下拉刷新

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, leaving both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_home, container, false);
        // Fills lv_list and mPtrFrame through the generated binder; the code below that touches
        // them depends on this running first.
        ButterKnife.bind(this, v);
        layoutInflater = inflater;
        // Inflated with no parent; it is attached to the list further down through addHeaderView.
        headerView = getActivity().getLayoutInflater()
                .inflate(R.layout.main_header,null);

        //读取数据库中缓存的轮播数据
        if (DatabaseManager.getInstance().getQueryAll(BannerEntity.class).size()>0) {
            bannerEntityList = DatabaseManager.getInstance().getQueryAll(BannerEntity.class);
        }
        convenientBanner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);
        mLlDot = (IndexPageControl) headerView.findViewById(R.id.ll_dot);
        gridDiscover = (GridView) headerView.findViewById(R.id.gridDiscover);
        // Width is the screen width and height half of it, a 2:1 box; for a 1080-pixel-wide screen
        // that is 1080 by 540.
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenWidth(getActivity())/2));

        //初始化本地数据
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerEntityList)
                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});

        // Turns to the next page every 5000 ms, the same interval used after a banner refresh.
        convenientBanner.startTurning(5000);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Added before loadData sets the list adapter, which happens only after the banner request
        // completes.
        lv_list.addHeaderView(headerView);

        // header
       final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);//设置下拉圆圈上的颜色
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 15 dp above and 10 dp below the circle, converted to pixels for the current display
        // density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        // The header is both the frame's header view and a UI handler, so it receives pull
        // progress and refresh state changes to animate.
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // Keeps the list in place while the header is pulled down over it.
        mPtrFrame.setPinContent(true);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // Refresh may start only when the content cannot scroll up further, so pulling
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                // A pull reruns the whole chain; the animation is released in loadData's onAfter,
                // not here.
                getBanner();
            }
        });
        getBanner();
        return v;
    }

    /**
     * Fetches the index section and shows it as the list adapter; its onAfter hands on to
     * loadMainIcon.
     */
    private void loadData() {
        new IndexService().getIndexData(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                // Once the login is renewed the same request is sent again, which restarts this
                // step of the chain.
                super.onLoginAgainSuccess();
                loadData();
            }

            @Override
            public void onAfter() {
                // Continues the chain with the icon request and releases the pull-to-refresh
                // header.
                super.onAfter();
                loadMainIcon();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Replaced before the code check, so a nonzero code leaves an empty list while
                    // the old adapter stays on screen.
                    indexList = new ArrayList<>();
                    if (json.getInt("code") == 0) {
                        JSONObject j = json.getJSONObject("ykj");
                        IndexEntity index = new IndexEntity();
                        index.setTitle(j.getString("title"));
                        index.setType(j.getInt("type"));
                        JSONArray jsonArray = j.getJSONArray("data");
                        // An empty data array leaves the entry without a data list; it is still
                        // added below.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<AccountEntity> eList = new ArrayList<>();
                            // Each key is read with getInt or getString, which throw when it is
                            // missing; the catch below then shows the data error toast and no
                            // adapter is set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AccountEntity account = new AccountEntity();
                                account.setId(jsonArray.getJSONObject(i).getInt("id"));
                                account.setAccount_name(jsonArray.getJSONObject(i).getString("account_name"));
                                account.setUser_info_id(jsonArray.getJSONObject(i).getInt("user_info_id"));
                                account.setShow_id(jsonArray.getJSONObject(i).getString("show_id"));
                                account.setPrice(jsonArray.getJSONObject(i).getString("price"));
                                account.setRemark(jsonArray.getJSONObject(i).getString("remark"));
                                account.setTypename(jsonArray.getJSONObject(i).getString("typename"));
                                account.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                eList.add(account);
                            }
                            index.setData(eList);
                        }
                        indexList.add(index);

                        // A new adapter is created and set each time, so the list view shows just
                        // this one section.
                        adapter = new IndexListAdapter(getActivity(),indexList);
                        lv_list.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }




    /**
     * Head of the load chain: fetches banners, updates carousel and cache, then its onAfter calls
     * loadData.
     */
    private void getBanner() {
        new IndexService().getBanner(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                getBanner();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadData();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // The data value is taken as text and parsed again as an array; a missing key
                    // throws and ends in the catch below.
                    String data = json.getString("data");
                    JSONArray jsonArray = new JSONArray(data);
                    // An empty array keeps the current banners and the database cache untouched.
                    if (jsonArray.length() > 0) {
                        // Empties the list in place, so the same object is refilled with the new
                        // entries.
                        bannerEntityList.removeAll(bannerEntityList);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            BannerEntity e = new BannerEntity();
                            // optString does not throw on a missing key, so an entry lacking url
                            // or pic still becomes a banner.
                            e.setUrl(jObject.optString("url"));
                            e.setPicturl(jObject.optString("pic"));
                            bannerEntityList.add(e);
                        }

                        //把数据写入数据库
                        if (DatabaseManager.getInstance().getQueryAll(BannerEntity.class).size() > 0) {
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(BannerEntity.class));
                        }
                        DatabaseManager.getInstance().insertAll(bannerEntityList);
                        // The carousel gets the refreshed list again and restarts turning at the
                        // same 5000 ms interval.
                        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, bannerEntityList)
                                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});

                        convenientBanner.startTurning(5000);
                    }
                } catch (JSONException e) {
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * Last step of the chain: fetches category icons, caches them, and rebuilds the paged grid
     * inside the header.
     */
    private void loadMainIcon() {

        new IndexService().getType_new(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                loadMainIcon();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject json = new JSONObject(response);
                    String data = json.getString("data");

                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() > 0) {
                        // The raw response text is saved under parentList, but only when it holds
                        // at least one icon.
                        SharedPreferencesUtils.setParam(getActivity(),"parentList",response);
                        final List<MainIconEntity> meList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            MainIconEntity e = new MainIconEntity();
                            e.setAccount_name(jObject.optString("account_name"));
                            e.setIcon(jObject.optString("icon"));
                            e.setId(jObject.optInt("id"));
                            meList.add(e);
                        }
                        //把数据写入数据库
                        if (DatabaseManager.getInstance().getQueryAll(MainIconEntity.class).size() > 0) {
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(MainIconEntity.class));
                        }
                        DatabaseManager.getInstance().insertAll(meList);
                        //计算一共多少页
                        double calc = meList.size() * 1.0 / pageSize;
                        pageCount = (int) Math.ceil(calc);
                        //初始化GirdView的View
                        mPagerList = new ArrayList<>();
                        //初始化mPager
                        mPager = (DecoratorViewPager) headerView.findViewById(R.id.viewpager);
                        mPager.setNestedParent((ViewGroup) mPager.getParent());
                        for (int i = 0; i < pageCount; i++) {
                            final int page = i;
                            final GridView gridview = (GridView) layoutInflater.inflate(
                                    R.layout.home_gridview, mPager, false);
                            // Each page's adapter gets the full icon list plus its page index and
                            // page size.
                            gridview.setAdapter(new HomeGridViewAdapter(getActivity(), meList, i, pageSize));
                            mPagerList.add(gridview);
                            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position,
                                                        long id) {
                                    // Maps a page-local position to an index in the whole list.
                                    // For example, position 3 on page index 1 gives 3 + 1*12 = 15.
                                    int positiontemp = position + page * pageSize;
                                    // The extra named typeid carries the whole chosen
                                    // MainIconEntity, not just its id.
                                    startActivity(new Intent(getActivity(),TwoClassActivity.class).putExtra("typeid",meList.get(positiontemp)));

                                }
                            });

                        }
                        // The pager shows the grids in order, and the dot indicator is bound with
                        // the same page count.
                        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
                        mLlDot.bindScrollLayout(mPager,mPagerList.size());

                        mLlDot.setOnChangeListener(new IndexPageControl.OnPageChangeListener() {
                                    @Override
                                    public void OnPageChanged(int index) {
                                        // Keeps curIndex in step with the shown page.
                                        curIndex = index;
                                    }
                                }
                        );


                    }
                } catch (JSONException e) {
                    // Any JSON failure here logs the message and shows the data error toast; the
                    // pager and database cache are left as they were.
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }

}
