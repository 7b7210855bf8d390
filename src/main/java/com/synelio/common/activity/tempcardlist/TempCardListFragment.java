/*
 * Shows a scrollable menu of entries, each pairing a title with either a ready-made Fragment
 * fetched through ARouter or a route path string, and opens the chosen target on tap. onCreateView
 * inflates the layout into rootView, and requestDatas later builds the entry list in initView,
 * which reads rootView, so it only works after onCreateView has run. The list is handed to the
 * inner MyAdapter, which binds titles into rows. At click time it checks the payload's runtime
 * type to choose between pushing the fragment, starting an activity by route, or a special
 * landscape-screen launch for one title.
 */
package com.synelio.common.activity.tempcardlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.common.R;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.activity.base.BaseFragment;

import java.util.LinkedList;

/**
 * Menu fragment whose entries are built once per requestDatas call; every fragment target is
 * created when the list is built, not when its row is tapped.
 */
public class TempCardListFragment extends BaseFragment {

    private View mTempCardlistViewId;
    private TextView mTempCardlistTxtId;
    private RecyclerView mTempCardlistRecycleviewId;

    /**
     * Null until onCreateView runs; initView looks up its child views here, so calling it earlier
     * would throw a NullPointerException.
     */
    View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_temp_card_list, container, false);

        return rootView;
    }

    /**
     * Builds the whole menu by delegating to initView.
     */
    @Override
    public void requestDatas() {
        initView();
    }

    private void initView() {
        mTempCardlistViewId = rootView.findViewById(R.id.temp_cardlist_view_id);
        mTempCardlistRecycleviewId = (RecyclerView) rootView.findViewById(R.id.temp_cardlist_recycleview_id);
        // A LinearLayoutManager with default settings lays the rows out as a single vertical list.
        mTempCardlistRecycleviewId.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Raw element type, so String-route and Fragment entries can share one list; the adapter
        // tells them apart with instanceof when a row is clicked.
        LinkedList<MyBean> list = new LinkedList<>();
        MyBean<Fragment> myBean = new MyBean<>();
        myBean.setTitle("商品转换规则列表");
        // For a fragment route, ARouter's navigation() returns a fragment instance rather than
        // opening a screen; that instance is stored and reused by every tap on this row.
        Fragment test = (Fragment) ARouter.getInstance().build("/ResourceCenter/RuleListFragment").navigation();
        myBean.setBean(test);
        list.add(myBean);

        MyBean<Fragment> myBean1 = new MyBean<>();
        myBean1.setTitle("我要反馈");
        Fragment feedback = (Fragment) ARouter.getInstance().build("/UserCenter/FeedBackFragment").navigation();
        myBean1.setBean(feedback);
        list.add(myBean1);

        MyBean<Fragment> myBean2 = new MyBean<>();
        myBean2.setTitle("商品标签");
        Fragment paste = (Fragment) ARouter.getInstance().build("/ResourceCenter/PasteTagFragment").navigation();
        myBean2.setBean(paste);
        list.add(myBean2);

        MyBean<Fragment> myBean3 = new MyBean<>();
        myBean3.setTitle("入库卸货");
        // For this title the adapter opens HorScreenActivity with the route string instead of
        // pushing this instance.
        Fragment unloading = (Fragment) ARouter.getInstance().build("/WarehouseCenter/WareHouseOrderFragment").navigation();
        myBean3.setBean(unloading);
        list.add(myBean3);

        MyBean<Fragment> myBean4 = new MyBean<>();
        myBean4.setTitle("管理标签");
        Fragment tagManager = (Fragment) ARouter.getInstance().build("/ResourceCenter/TagManagerFragment").navigation();
        myBean4.setBean(tagManager);
        list.add(myBean4);

        MyBean<Fragment> myBean5 = new MyBean<>();
        myBean5.setTitle("搜索2");
        Fragment test2 = (Fragment) ARouter.getInstance().build("/taskCenter/Test2SearchFragment").navigation();
        myBean5.setBean(test2);
        list.add(myBean5);

        MyBean<Fragment> myBean6 = new MyBean<>();
        myBean6.setTitle("加减器");
        Fragment convert = (Fragment) ARouter.getInstance().build("/ResourceCenter/ChooseRuleTypeFragment").navigation();
        myBean6.setBean(convert);
        list.add(myBean6);

        MyBean<Fragment> myBean7 = new MyBean<>();
        myBean7.setTitle("实时库存");
        Fragment realStock = (Fragment) ARouter.getInstance().build("/ResourceCenter/RealStockFragment").navigation();
        myBean7.setBean(realStock);
        list.add(myBean7);

        MyBean<Fragment> myBean8 = new MyBean<>();
        myBean8.setTitle("在库库存");
        // Uses the same route as the entry above but its own navigation call, under a different
        // title.
        Fragment realStockFragment = (Fragment) ARouter.getInstance().build("/ResourceCenter/RealStockFragment").navigation();
        myBean8.setBean(realStockFragment);
        list.add(myBean8);

        MyBean<Fragment> myBean9 = new MyBean<>();
        myBean9.setTitle("断开连接");
        Fragment blueChangeFragment = (Fragment) ARouter.getInstance().build("/taskCenter/BluetoothConnectedFragment").navigation();
        myBean9.setBean(blueChangeFragment);
        list.add(myBean9);

        MyBean<Fragment> myBean10 = new MyBean<>();
        myBean10.setTitle("蓝牙连接");
        Fragment blueFragment = (Fragment) ARouter.getInstance().build("/taskCenter/BluetoothConnectFragment").navigation();
        myBean10.setBean(blueFragment);
        list.add(myBean10);

        // A String payload is a route path; on tap it goes to startActivity(String, ...) instead
        // of being pushed as a fragment.
        MyBean<String> myBean11 = new MyBean<>();
        myBean11.setTitle("登录页面");
        myBean11.setBean("/UserCenter/LoginActivity");
        list.add(myBean11);

        MyBean<String> myBean12 = new MyBean<>();
        myBean12.setTitle("完善信息");
        myBean12.setBean("/UserCenter/SystemServiceActivity");
        list.add(myBean12);

        MyBean<Fragment> myBean13 = new MyBean<>();
        myBean13.setTitle("邀请注册");
        Fragment inviteRegisterFragment = (Fragment) ARouter.getInstance().build("/UserCenter/InviteRegisterFragment").navigation();
        myBean13.setBean(inviteRegisterFragment);
        list.add(myBean13);

        MyBean<Fragment> myBean14 = new MyBean<>();
        myBean14.setTitle("同意接受邀请");
        Fragment agree2AcceptInviteFragment = (Fragment) ARouter.getInstance().build("/UserCenter/Agree2AcceptInviteFragment").navigation();
        myBean14.setBean(agree2AcceptInviteFragment);
        list.add(myBean14);

        MyBean<String> myBean15 = new MyBean<>();
        myBean15.setTitle("注册-拼卡界面");
        myBean15.setBean("/UserCenter/RegisterCardActivity");
        list.add(myBean15);

        MyBean<Fragment> myBean16 = new MyBean<>();
        myBean16.setTitle("修改注册信息");
        Fragment modifyRegisterInfoFragment = (Fragment) ARouter.getInstance().build("/UserCenter/ModifyRegisterInfoFragment").navigation();
        myBean16.setBean(modifyRegisterInfoFragment);
        list.add(myBean16);

        MyBean<Fragment> myBean17 = new MyBean<>();
        myBean17.setTitle("订单导入设置(任务卡片)");
        // withInt puts "type" = 1 into the extras that ARouter sets as the fragment's arguments;
        // the next entry uses the same route with "type" = 2, so the target fragment can tell the
        // two entries apart.
        Fragment importOrders1 = (Fragment) ARouter.getInstance().build("/contract/ImportOrdersPagersPagerFragment").withInt("type", 1).navigation();
        myBean17.setBean(importOrders1);
        list.add(myBean17);

        MyBean<Fragment> myBean18 = new MyBean<>();
        myBean18.setTitle("修改契约导入");
        Fragment importOrders2 = (Fragment) ARouter.getInstance().build("/contract/ImportOrdersPagersPagerFragment").withInt("type", 2).navigation();
        myBean18.setBean(importOrders2);
        list.add(myBean18);

        MyBean<Fragment> myBean19 = new MyBean<>();
        myBean19.setTitle("测试分享");
        Fragment testFragment = (Fragment) ARouter.getInstance().build("/UserCenter/TestShareFragment").navigation();
        myBean19.setBean(testFragment);
        list.add(myBean19);

        MyBean<Fragment> myBean20 = new MyBean<>();
        myBean20.setTitle("创建三角链");
        Fragment tcFragment = (Fragment) ARouter.getInstance().build("/UserCenter/TriangulationChainFragment").navigation();
        myBean20.setBean(tcFragment);
        list.add(myBean20);

        MyBean<Fragment> myBean21 = new MyBean<>();
        myBean21.setTitle("管理三角链");
        Fragment tcgFragment = (Fragment) ARouter.getInstance().build("/UserCenter/TCAuthenticationFragment").navigation();
        myBean21.setBean(tcgFragment);
        list.add(myBean21);

        MyBean<Fragment> myBean22 = new MyBean<>();
        myBean22.setTitle("手机转PC");
        Fragment pcToMobilFragment = (Fragment) ARouter.getInstance().build("/contract/TestFragment").navigation();
        myBean22.setBean(pcToMobilFragment);
        list.add(myBean22);

        MyBean<Fragment> myBean23 = new MyBean<>();
        myBean23.setTitle("订单获取监控");
        Fragment monitorFragment = (Fragment) ARouter.getInstance().build("/contract/ImportOrdersMonitorPagerFragment").navigation();
        myBean23.setBean(monitorFragment);
        list.add(myBean23);

        MyBean<Fragment> myBean24 = new MyBean<>();
        myBean24.setTitle("创建顶级业务单位");
        Fragment createBusinessUnitFragment = (Fragment) ARouter.getInstance().build("/UserCenter/CreateBusinessUnitFragment").navigation();
        myBean24.setBean(createBusinessUnitFragment);
        list.add(myBean24);

        MyBean<Fragment> myBean25 = new MyBean<>();
        myBean25.setTitle("邀请的顶级业务单位");
        Fragment businessUnitInfoFragment = (Fragment) ARouter.getInstance().build("/UserCenter/BusinessUnitInfoFragment").navigation();
        myBean25.setBean(businessUnitInfoFragment);
        list.add(myBean25);

        MyBean<Fragment> myBean26 = new MyBean<>();
        myBean26.setTitle("顶级业务单位信息卡片");
        Fragment businessInfoViewPagerFragment = (Fragment) ARouter.getInstance().build("/UserCenter/BusinessInfoViewPagerFragment").navigation();
        myBean26.setBean(businessInfoViewPagerFragment);
        list.add(myBean26);

        MyBean<Fragment> myBean27 = new MyBean<>();
        myBean27.setTitle("创建物");
        Fragment createObjectFragment = (Fragment) ARouter.getInstance().build("/ResourceCenter/CreateObjectFragment").navigation();
        myBean27.setBean(createObjectFragment);
        list.add(myBean27);

        MyBean<Fragment> myBean28 = new MyBean<>();
        myBean28.setTitle("创建资源");
        Fragment createResFragment = (Fragment) ARouter.getInstance().build("/ResourceCenter/CreateResFragment").navigation();
        myBean28.setBean(createResFragment);
        list.add(myBean28);

        MyBean<Fragment> myBean29 = new MyBean<>();
        myBean29.setTitle("权限分配假入口");
        Fragment fakeAuthEntranceFragment = (Fragment) ARouter.getInstance().build("/UserCenter/FakeAuthorityEntranceFragment").navigation();
        myBean29.setBean(fakeAuthEntranceFragment);
        list.add(myBean29);


        MyBean<Fragment> myBean30 = new MyBean<>();
        myBean30.setTitle("蓝牙测试");
        Fragment bluetoothFragment = (Fragment) ARouter.getInstance().build("/ResourceCenter/BluetoothFragment").navigation();
        myBean30.setBean(bluetoothFragment);
        list.add(myBean30);


        MyBean<Fragment> myBean31 = new MyBean<>();
        myBean31.setTitle("权限回收");
        Fragment prFragment = (Fragment) ARouter.getInstance().build("/UserCenter/PRFragment").navigation();
        myBean31.setBean(prFragment);
        list.add(myBean31);

        MyBean<Fragment> myBean32 = new MyBean<>();
        myBean32.setTitle("新增单位");
        Fragment newUnitFragment = (Fragment) ARouter.getInstance().build("/ResourceCenter/NewUnitFragment").navigation();
        myBean32.setBean(newUnitFragment);
        list.add(myBean32);

        MyBean<Fragment> myBean33 = new MyBean<>();
        myBean33.setTitle("修改单位");
        Fragment updateUnitViewPagerFragment = (Fragment) ARouter.getInstance().build("/ResourceCenter/UpdateUnitViewPagerFragment").navigation();
        myBean33.setBean(updateUnitViewPagerFragment);
        list.add(myBean33);

        MyBean<Fragment> myBean34 = new MyBean<>();
        myBean34.setTitle("多媒体组件");
        Fragment mediaFragment = (Fragment) ARouter.getInstance().build("/CommonLib/MediaFragment").navigation();
        myBean34.setBean(mediaFragment);
        list.add(myBean34);

        // The adapter keeps this same list reference, so rows follow the insertion order above.
        MyAdapter myAdapter = new MyAdapter(getActivity(), list);
        mTempCardlistRecycleviewId.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle() {
        // Sets the host activity's title to the function_info string resource.
        mActivity.setTitle(R.string.function_info);
    }

    /**
     * Declared with the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and must
     * cast it to MyHolder.
     */
    class MyAdapter extends RecyclerView.Adapter {

        private Context context;
        /**
         * Holds the most recently inflated row; MyHolder's field initializers read it, so a holder
         * must be built right after its row is inflated.
         */
        private View view;
        /**
         * Shared with the fragment rather than copied; a null list yields zero rows.
         */
        private LinkedList<MyBean> list;

        public MyAdapter(Context context, LinkedList<MyBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot false: the RecyclerView attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.demo_show_item_adapter_item, parent, false);
            // Constructed immediately after the view field is assigned, so the holder's
            // findViewById calls hit this row and not a previously inflated one.
            MyHolder viewHolder = new MyHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the anonymous listener can capture it; each rebind of a recycled holder
            // installs a new listener bound to the entry now at this position.
            final MyBean myBean = list.get(position);
            ((MyHolder) holder).myTextView.setText(myBean.getTitle());
            ((MyHolder) holder).myRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fragment payloads are pushed or specially launched. Anything else, including
                    // a null payload, takes the else branch and is cast to String as a route.
                    if (myBean.getBean() instanceof Fragment) {
                        // Matched by exact title text, so renaming this entry's title would
                        // silently make it push the prebuilt fragment instead.
                        if (myBean.getTitle().equals("入库卸货")) {
                            // Launches HorScreenActivity and passes the route in the
                            // "horScreenAroute" extra, leaving that activity to create the
                            // fragment itself.
                            Intent intent = new Intent(mActivity, HorScreenActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("horScreenAroute", "/WarehouseCenter/WareHouseOrderFragment");
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            // Pushes the instance created when the list was built, so repeated
                            // taps show the same fragment object.
                            pushFragment((Fragment) myBean.getBean());
                        }
                    } else {
                        // Hands the route string to the base class's startActivity overload, with
                        // null and false as its other two arguments.
                        startActivity((String) myBean.getBean(), null, false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a null list by reporting zero rows.
            return list == null ? 0 : list.size();
        }

        /**
         * Its view lookups are field initializers that run inside the constructor after
         * super(itemView); they read the adapter's view field, not the itemView parameter, which
         * match only because onCreateViewHolder builds the holder right after inflating.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            /**
             * Whole-row container; the click listener is set here so the entire row is tappable,
             * not just the text.
             */
            private RelativeLayout myRel = (RelativeLayout) view.findViewById(R.id.desk_adapter_rel);
            private TextView myTextView = (TextView) view.findViewById(R.id.desk_adapter_txt_id);

            public MyHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Title/payload pair; T is Fragment for entries pushed in place and String for route-launched
     * entries. Because the list is raw, getBean returns Object to the adapter, which is why it
     * needs the instanceof check and casts.
     */
    class MyBean<T> {
        private String title;
        private T bean;

        /**
         * Used both for row text and for the title match that triggers the landscape-screen
         * launch.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns null if setBean was never called; every entry built in initView sets it.
         */
        public T getBean() {
            return bean;
        }

        public void setBean(T bean) {
            this.bean = bean;
        }
    }
}
