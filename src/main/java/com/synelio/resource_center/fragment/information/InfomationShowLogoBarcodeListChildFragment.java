/*
 * Lists the barcode identifiers passed under the "Barcode" argument as "name: value" rows in a
 * single ListView. Row height is fixed to a tenth of the list's height. Unlike the paged attribute
 * list, it does no slicing: the adapter renders `identifyList` whole. Each newly inflated row
 * attaches a one-shot layout listener that resizes it after the list is measured. `setTitle` sets
 * the barcode title string only while this fragment is on top of the stack.
 */
package com.synelio.resource_center.fragment.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.InfomationBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;

public class InfomationShowLogoBarcodeListChildFragment extends ResourceCenterParentFragment {

    ListView lvlist;
    InfomationListAdaper listAdaper;
    /**
     * Never read from arguments here, so rows are always sized as a tenth of the list height.
     */
    int num =10;
    int pos;
    private ArrayList<InfomationBean.IdentifyListBean> identifyList = new ArrayList<>();
    int mItemHeight;
    @Override
    protected int getContentId() {
        return R.layout.fragment_infomation_list;
    }

    @Override
    public void setTitle() {
        if (peekFragment()instanceof InfomationShowLogoBarcodeListChildFragment ){
            mActivity.setTitle(getString(R.string.bar_code_text));
        }
    }

    @Override
    protected void init(View view) {
        lvlist =findView(view,R.id.lv_list);
    }

    @Override
    protected void loadDatas() {
        try {
            // Any exception here is printed. Because it happens before assignment, `identifyList`
            // then keeps its initial empty list and the adapter shows no rows.
            identifyList=getArguments().getParcelableArrayList("Barcode");
        }catch (Exception e){
            e.printStackTrace();
        }

            // The adapter is still attached when reading fails, so the list view always has an
            // adapter.
            listAdaper =new InfomationListAdaper();
            lvlist.setAdapter(listAdaper);

    }



    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    class ViewHodler{
        TextView mName;
    }
    private class InfomationListAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            return identifyList.size();
        }

        @Override
        public Object getItem(int position) {
            return identifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            // Only new rows get a height listener. Recycled rows keep the layout params already
            // set on them.
            if (convertView ==null){
                viewHodler =new ViewHodler();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_infomation_attribute,parent,false);
                final View finalConvertView = convertView;
                // Size each row so that num items fill the list height
                lvlist.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The listener unregisters on its first call, so each row is resized once.
                        lvlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LogUtils.showInfoLog("num:" + num);
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        // Integer division: a 1000 px list gives 100 px rows. With more than ten
                        // identifiers the list scrolls past the visible height.
                        mItemHeight =lvlist.getHeight()/ num;
                        layoutParams.height =mItemHeight;

                        LogUtils.showInfoLog("mItemHeight:" + mItemHeight);
                        finalConvertView.setLayoutParams(layoutParams);

                        LogUtils.showInfoLog("getHeight:" + lvlist.getHeight()+"mItemHeight:" + mItemHeight);

                    }
                });

                viewHodler.mName =(TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHodler);
            }else {
                viewHodler = (ViewHodler) convertView.getTag();

            }
            // Each row joins the identifier's name and value with ": ".
            viewHodler.mName.setText(identifyList.get(position).getName()+": "+identifyList.get(position).getValue());
            return convertView;
        }
    };
}
