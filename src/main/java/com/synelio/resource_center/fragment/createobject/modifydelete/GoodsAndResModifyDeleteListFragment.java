/*
 * Lists one page of goods or resources for an owner and lets the user open an edit screen for a
 * row or, in delete mode, long-press a row to delete it. loadDatas registers the fragment on
 * EventBus and reads the page, page size, type, itemType, owner, search text, sort and delete flag
 * from the arguments; reques then posts the paging query. A PAGINATION_ITEMORRESOURCE reply
 * replaces list and installs a fresh adapter. A delete is posted from a row popup, and on success
 * GoodsEvent(7) is broadcast. A GoodsEvent with code 8 whose data equals this fragment's pos makes
 * it reload its page. Each row's height is set so that num rows fill the ListView.
 */
package com.synelio.resource_center.fragment.createobject.modifydelete;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.PaginationItemOrResourceBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAndResModifyDeleteListFragment extends ResourceCenterParentFragment {
    ListView lvlist;
    /**
     * The adapter reads this field each time it is called, so onSuccess replaces it and then sets
     * a new adapter.
     */
    List<PaginationItemOrResourceBean.ListBean> list;
    InfomationListAdaper listAdaper;
    /**
     * Holds only the most recently shown delete popup; onDestroy dismisses it.
     */
    private PopupWindow popupWindow;
    String mSeachContent;
    String mDeleteURl;
    String mSort;
    String ownerUkid;
    /**
     * Chooses the row behaviour: false opens an edit screen on tap, true shows the delete popup on
     * long press.
     */
    boolean isDelete;
    int count;
    int mItemHeight;
    /**
     * Page number sent as "page"; it is also passed to edit screens and compared with code 8
     * events, so only the fragment for that page reloads.
     */
    int pos;
    String type;
    private String itemType;
    /**
     * Serves both as the page size sent to the server and as the divisor for row height; loadDatas
     * replaces the default with the "num" argument.
     */
    int num = 7;//一页大约可展多少行
    /**
     * Request codes given to httpPost and matched in onSuccess to tell the paging reply from the
     * delete reply.
     */
    public static final int PAGINATION_ITEMORRESOURCE = 2;//分页模糊查询
    public static final int DELETE_ITEM_AND_RELATION = 3;//删除货物

    @Override
    protected int getContentId() {
        // 资源中心设值-货物资源   点击编辑按钮跳转的编辑列表
        return R.layout.fragment_infomation_list;
    }

    /**
     * Supplies no Animation object for this fragment's transitions.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void setTitle() {

    }

    @Override
    protected void init(View view) {

        lvlist = (ListView) findView(view, R.id.lv_list);
    }

    /**
     * Registration here is paired with the unregister in onDestroy. If there are no arguments, the
     * exception is caught, the fields keep their defaults, and the request is still sent.
     */
    @Override
    protected void loadDatas() {

        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        try {
            Bundle b = getArguments();
            pos = b.getInt("pos");
            num = b.getInt("num");
            type = b.getString("type");
            itemType = b.getString("itemType");
            ownerUkid = b.getString("ownerUkid");
            mSeachContent = b.getString("search");
            mSort = b.getString("sort");
            isDelete = b.getBoolean("isDelete");
            count = b.getInt("count");
        } catch (Exception e) {
            e.printStackTrace();
        }
        reques(mSeachContent, mSort);
    }

    //请求网络
    private void reques(String mSeachContent, String mSort) {
        // The page comes from pos, the size from num and the sort from the given argument; type
        // and itemType select which kind of records are returned.
        Map map = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        map.put("ownerUkid", ownerUkid);
        map.put("itemType", itemType);
        map.put("name", mSeachContent);
        map.put("type", type);//type 0是货物资源设置，1是运输资源设置
        query.put("page", pos);
        query.put("size", num);
        query.put("sort", mSort);
        map.put("query", query);
        httpPost("router/api?method=resource.paginationItemOrResourceWithOwnerUkid&version=1.0.0",
                map, PAGINATION_ITEMORRESOURCE, false, "");

    }

    /**
     * EventBus delivers this on the main thread because of the method name. For code 8, the event
     * data is unboxed as the page number, and only the fragment whose pos matches reloads with its
     * saved search and sort. Other codes are ignored, including the 7 this class posts.
     */
    public void onEventMainThread(GoodsEvent event) {
        switch (event.getCode()) {
            case 8:
                int pos = (int) event.getData();
                if (this.pos == pos) {
                    reques(mSeachContent, mSort);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case PAGINATION_ITEMORRESOURCE:
                // The parsed page replaces the whole list, and a new adapter is bound for it;
                // replies with other codes are ignored here.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    PaginationItemOrResourceBean goodsSelectLabelBean = JSON.parseObject
                            (commonClass.getData().toString(), PaginationItemOrResourceBean.class);
                    list = goodsSelectLabelBean.getList();
                    listAdaper = new InfomationListAdaper();
                    lvlist.setAdapter(listAdaper);
                }
                break;
            case DELETE_ITEM_AND_RELATION:
                // A successful delete does not reload this list itself; it broadcasts
                // GoodsEvent(7) to other subscribers. A failure shows the server message.
                if (TextUtils.equals("0", commonClass.getCode())) {


                    EventBus.getDefault().post(new GoodsEvent(7));
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every reload code repeats the paging request with the saved search text and sort.
     */
    @Override
    public void onReLoad(int code) {

        reques(mSeachContent, mSort);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unregisters only if registered, and closes any popup still open so it does not outlive
        // the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Renders list entries, using position as the item id.
     */
    private class InfomationListAdaper extends BaseAdapter {


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            ViewHodler viewHodler = null;
            if (convertView == null) {

                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_goods_infomation, parent, false);
                // Each newly inflated row adds a one-shot layout listener. It removes itself on
                // its first call, then sets that row's height to the ListView height divided by
                // num; for example, 1400 px / 7 gives 200 px. Recycled rows keep the height they
                // already got.
                ViewTreeObserver vto = lvlist.getViewTreeObserver();
                final View finalConvertView = convertView;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        lvlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LogUtils.showInfoLog("num:" + num);
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        mItemHeight = lvlist.getHeight() / num;
                        layoutParams.height = mItemHeight;
                        LogUtils.showInfoLog("mItemHeight:" + mItemHeight);
                        finalConvertView.setLayoutParams(layoutParams);
                        LogUtils.showInfoLog("getHeight:" + lvlist.getHeight() + "mItemHeight:" + mItemHeight);
                    }
                });
                viewHodler.mName = (TextView) convertView.findViewById(R.id.goods_name);
                viewHodler.typeName = (TextView) convertView.findViewById(R.id.goods_category);
                viewHodler.aLineName = (TextView) convertView.findViewById(R.id.a_line_goods_name);
                viewHodler.aLine = (LinearLayout) convertView.findViewById(R.id.a_line);
                viewHodler.twoLine = (LinearLayout) convertView.findViewById(R.id.two_line);
                viewHodler.mImg = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            // Visibility and text are reset first because a recycled row may come from a different
            // type. Shop and stock rows use the two-line layout with name and address; every other
            // code, including empty and unknown ones, shows only the name on one line.
            String typeCode = list.get(position).getTypeCode();
            viewHodler.aLine.setVisibility(View.VISIBLE);
            viewHodler.twoLine.setVisibility(View.GONE);
            viewHodler.mName.setText("");
            viewHodler.typeName.setText("");
            switch (typeCode) {
                case "H_SHOP":
                case "H_STOCK":
                    viewHodler.twoLine.setVisibility(View.VISIBLE);
                    viewHodler.aLine.setVisibility(View.GONE);

                    viewHodler.mName.setText(list.get(position).getName());
                    if (null != list.get(position).getAddress()) {
                        viewHodler.typeName.setText(list.get(position).getAddress().getAddress());
                    }


                    break;
                case "H_TOOLS":
                case "H_SALE":

                    viewHodler.aLineName.setText(list.get(position).getName());
                    break;

                case "H_TRANSPORT":
                case "H_SELL":
                case "H_PROCESS":
                case "H_LABOUR":
                case "H_STORE":
                case "":
                default:

                    viewHodler.aLineName.setText(list.get(position).getName());
                    break;

            }
            // Without a picture URL, any pending load into this recycled ImageView is cancelled so
            // an earlier row's image cannot land here, and the placeholder is shown. With a URL,
            // the placeholder is cleared and the image loads, and a failed load restores the
            // placeholder.
            if (TextUtils.isEmpty(list.get(position).getPicUrl())) {
                ImageLoader.getInstance().cancelDisplayTask(viewHodler.mImg);
                viewHodler.mImg.setBackgroundResource(R.drawable.picture_no);
                viewHodler.mImg.setImageDrawable(null);

            } else {
                final ViewHodler hodler = viewHodler;
                viewHodler.mImg.setBackground(null);
                ImageLoader.getInstance().displayImage(list.get(position).getPicUrl(), viewHodler.mImg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        hodler.mImg.setBackgroundResource(R.drawable.picture_no);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });  // 网络图片
            }
            // Outside delete mode a tap opens the edit screen; in delete mode only a long press is
            // handled.
            if (!isDelete) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit screen is chosen by type code. H_SALE goes to the goods editor
                        // only when the itemType argument is non-empty, and any code not listed
                        // goes to the resource editor. The host must be a BaseCardDeskActivity for
                        // the casts below.
                        Fragment fragment = null;
                        String typeCode = list.get(position).getTypeCode();
                        switch (typeCode) {
                            case "H_SHOP":
                                fragment = new ModifyShopFragment();
                                break;
                            case "H_SALE":
                                if (TextUtils.isEmpty(itemType)) {
                                    fragment = new ModifyResourcesFragment();
                                } else {
                                    fragment = new ModifyGoodsFragment();
                                }
                                break;
                            case "H_STOCK":
                                fragment = new ModifyStockFragment();
                                break;
                            case "H_SELL":
                            case "H_STORE":
                            case "H_PROCESS":
                            case "H_TRANSPORT":
                            case "H_LABOUR":
                                fragment = new ModifyResourcesFragment();
                                break;
                            case "H_TOOLS":
                                fragment = new ModifyToolsFragment();
                                break;

                            default:
                                fragment = new ModifyResourcesFragment();
                                break;
                        }
                        ((BaseCardDeskActivity) mActivity).hideSearchInput();
                        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
                        isShow = true;
                        // The edit screen receives the row's type code as itemType, its ukid, plus
                        // this fragment's type, page and owner.
                        Bundle bundle = new Bundle();
                        bundle.putString("itemType", typeCode);
                        bundle.putLong("ukid", list.get(position).getUkid());
                        bundle.putString("type", type);
                        bundle.putInt("pos", pos);
                        bundle.putString("ownerUkid", ownerUkid);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);

                    }
                });
            } else {
                // Returning true consumes the long press, so no tap follows it.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        shwoPopupWindow(v, position);
                        return true;
                    }

                });
            }


            return convertView;
        }

        /**
         * Places the popup over the pressed row at the row's window coordinates, matching its
         * width and 20 px shorter; the transparent background with outside touch enabled lets a
         * touch outside close it.
         */
        private void shwoPopupWindow(View view, final int position) {
            int[] location = new int[2];
            view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

            View popupView = View.inflate(mActivity, R.layout.set_rule_modifyu_item_popupwindow_layout, null);
            popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight() - 20);
            Drawable drawable = new ColorDrawable(0);
            LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
            mDeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the request. Type "0" sends rsDefinedUkid to the
                    // resource delete method; any other type sends abstractObjectUkid to the item
                    // delete method. ownerId is always included, and a loading message is shown.
                    popupWindow.dismiss();

                    // 删除网络事件


                    Map map = new HashMap<>();
                    map.put("ownerId", ownerUkid);
                    if (TextUtils.equals(type, "0")) {  // type为0是货物资源删除、
                        mDeleteURl = "router/api?method=resource.deleteItemAndRelation&version=1.0.0";
                        map.put("rsDefinedUkid", list.get(position).getUkid());
                    } else {              // type为1是运输资源删除、
                        mDeleteURl = "router/api?method=item.deleteItemAndRelation&version=1.0.0";
                        map.put("abstractObjectUkid", list.get(position).getUkid());
                    }
                    httpPost(mDeleteURl, map, DELETE_ITEM_AND_RELATION, true, getString(R.string.Deleting));
                }
            });
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setOutsideTouchable(true); // 设置外部可点击

            int x = location[0];
            int y = location[1];
            // 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x坐标，y坐标
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Caches a row's views through setTag, so findViewById runs only when a row is inflated;
     * twoLine holds name and address, and aLine holds a single name.
     */
    class ViewHodler {
        TextView mName;
        TextView typeName;
        TextView aLineName;
        LinearLayout twoLine;
        LinearLayout aLine;
        ImageView mImg;

    }

}
