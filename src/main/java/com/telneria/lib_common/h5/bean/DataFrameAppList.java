/*
 * Holds one page of FrameApp entries together with the total and displayed record counts, which
 * are kept as strings as received. obtainUIModel returns the object itself, so the parsed response
 * serves directly as the UI model without being converted.
 */
package com.telneria.lib_common.h5.bean;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

import java.util.List;

public class DataFrameAppList extends BaseJsonData<DataFrameAppList> {
    private List<FrameApp> data;
    private String iTotalRecords;
    private String iTotalDisplayRecords;

    public void setData(List<FrameApp> data) {
         this.data = data;
     }
     public List<FrameApp> getData() {
         return data;
     }

    public void setITotalRecords(String iTotalRecords) {
         this.iTotalRecords = iTotalRecords;
     }
     public String getITotalRecords() {
         return iTotalRecords;
     }

    public void setITotalDisplayRecords(String iTotalDisplayRecords) {
         this.iTotalDisplayRecords = iTotalDisplayRecords;
     }
     public String getITotalDisplayRecords() {
         return iTotalDisplayRecords;
     }


    @Override
    public DataFrameAppList obtainUIModel() {
        return this;
    }
}
