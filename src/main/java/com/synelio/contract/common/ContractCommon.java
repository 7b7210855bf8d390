/*
 * Holds contract-page selection state in one process-wide instance, so one page can store a list
 * or flag and a later page can read it back. Callers reach it through getInstance and share
 * whatever list references they pass to the setters, so a change made through a list returned by a
 * getter is seen by every other reader. Three lists start empty, while the other lists, the
 * business id and the flag stay null or false until their setters run.
 */
package com.synelio.contract.common;

import android.support.annotation.Nullable;

import com.synelio.common.common.Common;
import com.synelio.contract.bean.CanSeePublishResourseBean;
import com.synelio.contract.bean.ContractChooseGoodsBean;
import com.synelio.contract.bean.ResourceItemBean;
import com.synelio.contract.bean.SelectResourseBean;
import com.synelio.contract.bean.storage_contract_bean.SaveStorServiceBean;

import java.util.ArrayList;
import java.util.List;

public class ContractCommon {

    /**
     * Created lazily by getInstance and kept for the life of the process once set.
     */
    private static ContractCommon instance;
    private boolean isSeleteToHistory;
    private String demanderBusinessId;
    private ArrayList<String> publishObjData;
    private List<ResourceItemBean.DataBean.ListBean> publishGoodsData;
    private List<ContractChooseGoodsBean.ListBean> modifyPublishGoodsData;
    private List<SelectResourseBean.ListBean> mForLocalPublishList;
    private List<SelectResourseBean.ListBean> mSelectToCanSeePublishList;
    private List<SelectResourseBean.ListBean> unPublishTotalList;
    private List<CanSeePublishResourseBean.TempPbResourcesBean> mForTempPbResourseList;
    private ArrayList<SaveStorServiceBean> wareHouseContractItems;


    /**
     * Only the publish-object, publish-goods and modify-goods lists get empty lists here, so only
     * those getters return non-null before any setter runs.
     */
    public ContractCommon() {
        publishObjData = new ArrayList<>();
        publishGoodsData = new ArrayList<>();
        modifyPublishGoodsData = new ArrayList<>();

    }

    // 获取单例
    public static ContractCommon getInstance() {

        // The null check and the creation run inside a lock on the Common class object, so two
        // threads making the first call at once still end up with one shared instance. Later calls
        // return the stored one.
        synchronized (Common.class) {
            if (instance == null) {
                instance = new ContractCommon();
            }
        }
        return instance;
    }

    /**
     * 将页面选择传入的可见对象，传入新的页面
     *
     * @return mSelectToCanSeePublishList
     */
    public List<SelectResourseBean.ListBean> getSelectToCanSeePublishList() {
        return mSelectToCanSeePublishList;
    }

    /**
     * Stores the caller's list reference as given; passing null makes the getter return null.
     */
    public void setSelectToCanSeePublishList(List<SelectResourseBean.ListBean> selectToCanSeePublishList) {
        mSelectToCanSeePublishList = selectToCanSeePublishList;
    }

    /**
     * 新增到本地的可见对象
     *
     * @return mForLocalPublishList
     */
    public List<SelectResourseBean.ListBean> getForLocalPublishList() {
        return mForLocalPublishList;
    }

    public void setForLocalPublishList(List<SelectResourseBean.ListBean> forLocalPublishList) {
        mForLocalPublishList = forLocalPublishList;
    }

    /**
     * 可见对象上级传下来的数据
     *
     * @return mForTempPbResourseList
     */
    public List<CanSeePublishResourseBean.TempPbResourcesBean> getForTempPbResourseList() {
        return mForTempPbResourseList;
    }

    public void setForTempPbResourseList(List<CanSeePublishResourseBean.TempPbResourcesBean> forTempPbResourseList) {
        mForTempPbResourseList = forTempPbResourseList;
    }

    /**
     * 添加可见对象时，获取所有的“未选择”的可见对象
     *
     * @return unPublishTotalList
     */
    public List<SelectResourseBean.ListBean> getUnPublishTotalList() {
        return unPublishTotalList;
    }

    public void setUnPublishTotalList(List<SelectResourseBean.ListBean> unPublishTotalList) {
        this.unPublishTotalList = unPublishTotalList;
    }

    /**
     * 传出选择的所有历史状态
     *
     * @return isSeleteToHistory
     */
    public boolean isSeleteToHistory() {
        return isSeleteToHistory;
    }

    /**
     * The flag is false until this setter runs.
     */
    public void setSeleteToHistory(boolean seleteToHistory) {
        isSeleteToHistory = seleteToHistory;
    }

    /**
     * 选择的可见对象的结果
     *
     * @return publishObjData
     */
    public ArrayList<String> getPublishObjData() {
        return publishObjData;
    }

    /**
     * Accepts null, after which getPublishObjData returns null instead of the empty list from the
     * constructor, so readers must check for it.
     */
    public void setPublishObjData(@Nullable ArrayList<String> publishObjData) {
        this.publishObjData = publishObjData;
    }

    /**
     * 新建可发布的货品
     *
     * @return publishGoodsData
     */
    public List<ResourceItemBean.DataBean.ListBean> getPublishGoodsData() {
        return publishGoodsData;
    }

    /**
     * Same rule as setPublishObjData: a null here replaces the initial empty list, and the getter
     * then returns null.
     */
    public void setPublishGoodsData(@Nullable List<ResourceItemBean.DataBean.ListBean> publishGoodsData) {
        this.publishGoodsData = publishGoodsData;
    }

    /**
     * 修改可发布货品
     *
     * @return modifyPublishGoodsData
     */
    public List<ContractChooseGoodsBean.ListBean> getModifyPublishGoodsData() {
        return modifyPublishGoodsData;
    }

    /**
     * Not annotated, but it works the same way: whatever reference is passed, null included,
     * becomes what the getter returns.
     */
    public void setModifyPublishGoodsData(List<ContractChooseGoodsBean.ListBean> modifyPublishGoodsData) {
        this.modifyPublishGoodsData = modifyPublishGoodsData;
    }

    public String getDemanderBusinessId() {
        return demanderBusinessId;
    }

    public void setDemanderBusinessId(String demanderBusinessId) {
        this.demanderBusinessId = demanderBusinessId;
    }

    /**
     * 仓储合同服务项封装
     * @return wareHouseContractItems
     */
    public ArrayList<SaveStorServiceBean> getWareHouseContractItems() {
        return wareHouseContractItems;
    }

    /**
     * wareHouseContractItems starts null and stays null until this setter runs.
     */
    public void setWareHouseContractItems(ArrayList<SaveStorServiceBean> wareHouseContractItems) {
        this.wareHouseContractItems = wareHouseContractItems;
    }
}
