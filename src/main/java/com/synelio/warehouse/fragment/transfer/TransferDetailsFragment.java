/*
 * Lists the detail entries of the storage handover bean received under "dataalllist" in a ListView
 * through TransferDetailsAdapter. initView pulls the list out of the bean, and requestDatas builds
 * the adapter and registers this fragment as its item listener. Item clicks have no effect.
 */
package com.synelio.warehouse.fragment.transfer;

import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.transfer.TransferDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransferDetailsFragment extends BaseHorScreenFragment implements TransferDetailsAdapter.ItemClickListener{
    private ListView mLvContent;
    /**
     * The empty default is replaced in initView by the bean's own details list.
     */
    private List<StorageHandoverViewBean.DetailsEntity> beanList = new ArrayList<>();
    private String curCode;
    private TransferDetailsAdapter mAdapter;

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_details;
    }

    @Override
    public void initView(View view) {
        mLvContent = (ListView) $(R.id.lv_content);
        StorageHandoverViewBean storageHandoverViewBean = (StorageHandoverViewBean) getArguments().getSerializable("dataalllist");
        // The adapter receives this same list instance, so it shows exactly the bean's entries.
        beanList = storageHandoverViewBean.getDetails();
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Uses beanList as set in initView, so it relies on initView having run first.
        mAdapter = new TransferDetailsAdapter(mActivity, beanList);
        mAdapter.setOnItemListener(this);
        mLvContent.setAdapter(mAdapter);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_transfer_details_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                case "0":
                    playRightAudio();
                    if (StringUtils.isNullString(commonClass.getData().toString())) {
                    }
                    break;
                case "4010110":
                case "4020015":
                case "4020016":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
            }
        }
    }

    @Override
    public void click(int position, View view) {

    }
}
